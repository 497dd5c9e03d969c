package com.selvivo.heroes.common.block;

import java.util.Random;

import net.minecraft.block.BlockCrops;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

/**
 * A crop whose growth subclasses define: which stage the metadata holds, whether it can grow and
 * how. On a random tick it grows with a chance of 1 in (growthDelay / rate + 1), the rate being
 * doubled on moist farmland.
 */
public class BlockCropsSH extends BlockCrops
{
    /**
     * Growth chance is 1 in (growthDelay / rate + 1), cast down. With 25 on moist farmland: 25 / 2
     * = 12.5, cast to 12, so 1 in 13 per tick; elsewhere 1 in 26.
     */
    protected float growthDelay = 25.0F;

    @Override
    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
        // This check may remove the crop, so growth only goes on if the block is still this one.
        func_149855_e(world, x, y, z);

        if (world.func_147439_a(x, y, z) == this)
        {
            int metadata = world.func_72805_g(x, y, z);

            if (canGrow(world, x, y, z, metadata, rand) && rand.nextInt((int) (growthDelay / getGrowthRate(world, x, y, z)) + 1) == 0)
            {
                grow(world, x, y, z, metadata, rand);
            }
        }
    }

    protected float getGrowthRate(World world, int x, int y, int z)
    {
        return world.func_147439_a(x, y - 1, z) == Blocks.field_150458_ak && world.func_72805_g(x, y - 1, z) > 0 ? 2.0F : 1.0F;
    }

    public int getStage(int metadata)
    {
        return metadata;
    }

    public boolean canGrow(World world, int x, int y, int z, int metadata, Random rand)
    {
        // Stage 7 is the last. Growth also needs a light level of at least 9 at the block above.
        return getStage(metadata) < 7 && world.func_72957_l(x, y + 1, z) >= 9;
    }

    public void grow(World world, int x, int y, int z, int metadata, Random rand)
    {
        world.func_72921_c(x, y, z, metadata + 1, 2);
    }
}
