/*
 * Grows a giant mushroom on lunar ground. It picks a stem height of 4 to 6 and confirms that the
 * stem column and the cap space hold only air or leaves. It then requires one of three lunar
 * blocks directly below the base, and lays a two-layer cap followed by a one-block-wide stem.
 * Nothing is placed unless every check passes, and the method returns true only when the mushroom
 * has been built.
 */
package com.selvivo.heroes.common.world.gen.feature;

import com.selvivo.heroes.common.block.ModBlocks;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

public class WorldGenBigMoonshroom extends WorldGenerator
{
    /**
     * Passing true asks the base generator to place blocks through func_150516_a with neighbour
     * notification.
     */
    public WorldGenBigMoonshroom()
    {
        super(true);
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        // rand.nextInt(3) gives 0 to 2, so the stem is 4, 5 or 6 blocks tall.
        int height = rand.nextInt(3) + 4;
        boolean flag = true;

        // Example: height 5 at y 64 scans layers 64 to 70. The bound keeps the top scanned layer
        // below 256 and the base above the bottom layer.
        if (y >= 1 && y + height + 1 < 256)
        {
            for (int y1 = y; y1 <= y + 1 + height; ++y1)
            {
                int radius = 3;

                // The lowest four layers (y to y+3) only need the stem column clear. Layers from
                // y+4 up, where the cap goes, need a clear 7 by 7 square.
                if (y1 <= y + 3)
                {
                    radius = 0;
                }

                for (int x1 = x - radius; x1 <= x + radius && flag; ++x1)
                {
                    for (int z1 = z - radius; z1 <= z + radius && flag; ++z1)
                    {
                        // Any layer outside 0 to 255 counts as blocked.
                        if (y1 >= 0 && y1 < 256)
                        {
                            Block block = world.func_147439_a(x1, y1, z1);

                            if (!block.isAir(world, x1, y1, z1) && !block.isLeaves(world, x1, y1, z1))
                            {
                                flag = false;
                            }
                        }
                        else
                        {
                            flag = false;
                        }
                    }
                }
            }

            if (!flag)
            {
                return false;
            }
            else
            {
                // The block under the stem must be lunar rock, compacted lunar soil or lunar soil.
                // Anything else aborts before a single block is written.
                Block soil = world.func_147439_a(x, y - 1, z);

                if (soil != ModBlocks.lunarRock && soil != ModBlocks.compactedLunarSoil && soil != ModBlocks.lunarSoil)
                {
                    return false;
                }
                else
                {
                    // The cap covers layers y+height-1 and y+height, so height 5 at y 64 gives
                    // layers 68 and 69.
                    int capStart = y + height - 1;

                    for (int y1 = capStart; y1 <= y + height; ++y1)
                    {
                        // The lower cap layer spans 7 by 7 and the top layer 5 by 5.
                        int radius = y1 < y + height ? 3 : 2;

                        for (int x1 = x - radius; x1 <= x + radius; ++x1)
                        {
                            for (int z1 = z - radius; z1 <= z + radius; ++z1)
                            {
                                // i counts how many of the square's four edges this position lies
                                // on. Only the corners reach 2, so the lower layer gets 45 blocks
                                // and the top layer 21.
                                int i = 0;

                                if (x1 == x - radius)
                                {
                                    ++i;
                                }

                                if (x1 == x + radius)
                                {
                                    ++i;
                                }

                                if (z1 == z - radius)
                                {
                                    ++i;
                                }

                                if (z1 == z + radius)
                                {
                                    ++i;
                                }

                                // Skip the corners of the cap
                                if (i < 2)
                                {
                                    Block block = world.func_147439_a(x1, y1, z1);

                                    if (block.canBeReplacedByLeaves(world, x1, y1, z1))
                                    {
                                        this.func_150516_a(world, x1, y1, z1, ModBlocks.moonshroomCap, 0);
                                    }
                                }
                            }
                        }
                    }

                    // The stem fills y to y+height-1, so its top block shares the centre of the
                    // lower cap layer. It is written after the cap, and only where
                    // canBeReplacedByLeaves allows.
                    for (int i = 0; i < height; ++i)
                    {
                        Block block = world.func_147439_a(x, y + i, z);

                        if (block.canBeReplacedByLeaves(world, x, y + i, z))
                        {
                            this.func_150516_a(world, x, y + i, z, ModBlocks.moonshroomStem, 0);
                        }
                    }

                    return true;
                }
            }
        }
        else
        {
            return false;
        }
    }
}
