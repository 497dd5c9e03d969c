package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.interaction.InteractionInfo;
import com.selvivo.heroes.common.network.MessageTeleport;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Teleports to the face of the block looked at within the teleportation's range, or, where the
 * power can reach the Moon, to the Moon when looking at it in the sky (and back from there the
 * same way): the server sets the destination and starts the countdown that ModifierTeleportation
 * finishes, and shows the bursts to the players around.
 */
public class KeyPressTeleport extends KeyPressBase
{
    public static final String KEY = "TELEPORT";

    /**
     * The moon is drawn 40 wide, 100 away from the eye: looks within its radius hit it.
     */
    private static final double MOON_COS = Math.cos(Math.atan(20.0 / 100.0));

    public KeyPressTeleport()
    {
        requireModifier(Modifier.TELEPORTATION);
    }

    @Override
    public boolean serverRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // A teleport already counting down is not replaced.
        return Vars.TELEPORT_DELAY.get(player) == 0;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, KEY);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        if (side.isServer())
        {
            Hero hero = HeroTracker.get(sender);
            ModifierEntry e;

            if (hero != null && (e = hero.getEnabledModifier(sender, Modifier.TELEPORTATION)) != null)
            {
                // Only blocks count: entities in the way are looked past.
                Vec3 src = Vectors.getPosition(sender).func_72441_c(0, Vectors.getOffset(sender), 0);
                // The look vector is scaled by RANGE, so the ray ends exactly RANGE blocks from
                // the eye.
                Vec3 dst = Vectors.add(src, Vectors.multiply(sender.func_70040_Z(), e.get(PowerProperty.RANGE)));
                MovingObjectPosition mop = Raytrace.rayTraceBlocks(sender.field_70170_p, src, dst, 0);

                DimensionalCoords coords = null;

                if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
                {
                    // The destination is the space in front of the face that was hit.
                    ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
                    coords = new DimensionalCoords(mop.field_72311_b + dir.offsetX, mop.field_72312_c + dir.offsetY, mop.field_72309_d + dir.offsetZ, sender.field_71093_bK);
                }
                else if (mop == null && e.get(PowerProperty.CAN_REACH_MOON) && isLookingAtMoon(sender))
                {
                    // Another dimension is all ModifierTeleportation needs: it takes the player to
                    // the Moon, or from the Moon home.
                    coords = new DimensionalCoords(0, 0, 0, sender.field_71093_bK == ModDimensions.MOON_ID ? 0 : ModDimensions.MOON_ID);
                }

                if (coords != null)
                {
                    // The destination is set before the delay starts. Only the delay is synced
                    // here.
                    Vars.TELEPORT_DEST.set(sender, coords);
                    Vars.TELEPORT_DELAY.set(sender, SHConstants.TICKS_TELEPORT_DELAY).sync();

                    // A destination in another world gets no burst here.
                    MessageTeleport message = new MessageTeleport(sender, coords.dimension == sender.field_71093_bK ? coords : null);
                    // The bursts go to players in the sender's dimension within 64 blocks of the
                    // sender.
                    SHNetworkManager.wrapper.sendToAllAround(message, new NetworkRegistry.TargetPoint(sender.field_71093_bK, sender.field_70165_t, sender.field_70163_u, sender.field_70161_v, 64));
                    e.dispatchSoundAtEntity(sender, SoundTrigger.TELEPORT);
                }
            }
        }
    }

    /**
     * Whether the player looks at the moon while it is up: as the sky is drawn, the sun crosses
     * it from east to west by the world's celestial angle, and the moon is opposite.
     */
    private static boolean isLookingAtMoon(EntityPlayer player)
    {
        // The celestial angle times 2π gives radians. At 0.5 the moon vector is (0, 1, 0),
        // straight up. At 0.25 it is (1, 0, 0), on the horizon, which counts as down.
        double angle = player.field_70170_p.func_72826_c(1.0F) * Math.PI * 2;
        Vec3 moon = Vec3.func_72443_a(Math.sin(angle), -Math.cos(angle), 0);

        // Both vectors have length one, so their dot product is the cosine of the angle between
        // them and must beat MOON_COS.
        return moon.field_72448_b > 0 && player.func_70040_Z().func_72430_b(moon) > MOON_COS;
    }

    @Override
    public boolean syncWithServer()
    {
        // The destination is chosen only on the server, so the press must reach it.
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo info)
    {
        // The server sends the bursts itself once it knows the destination.
        return TARGET_NONE;
    }
}
