/*
 * Scales down or blocks incoming damage using the entry's DAMAGE_TYPE, whose get(source) gives the
 * share to cancel. damageTaken multiplies the amount by 1 minus that share, capped at 1.
 * canTakeDamage refuses damage when the share is 1 or more. Each plays the APPLY sound on the
 * server when it acts. A piercing projectile bypasses both when the type is BULLET.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageSourceProjectile;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.IPiercingProjectileBehavior;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierImmunity extends Modifier
{
    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float baseAmount)
    {
        DamageType type = entry.get(PowerProperty.DAMAGE_TYPE);

        if (isUnblockable(entity, source, type))
        {
            return amount;
        }

        // A share of 0.25 turns 8 damage into 6; a share of 1.5 is capped to 1, giving 0.
        float f = Math.min(type.get(source), 1);

        if (f > 0)
        {
            if (!entity.field_70170_p.field_72995_K)
            {
                entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
            }
        }
        return amount * (1 - f);
    }

    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        DamageType type = entry.get(PowerProperty.DAMAGE_TYPE);

        if (isUnblockable(entity, source, type))
        {
            return true;
        }

        // True lets damage through; a share of exactly 1 already blocks it.
        boolean flag = type.get(source) < 1;

        if (!flag && !entity.field_70170_p.field_72995_K)
        {
            entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
        }
        return flag;
    }

    private boolean isUnblockable(EntityLivingBase entity, DamageSource source, DamageType type)
    {
        // Only BULLET immunity can be bypassed, and only by a DamageSourceProjectile whose
        // behavior is an IPiercingProjectileBehavior that reports canPierceDurability for this
        // entity.
        if (type == DamageType.BULLET && source instanceof DamageSourceProjectile)
        {
            SimulatedProjectile projectile = ((DamageSourceProjectile) source).projectile;

            if (projectile.behavior instanceof IPiercingProjectileBehavior && ((IPiercingProjectileBehavior) projectile.behavior).canPierceDurability(projectile, entity))
            {
                return true;
            }
        }
        return false;
    }
}
