package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.EntityLivingBase;

/**
 * A projectile entity that may get through an entity's durability (projectile immunity).
 */
public interface IPiercingProjectile
{
    /**
     * True if this projectile gets through the given entity's durability.
     */
    boolean canPierceDurability(EntityLivingBase entity);
}
