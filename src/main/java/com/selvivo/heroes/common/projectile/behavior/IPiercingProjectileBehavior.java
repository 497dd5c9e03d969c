/*
 * An optional extra for behaviors, asking whether a projectile can pierce a living entity's
 * durability.
 */
package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.EntityLivingBase;

public interface IPiercingProjectileBehavior {
    boolean canPierceDurability(SimulatedProjectile projectile, EntityLivingBase entity);
}
