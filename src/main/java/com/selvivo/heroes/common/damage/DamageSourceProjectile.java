/*
 * Entity damage source that also keeps a SimulatedProjectile in a public final field, set once at
 * construction beside the entity given to EntityDamageSourceSH.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.Entity;

public class DamageSourceProjectile extends EntityDamageSourceSH
{
    public final SimulatedProjectile projectile;

    public DamageSourceProjectile(String s, Entity entity, SimulatedProjectile projectile)
    {
        super(s, entity);
        this.projectile = projectile;
    }
}
