package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

/**
 * Perceiving the world in slow motion. While SLOW_MOTION is set the player's client runs at a
 * lower tick rate, and the server slows down too once every player in the world is in slow
 * motion.
 */
public class ModifierSlowMotion extends Modifier
{
    public static final String KEY = "SLOW_MOTION";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Only the local client player sets the flag; other sides learn it by sync.
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
        {
            if (!enabled)
            {
                // Cleared every tick while disabled, so turning the power off ends slow motion.
                Vars.SLOW_MOTION.set(entity, false).sync();
            }
            else if (!entry.get(PowerProperty.IS_TOGGLE))
            {
                Vars.SLOW_MOTION.set(entity, hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }
}
