package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.gui.GuiDisguise;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

/**
 * Takes the look of another player. The key opens the disguise screen, which starts the shift by
 * setting SHAPE_SHIFT_TIMER to 1 with the names to shift from and to; the timer then runs down
 * over FADE_SHAPE_SHIFT ticks and the disguise changes halfway.
 */
public class ModifierShapeShifting extends Modifier
{
    public static final String KEY = "SHAPE_SHIFT";

    /**
     * Only the local client player is followed here, so one field is enough.
     */
    private boolean prevKey;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            // Runs from 1 down to 0; 0 means no shift is running.
            float timer = Vars.SHAPE_SHIFT_TIMER.get(entity);

            // Every side runs the same countdown from the synced start, so nothing more is sent.
            if (timer > 0)
            {
                // Drops by 1/FADE_SHAPE_SHIFT a tick, e.g. 0.05 with 20 ticks, and stops at 0.
                float next = Math.max(timer - 1.0F / SHConstants.FADE_SHAPE_SHIFT, 0);

                // True only on the tick the timer crosses 0.5, so the disguise changes once per
                // shift.
                if (timer > 0.5F && next <= 0.5F)
                {
                    String to = Vars.SHAPE_SHIFTING_TO.get(entity);
                    // A missing or empty name stores null.
                    Vars.DISGUISE.set(entity, to != null && !to.isEmpty() ? to : null);
                }

                Vars.SHAPE_SHIFT_TIMER.set(entity, next);
            }

            if (enabled && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                boolean key = hero.isKeyPressed(entity, KEY);

                // Opens on the press only, and not while a shift is still running.
                if (key && !prevKey && timer == 0 && Minecraft.func_71410_x().field_71462_r == null)
                {
                    Minecraft.func_71410_x().func_147108_a(new GuiDisguise());
                }

                // Kept every tick the key is read, so only a fresh press counts as new.
                prevKey = key;
            }
        }
    }
}
