// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public abstract class WorldGenerator
{
    private final boolean doBlockNotify;

    public WorldGenerator()
    {
        this(false);
    }

    /**
     * @param notify whether the blocks it places tell their neighbours
     */
    public WorldGenerator(boolean notify)
    {
        doBlockNotify = notify;
    }

    public abstract boolean func_76484_a(World world, Random rand, int x, int y, int z);

    protected void func_150516_a(World world, int x, int y, int z, Block block, int meta)
    {
        world.func_147465_d(x, y, z, block, meta, doBlockNotify ? 3 : 2);
    }
}
