package com.selvivo.heroes.common.entity.projectile;

/**
 * Marks entities without a physical body, which other projectiles and collisions pass through.
 */
public interface INonSolid
{
}
