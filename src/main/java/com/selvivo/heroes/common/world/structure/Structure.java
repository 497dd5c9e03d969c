package com.selvivo.heroes.common.world.structure;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.world.World;

/**
 * A building generated once at a place, for one world.
 */
public abstract class Structure
{
    protected final World worldObj;

    public Structure(World world)
    {
        worldObj = world;
    }

    /**
     * Builds the structure around the given centre; false if it does not fit there.
     */
    public abstract boolean generate(Random rand, int x, int y, int z);

    /**
     * Every block of a structure is placed through here, always with the same final argument, 2.
     */
    protected void setBlock(int x, int y, int z, Block block, int metadata)
    {
        worldObj.func_147465_d(x, y, z, block, metadata, 2);
    }
}
