/*
 * Scatters a sparse ore vein. A straight line through x+8, z+8 at a random horizontal angle, with
 * its length set by veinSize, is walked in veinSize+1 steps, and an ellipsoid blob is filled
 * around each step, thickest mid-vein. Only about one in twenty-five of a blob's blocks is tried,
 * and only where the existing block counts as terrainBlock for ore generation. The constructors
 * chain into one another; the metadata stays 0 unless the four-argument form sets it.
 */
package com.selvivo.heroes.common.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

public class WorldGenOlivine extends WorldGenerator
{
    /**
     * Block the vein may replace, checked through isReplaceableOreGen. Blocks.field_150348_b is
     * used when the caller doesn't give one.
     */
    private Block terrainBlock;

    private Block genBlock;
    private int genMeta;
    private int veinSize;

    public WorldGenOlivine(Block block, int veinSize)
    {
        this(block, veinSize, Blocks.field_150348_b);
    }

    public WorldGenOlivine(Block block, int veinSize, Block terBlock)
    {
        genBlock = block;
        this.veinSize = veinSize;
        terrainBlock = terBlock;
    }

    public WorldGenOlivine(Block block, int metadata, int veinSize, Block terBlock)
    {
        this(block, veinSize, terBlock);
        genMeta = metadata;
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        // The angle lies in [0, pi). The x ends sit sin(ang)*veinSize/8 either side of x+8 and the
        // z ends cos(ang)*veinSize/8 either side of z+8, so with veinSize 16 the vein runs about 4
        // blocks end to end.
        float ang = rand.nextFloat() * (float) Math.PI;
        double d0 = (double) ((float) (x + 8) + MathHelper.func_76126_a(ang) * (float) this.veinSize / 8.0F);
        double d1 = (double) ((float) (x + 8) - MathHelper.func_76126_a(ang) * (float) this.veinSize / 8.0F);
        double d2 = (double) ((float) (z + 8) + MathHelper.func_76134_b(ang) * (float) this.veinSize / 8.0F);
        double d3 = (double) ((float) (z + 8) - MathHelper.func_76134_b(ang) * (float) this.veinSize / 8.0F);
        // Each end's height is y-2, y-1 or y.
        double d4 = (double) (y + rand.nextInt(3) - 2);
        double d5 = (double) (y + rand.nextInt(3) - 2);

        for (int l = 0; l <= this.veinSize; ++l)
        {
            // Linear interpolation from one end (l = 0) to the other (l = veinSize) gives this
            // step's blob centre.
            double d6 = d0 + (d1 - d0) * (double) l / (double) this.veinSize;
            double d7 = d4 + (d5 - d4) * (double) l / (double) this.veinSize;
            double d8 = d2 + (d3 - d2) * (double) l / (double) this.veinSize;
            // d9 is up to veinSize/16. The diameter (sin(l*pi/veinSize)+1)*d9+1 is at least 1 and
            // peaks at the middle step: with veinSize 16 and d9 = 1 it is 2 at the ends and 3 in
            // the middle.
            double d9 = rand.nextDouble() * (double) this.veinSize / 16.0D;
            double d10 = (double) (MathHelper.func_76126_a((float) l * (float) Math.PI / (float) this.veinSize) + 1.0F) * d9 + 1.0D;
            double d11 = (double) (MathHelper.func_76126_a((float) l * (float) Math.PI / (float) this.veinSize) + 1.0F) * d9 + 1.0D;
            // Bounding box of the blob. d10 sizes x and z and d11 sizes y; the two are computed by
            // the same formula.
            int minX = MathHelper.func_76128_c(d6 - d10 / 2.0D);
            int minY = MathHelper.func_76128_c(d7 - d11 / 2.0D);
            int minZ = MathHelper.func_76128_c(d8 - d10 / 2.0D);
            int maxX = MathHelper.func_76128_c(d6 + d10 / 2.0D);
            int maxY = MathHelper.func_76128_c(d7 + d11 / 2.0D);
            int maxZ = MathHelper.func_76128_c(d8 + d10 / 2.0D);

            for (int x1 = minX; x1 <= maxX; ++x1)
            {
                // Offsets are normalised by the blob's radius, so a block is inside only when
                // dx²+dy²+dz² < 1. Each axis exits early once its partial sum reaches 1.
                double dx = ((double) x1 + 0.5D - d6) / (d10 / 2.0D);

                if (dx * dx < 1.0D)
                {
                    for (int y1 = minY; y1 <= maxY; ++y1)
                    {
                        double dy = ((double) y1 + 0.5D - d7) / (d11 / 2.0D);

                        if (dx * dx + dy * dy < 1.0D)
                        {
                            for (int z1 = minZ; z1 <= maxZ; ++z1)
                            {
                                double dz = ((double) z1 + 0.5D - d8) / (d10 / 2.0D);

                                if (dx * dx + dy * dy + dz * dz < 1.0D)
                                {
                                    // Only about one in 25 blocks of the vein is placed
                                    if (rand.nextFloat() * 25.0F < 1.0F && world.func_147439_a(x1, y1, z1).isReplaceableOreGen(world, x1, y1, z1, terrainBlock))
                                    {
                                        world.func_147465_d(x1, y1, z1, genBlock, genMeta, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }
}
