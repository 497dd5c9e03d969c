/*
 * Carves a spherical void of radius 8 to 12 around the given point and threads four to eight
 * wandering tendrils of unstable quantum matter outward from its centre. It then places a density
 * anomaly core at the centre, and that core's tile entity gets a gravity and a range. The
 * isNegative flag chosen at construction switches the tendril metadata, the core type and the sign
 * of the gravity. Any exception is printed, and the method returns true either way.
 */
package com.selvivo.heroes.common.world.gen.feature;

import com.selvivo.heroes.common.block.BlockDensityAnomaly;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;
import com.selvivo.heroes.util.Vectors;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

public class WorldGenDensityAnomaly extends WorldGenerator
{
    /**
     * Fixed at construction. When true, the core is of NEGATIVE type, tendril metadata is 0 or 1
     * at random and gravity is -0.5. When false, tendril metadata is 2, core metadata is 0 and
     * gravity is 1.0.
     */
    public final boolean isNegative;

    public WorldGenDensityAnomaly(boolean negative)
    {
        isNegative = negative;
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        try
        {
            int size = MathHelper.func_76136_a(rand, 8, 12);
            // Clamps y so the sphere plus a two-block margin stays inside the world height. With
            // size 10 and height 256, y ends up between 12 and 244.
            y = MathHelper.func_76125_a(y, size + 2, world.func_72800_K() - size - 2);

            Vec3 vec = Vec3.func_72443_a((double) x + 0.5D, (double) y + 0.5D, (double) z + 0.5D);

            for (int i = -size; i <= size; ++i)
            {
                for (int j = -size; j <= size; ++j)
                {
                    for (int k = -size; k <= size; ++k)
                    {
                        // This is just the length of (i, j, k), so every block strictly closer
                        // than size to the centre is set to air with flag 2.
                        double d = vec.func_72438_d(vec.func_72441_c((double) i, (double) j, (double) k));

                        if (d < size)
                        {
                            world.func_147465_d(x + i, y + j, z + k, Blocks.field_150350_a, 0, 2);
                        }
                    }
                }
            }

            // At least four tendrils are drawn. From the fifth on, each extra one needs
            // rand.nextInt(3) > 0 (two chances in three), and the count stops at eight. No random
            // number is drawn while i is below 4.
            for (int i = 0; i < 4 || i < 8 && rand.nextInt(3) > 0; ++i)
            {
                // Random direction taken from the cube [-1, 1) and normalised. It serves as the
                // tendril's first offset from the centre.
                Vec3 from = Vec3.func_72443_a(rand.nextDouble() * 2.0D - 1.0D, rand.nextDouble() * 2.0D - 1.0D, rand.nextDouble() * 2.0D - 1.0D).func_72432_b();

                // Each tendril takes up to twice size steps. Each step is the current offset
                // normalised and turned by up to 20 degrees about each axis, then combined into
                // the offset with Vectors.add.
                for (int j = 0; j < size * 2; ++j)
                {
                    float f = 20;
                    Vec3 rotation = from.func_72432_b();

                    rotation.func_72440_a((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);
                    rotation.func_72442_b((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);
                    rotation.func_72446_c((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);

                    // Adding 0.5 before flooring rounds each offset to the nearest block.
                    int x1 = x + MathHelper.func_76128_c(from.field_72450_a + 0.5D);
                    int y1 = y + MathHelper.func_76128_c(from.field_72448_b + 0.5D);
                    int z1 = z + MathHelper.func_76128_c(from.field_72449_c + 0.5D);

                    // Reaching quantum matter ends this tendril early.
                    if (world.func_147439_a(x1, y1, z1) == ModBlocks.quantumMatter)
                    {
                        break;
                    }

                    world.func_147465_d(x1, y1, z1, ModBlocks.unstableQuantumMatter, isNegative ? rand.nextInt(2) : 2, 2);
                    from = Vectors.add(from, rotation);
                }
            }

            boolean flag = false;

            if (isNegative)
            {
                flag = world.func_147465_d(x, y, z, ModBlocks.densityAnomaly, BlockDensityAnomaly.CoreType.NEGATIVE.ordinal(), 2);
            }
            else
            {
                flag = world.func_147465_d(x, y, z, ModBlocks.densityAnomaly, 0, 2);
            }

            // The tile entity is configured only if the core was actually placed. Its range equals
            // the sphere radius.
            if (flag && world.func_147438_o(x, y, z) instanceof TileEntityDensityAnomaly)
            {
                TileEntityDensityAnomaly density = (TileEntityDensityAnomaly) world.func_147438_o(x, y, z);
                density.setGravity(isNegative ? -0.5F : 1.0F);
                density.setRange(size);
            }

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }
}
