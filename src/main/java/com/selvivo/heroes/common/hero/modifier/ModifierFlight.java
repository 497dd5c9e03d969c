package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.PlayerCapabilities;

/**
 * Free flight as in creative mode, started by double tapping jump, at SPEED. Only players can fly
 * this way; falls are cancelled while it is enabled.
 */
public class ModifierFlight extends Modifier
{
    /**
     * The fly speed players have without this modifier.
     */
    private static final float DEFAULT_FLY_SPEED = 0.05F;

    /**
     * Only the local client player is followed here, so one field is enough.
     */
    private boolean prevFlying;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;
            PlayerCapabilities caps = player.field_71075_bZ;

            if (enabled)
            {
                // Speed 0.1 gives the creative fly speed of 0.05.
                float speed = entry.get(PowerProperty.SPEED) * 0.5F;

                // Capabilities change only when something differs, so they are not sent to the
                // client every tick.
                if (!caps.field_75101_c || caps.func_75093_a() != speed)
                {
                    caps.field_75101_c = true;
                    caps.func_75092_a(speed);
                    updateAbilities(player);
                }
            }
            else if (!caps.field_75098_d && caps.field_75101_c)
            {
                disable(player);
            }

            if (player.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(player))
            {
                // A disabled modifier counts as not flying, so losing it mid-air plays the landing
                // sound.
                boolean flying = enabled && caps.field_75100_b;

                if (flying != prevFlying)
                {
                    // Played only from the local client, and broadcast so others hear it.
                    entry.broadcastSoundAtEntity(player, flying ? SoundTrigger.TAKEOFF : SoundTrigger.LAND);
                    prevFlying = flying;
                }
            }
        }
    }

    @Override
    public void onRemoved(EntityLivingBase entity, Hero hero, ModifierEntry entry)
    {
        // Creative players keep their flight when the modifier is removed.
        if (entity instanceof EntityPlayer && !((EntityPlayer) entity).field_71075_bZ.field_75098_d)
        {
            disable((EntityPlayer) entity);
        }
    }

    private static void disable(EntityPlayer player)
    {
        PlayerCapabilities caps = player.field_71075_bZ;
        caps.field_75101_c = false;
        caps.field_75100_b = false;
        // The default speed is put back so later flight without the modifier is normal.
        caps.func_75092_a(DEFAULT_FLY_SPEED);
        updateAbilities(player);
    }

    private static void updateAbilities(EntityPlayer player)
    {
        // The server tells the client, which keeps its own copy of the capabilities.
        if (!player.field_70170_p.field_72995_K)
        {
            player.func_71016_p();
        }
    }
}
