package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.damage.DamageProfile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/**
 * Builds a web projectile fired by the entity from one side: 0 is the right hand, 1 the left.
 */
@FunctionalInterface
public interface WebFunc
{
    /**
     * The profile and side are handed to the projectile being built.
     */
    Entity apply(World world, EntityLivingBase entity, DamageProfile profile, int side);
}
