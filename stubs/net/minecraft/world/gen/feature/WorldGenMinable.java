// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * An ore vein: blobs along a short random line, replacing the target block (stone).
 */
public class WorldGenMinable extends WorldGenerator
{
    private final Block field_150519_a;
    private final int numberOfBlocks;
    private final Block field_150518_c;

    public WorldGenMinable(Block block, int number)
    {
        this(block, number, Blocks.field_150348_b);
    }

    public WorldGenMinable(Block block, int number, Block target)
    {
        field_150519_a = block;
        numberOfBlocks = number;
        field_150518_c = target;
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        float angle = rand.nextFloat() * (float) Math.PI;
        double x1 = x + 8 + MathHelper.func_76126_a(angle) * numberOfBlocks / 8.0F;
        double x2 = x + 8 - MathHelper.func_76126_a(angle) * numberOfBlocks / 8.0F;
        double z1 = z + 8 + MathHelper.func_76134_b(angle) * numberOfBlocks / 8.0F;
        double z2 = z + 8 - MathHelper.func_76134_b(angle) * numberOfBlocks / 8.0F;
        double y1 = y + rand.nextInt(3) - 2;
        double y2 = y + rand.nextInt(3) - 2;

        for (int l = 0; l <= numberOfBlocks; ++l)
        {
            double cx = x1 + (x2 - x1) * l / numberOfBlocks;
            double cy = y1 + (y2 - y1) * l / numberOfBlocks;
            double cz = z1 + (z2 - z1) * l / numberOfBlocks;
            double size = rand.nextDouble() * numberOfBlocks / 16.0D;
            double width = (MathHelper.func_76126_a(l * (float) Math.PI / numberOfBlocks) + 1.0F) * size + 1.0D;
            double height = (MathHelper.func_76126_a(l * (float) Math.PI / numberOfBlocks) + 1.0F) * size + 1.0D;
            int minX = MathHelper.func_76128_c(cx - width / 2.0D);
            int minY = MathHelper.func_76128_c(cy - height / 2.0D);
            int minZ = MathHelper.func_76128_c(cz - width / 2.0D);
            int maxX = MathHelper.func_76128_c(cx + width / 2.0D);
            int maxY = MathHelper.func_76128_c(cy + height / 2.0D);
            int maxZ = MathHelper.func_76128_c(cz + width / 2.0D);

            for (int bx = minX; bx <= maxX; ++bx)
            {
                double dx = (bx + 0.5D - cx) / (width / 2.0D);

                if (dx * dx < 1.0D)
                {
                    for (int by = minY; by <= maxY; ++by)
                    {
                        double dy = (by + 0.5D - cy) / (height / 2.0D);

                        if (dx * dx + dy * dy < 1.0D)
                        {
                            for (int bz = minZ; bz <= maxZ; ++bz)
                            {
                                double dz = (bz + 0.5D - cz) / (width / 2.0D);

                                if (dx * dx + dy * dy + dz * dz < 1.0D && world.func_147439_a(bx, by, bz).isReplaceableOreGen(world, bx, by, bz, field_150518_c))
                                {
                                    // Ore always goes in with metadata 0. Forge's version takes an
                                    // ore metadata in its constructor and places that, which this
                                    // stub does not offer.
                                    world.func_147465_d(bx, by, bz, field_150519_a, 0, 2);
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
