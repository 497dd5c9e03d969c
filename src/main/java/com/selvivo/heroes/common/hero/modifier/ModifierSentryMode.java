package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityIronMan;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Lets a player step out of the suit and leave it standing as a sentry that fights for its owner.
 * The key opens the suit (SUIT_OPEN); SUIT_OPEN_TIMER then counts up to 5, when the server moves
 * the armour onto a new open sentry and the player steps out. Stepping back in is handled by the
 * sentry, which sets the timer to 7 to play the closing.
 */
public class ModifierSentryMode extends Modifier
{
    public static final String KEY = "SENTRY_MODE";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;
            boolean open = Vars.SUIT_OPEN.get(player);
            byte timer = Vars.SUIT_OPEN_TIMER.get(player);

            if (enabled && open)
            {
                // The timer rises once a tick on every side, so opening takes 5 ticks before the
                // server deploys.
                if (timer < 5)
                {
                    Vars.SUIT_OPEN_TIMER.set(player, ++timer);
                }
                else if (!player.field_70170_p.field_72995_K)
                {
                    deploy(player, entry);
                    // Deploy has reset SUIT_OPEN and the timer, so the stale locals must not be
                    // used by the steps below.
                    return;
                }
            }
            else
            {
                // Disabled while open: only the owning client drops SUIT_OPEN and sends it.
                if (open && player.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(player))
                {
                    Vars.SUIT_OPEN.set(player, false).sync();
                }

                // Counts down one a tick, which also plays the closing from the 7 the sentry sets.
                if (timer > 0)
                {
                    Vars.SUIT_OPEN_TIMER.set(player, --timer);
                }
            }

            // The key only opens a fully closed suit, so a press while opening or closing is
            // ignored.
            if (enabled && !open && timer == 0 && player.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(player) && hero.isKeyPressed(player, KEY))
            {
                Vars.SUIT_OPEN.set(player, true).sync();
            }
        }
    }

    /**
     * Moves the player's armour onto a new open sentry where the player stands, owned by the player.
     */
    private static void deploy(EntityPlayer player, ModifierEntry entry)
    {
        EntityIronMan entity = new EntityIronMan(player.field_70170_p);
        entity.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, 0);
        entity.func_110161_a(null);
        entity.setOwner(player.func_110124_au().toString());

        // Slots 1 to 4 move to the sentry and are emptied on the player; slot 0 stays with the
        // player.
        for (int i = 1; i <= 4; ++i)
        {
            entity.func_70062_b(i, player.func_71124_b(i));
            player.func_70062_b(i, null);
        }

        // The suit stays open while the player walks out, then closes by itself.
        entity.exitTimer = 20;
        // Runs after the armour is in place, so it sees the full suit.
        entity.updateWornSuit();
        // Spawned only once fully set up.
        player.field_70170_p.func_72838_d(entity);

        entry.dispatchSoundAtEntity(player, SoundTrigger.EXIT);
        Vars.SUIT_OPEN.set(player, false).sync();
        // Reset to 0 so the player does not replay the opening or closing.
        Vars.SUIT_OPEN_TIMER.set(player, (byte) 0).sync();
    }
}
