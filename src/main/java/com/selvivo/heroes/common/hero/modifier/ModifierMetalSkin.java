package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;

/**
 * Metal skin takes up the heat of hot hits: METAL_HEAT rises by a thousandth per unit of heat, up
 * to 1, and cools back to 0 over 100 ticks.
 */
public class ModifierMetalSkin extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            float heat = Vars.METAL_HEAT.get(entity);

            // Cooling runs on every side and even when disabled, so all sides stay in step.
            if (heat > 0)
            {
                // Not synced: every side cools the same amount each tick. The clamp stops a small
                // leftover, e.g. 0.005, from going below 0.
                Vars.METAL_HEAT.set(entity, Math.max(heat - 0.01F, 0));
            }
        }
    }

    /**
     * Heats the entity when it has an enabled metal skin; heat gives the amount for that modifier
     * entry. With sync the new value is sent to the clients.
     */
    public static void applyHeat(EntityLivingBase entity, Function<ModifierEntry, Integer> heat, boolean sync)
    {
        Hero hero = HeroTracker.get(entity);
        ModifierEntry entry;

        if (hero != null && (entry = hero.getEnabledModifier(entity, Modifier.METAL_SKIN)) != null)
        {
            // A heat of 250 adds 0.25; the sum is capped at 1. The heat function is only called
            // when an enabled metal skin entry exists.
            float f = Math.min(Vars.METAL_HEAT.get(entity) + heat.apply(entry) / 1000F, 1);
            DataVar.DataResult result = Vars.METAL_HEAT.set(entity, f);

            // The value is set on this side either way; sync only decides whether clients are
            // told.
            if (sync)
            {
                result.sync();
            }
        }
    }
}
