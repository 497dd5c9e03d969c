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
 * Teleports to the face of the block looked at within the teleportation's range: the server sets
 * the destination and starts the countdown that ModifierTeleportation finishes, and shows the
 * bursts to the players around.
 */
public class KeyPressTeleport extends KeyPressBase
{
    public static final String KEY = "TELEPORT";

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
                Vec3 dst = Vectors.add(src, Vectors.multiply(sender.func_70040_Z(), e.get(PowerProperty.RANGE)));
                MovingObjectPosition mop = Raytrace.rayTraceBlocks(sender.field_70170_p, src, dst, 0);

                if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
                {
                    // The destination is the space in front of the face that was hit.
                    ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
                    DimensionalCoords coords = new DimensionalCoords(mop.field_72311_b + dir.offsetX, mop.field_72312_c + dir.offsetY, mop.field_72309_d + dir.offsetZ, sender.field_71093_bK);

                    Vars.TELEPORT_DEST.set(sender, coords);
                    Vars.TELEPORT_DELAY.set(sender, SHConstants.TICKS_TELEPORT_DELAY).sync();

                    SHNetworkManager.wrapper.sendToAllAround(new MessageTeleport(sender, coords), new NetworkRegistry.TargetPoint(sender.field_71093_bK, sender.field_70165_t, sender.field_70163_u, sender.field_70161_v, 64));
                    e.dispatchSoundAtEntity(sender, SoundTrigger.TELEPORT);
                }
            }
        }
    }

    @Override
    public boolean syncWithServer()
    {
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo info)
    {
        // The server sends the bursts itself once it knows the destination.
        return TARGET_NONE;
    }
}
