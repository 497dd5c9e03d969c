/*
 * Two hooks: at the end of each tick an enabled entity that is burning is put out, and
 * canTakeDamage refuses any damage source flagged as fire.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Fire and lava do no harm, and burning is put out at once.
 */
public class ModifierFireImmunity extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled && entity.func_70027_ad())
        {
            entity.func_70066_B();
        }
    }

    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        // Any source not flagged as fire damage is allowed through this check.
        return !source.func_76347_k();
    }
}
