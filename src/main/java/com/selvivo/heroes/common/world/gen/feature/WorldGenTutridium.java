/*
 * Seeds a small ore cluster by recursion. The start block becomes the ore, and neighbours in the
 * six Forge directions may become tutridium stone, each with a one-in-four chance. Growth stays
 * within the 16 by 16 column, aligned to multiples of 16, that holds the start, and it replaces
 * only blocks that count as stone for ore generation.
 */
package com.selvivo.heroes.common.world.gen.feature;

import com.selvivo.heroes.common.block.ModBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraftforge.common.util.ForgeDirection;

public class WorldGenTutridium extends WorldGenMinable
{
    private Block ore;

    public WorldGenTutridium(Block block)
    {
        super(block, 1);
        ore = block;
    }

    private void generate(World world, Random rand, int gridX, int gridZ, int x, int y, int z, int depth, Block block)
    {
        // Example: x 37 gives gridX 32, so x must stay within 32 to 47.
        if (x >= gridX && x < gridX + 16 && z >= gridZ && z < gridZ + 16)
        {
            Block target = world.func_147439_a(x, y, z);

            if (target.isReplaceableOreGen(world, x, y, z, Blocks.field_150348_b))
            {
                if (block == ore || rand.nextInt(4) == 0)
                {
                    world.func_147465_d(x, y, z, block, 0, 2);
                }

                for (ForgeDirection dir : ForgeDirection.VALID_DIRECTIONS)
                {
                    // Depth 0 almost always spreads, depth 1 spreads with a one-in-three chance
                    // and depth 2 never does, so the cluster reaches at most two steps out. A
                    // block that lost its one-in-four placement roll still spreads.
                    if (depth < rand.nextFloat() * 1.5F)
                    {
                        generate(world, rand, gridX, gridZ, x + dir.offsetX, y + dir.offsetY, z + dir.offsetZ, depth + 1, ModBlocks.tutridiumStone);
                    }
                }
            }
        }
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        generate(world, rand, (x >> 4) * 16, (z >> 4) * 16, x, y, z, 0, ore);
        return true;
    }
}
