package com.selvivo.heroes.common.entity.projectile;

/**
 * Marks projectiles that press wooden buttons and pressure plates they land on, as arrows do.
 */
public interface IButtonActivator
{
}
