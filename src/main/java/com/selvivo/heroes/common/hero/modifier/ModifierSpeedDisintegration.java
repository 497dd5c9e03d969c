package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Melee hits landed while speeding vibrate the target apart: each speed level adds FACTOR of the
 * hit's base damage, e.g. 0.25 at level 4 doubles it.
 */
public class ModifierSpeedDisintegration extends Modifier
{
    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (Vars.SPEEDING.get(entity) && FiskServerUtils.isMeleeDamage(source))
        {
            // The bonus comes from the original amount, so other changes are not multiplied: base
            // 4, factor 0.25, speed 4 adds 4.
            return amount + originalAmount * entry.get(PowerProperty.FACTOR) * Vars.SPEED.get(entity);
        }

        return amount;
    }
}
