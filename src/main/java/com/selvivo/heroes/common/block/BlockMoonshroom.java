package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.world.gen.feature.WorldGenBigMoonshroom;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.IGrowable;
import net.minecraft.world.World;

/**
 * A small moonshroom. It grows on the Moon's ground and, with bone meal, now and then into a big
 * moonshroom.
 */
public class BlockMoonshroom extends BlockBush implements IGrowable
{
    public BlockMoonshroom()
    {
        float f = 0.2F;
        // A box 0.4 wide and 0.4 tall, centred on the block.
        func_149676_a(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 2.0F, 0.5F + f);
        func_149715_a(0.25F);
        func_149672_a(Block.field_149779_h);
    }

    @Override
    protected boolean func_149854_a(Block block)
    {
        // The only blocks it may stand on.
        return block == ModBlocks.lunarSoil || block == ModBlocks.compactedLunarSoil || block == ModBlocks.lunarRock;
    }

    @Override
    public boolean func_149851_a(World world, int x, int y, int z, boolean isClient)
    {
        // Bone meal can always be applied, but only some uses go on to grow it.
        return true;
    }

    @Override
    public boolean func_149852_a(World world, Random rand, int x, int y, int z)
    {
        // Only 40% of bone meal uses try to grow the big moonshroom.
        return rand.nextFloat() < 0.4F;
    }

    /**
     * The big moonshroom takes the small one's place; if it does not fit, the small one stays.
     */
    @Override
    public void func_149853_b(World world, Random rand, int x, int y, int z)
    {
        // The spot is cleared first so the big moonshroom can stand there. It is put back below if
        // generation fails.
        world.func_147468_f(x, y, z);

        if (!new WorldGenBigMoonshroom().func_76484_a(world, rand, x, y, z))
        {
            world.func_147465_d(x, y, z, this, 0, 3);
        }
    }
}
