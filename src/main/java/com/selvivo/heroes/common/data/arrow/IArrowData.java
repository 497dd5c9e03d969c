package com.selvivo.heroes.common.data.arrow;

import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;

import net.minecraft.world.World;

/**
 * What is kept about a trick arrow that stuck in an entity.
 */
public interface IArrowData
{
    /**
     * The arrow entity, or null when it is not loaded in that world.
     */
    EntityTrickArrow getEntity(World world);
}
