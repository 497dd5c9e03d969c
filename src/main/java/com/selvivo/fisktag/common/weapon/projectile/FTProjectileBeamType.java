/*
 * Second way to fire a beam, taking an existing ProjectileBehaviorFT in place of a charge, so a
 * caller can launch a beam sharing a behavior it already holds.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public interface FTProjectileBeamType
{
    void shoot(Entity entity, FiskTagWeapon weapon, ProjectileEntry e, Vec3 src, Vec3 lookVec, ProjectileBehaviorFT behavior);
}
