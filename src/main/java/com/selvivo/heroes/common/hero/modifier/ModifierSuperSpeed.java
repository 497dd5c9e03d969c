package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.IntConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Running at super speed. Tapping the key toggles SPEEDING; scrolling while it is held picks the
 * speed level, from 1 up to the suit's speed levels. The running itself is applied by
 * SpeedsterHelper.
 */
public class ModifierSuperSpeed extends Modifier
{
    public static final String KEY = "SUPER_SPEED";

    /**
     * Set when the speed level was changed while the key was held, so letting go of the key does
     * not also toggle speeding. Cleared by that release.
     */
    public static boolean speedChanged;

    @Override
    public boolean isActive(EntityLivingBase entity)
    {
        // Tutridium poison takes the speed away.
        return !StatusEffect.has(entity, StatEffect.TUTRIDIUM_POISON);
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Only the local player's client clamps the level and turns speeding off; other entities
        // get SPEED and SPEEDING by sync.
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
        {
            if (!enabled || !isActive(entity))
            {
                // Disabling the suit or tutridium poison always stops speeding, and sync sends
                // that on.
                Vars.SPEEDING.set(entity, false).sync();
            }
            else
            {
                int max = SpeedsterHelper.getMaxSpeed(entity, hero, entry);
                int speed = Vars.SPEED.get(entity);

                // Keeps SPEED in 1..max. For example, 5 drops to 3 when only 3 levels remain, and
                // 0 on a fresh entity becomes 1.
                if (speed < 1 || speed > max)
                {
                    Vars.SPEED.set(entity, (byte) Math.max(Math.min(speed, max), 1)).sync();
                }
            }
        }
    }

    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // Null unless the key is held and speed is active, so no scroll handler is returned then.
        return hero.isKeyPressed(player, KEY) && isActive(player) ? roll -> onScrollWheel(player, hero, entry, roll) : null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int roll)
    {
        int speed = Vars.SPEED.get(player);
        int next = Math.max(Math.min(speed + roll, SpeedsterHelper.getMaxSpeed(player, hero, entry)), 1);
        // Set even when the level is already at a limit, so scrolling there still keeps the
        // release from toggling.
        speedChanged = true;

        if (next != speed)
        {
            Vars.SPEED.set(player, (byte) next).sync();
            entry.dispatchSoundAtEntity(player, SoundTrigger.SWITCH);
        }
    }
}
