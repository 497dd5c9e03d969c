/*
 * Interface for objects that can report which World they belong to.
 */
package com.selvivo.heroes.common.data.world;

import net.minecraft.world.World;

public interface IChunkCache
{
    public World getWorld();
}
