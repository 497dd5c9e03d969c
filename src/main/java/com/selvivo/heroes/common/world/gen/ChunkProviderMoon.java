/*
 * Builds Moon chunks column by column from a height function: a base near 70 with gentle sine and
 * cosine swells, lowered by crater bowls seeded per chunk. Each column is filled from y 0 up to
 * its height, layered by depth, and the chunk's biome array is set entirely to the Moon biome.
 * Decoration is left to the Forge generators.
 */
package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.world.biome.ModBiomes;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Moon's terrain: lunar rock under compacted soil and a layer of loose soil, in gentle swells
 * pitted with craters. A crater may sit in any chunk, so each column looks at the craters of the
 * chunks around it.
 */
public class ChunkProviderMoon implements IChunkProvider
{
    private static final int HEIGHT = 128;

    private final World worldObj;
    private final long seed;

    public ChunkProviderMoon(World world, long seed)
    {
        worldObj = world;
        this.seed = seed;
    }

    /**
     * Before craters the swells add at most 3 + 3 + 2, so heights run from 62 to 78. The 3×3
     * chunks around the column are searched because a crater centre can sit anywhere in its chunk,
     * and its radius of up to 11 lets its bowl spill into the next chunk.
     */
    private int getHeight(int x, int z)
    {
        double h = 70 + 3 * MathHelper.func_76126_a(x * 0.07F) + 3 * MathHelper.func_76134_b(z * 0.05F) + 2 * MathHelper.func_76126_a((x + z) * 0.11F);

        for (int cx = (x >> 4) - 1; cx <= (x >> 4) + 1; ++cx)
        {
            for (int cz = (z >> 4) - 1; cz <= (z >> 4) + 1; ++cz)
            {
                // The seed depends only on the world seed and the chunk's coordinates, so every
                // column sees the same crater for a given chunk, and neighbouring chunks agree on
                // shared bowls.
                Random rand = new Random(seed ^ cx * 341873128712L ^ cz * 132897987541L);

                // One chunk in four has a crater, 4 to 11 blocks across the rim.
                if (rand.nextInt(4) == 0)
                {
                    int px = cx * 16 + rand.nextInt(16);
                    int pz = cz * 16 + rand.nextInt(16);
                    int r = 4 + rand.nextInt(8);
                    double d = Math.sqrt((x - px) * (x - px) + (z - pz) * (z - pz));

                    if (d < r)
                    {
                        // Depth grows with the square of the distance inside the rim. For r 10,
                        // the centre (d 0) drops 10·10/10·0.8 = 8 blocks and d 5 drops 25/10·0.8 =
                        // 2. Overlapping craters add up.
                        h -= (r - d) * (r - d) / r * 0.8D;
                    }
                }
            }
        }

        return MathHelper.func_76128_c(h);
    }

    @Override
    public Chunk func_73154_d(int chunkX, int chunkZ)
    {
        Block[] blocks = new Block[256 * HEIGHT];

        for (int i = 0; i < 16; ++i)
        {
            for (int k = 0; k < 16; ++k)
            {
                int top = getHeight(chunkX * 16 + i, chunkZ * 16 + k);

                for (int y = 0; y <= top && y < HEIGHT; ++y)
                {
                    // The index is x·2048 + z·128 + y, and OR works because the three parts never
                    // share bits. For top 70: y 0 is the floor block, lunar rock fills 1–66,
                    // compacted soil 67–69, and loose soil sits at 70.
                    blocks[i * HEIGHT * 16 | k * HEIGHT | y] = y == 0 ? Blocks.field_150357_h : y < top - 3 ? ModBlocks.lunarRock : y < top ? ModBlocks.compactedLunarSoil : ModBlocks.lunarSoil;
                }
            }
        }

        Chunk chunk = new Chunk(worldObj, blocks, chunkX, chunkZ);
        // Every biome entry gets the Moon biome's id, so the whole chunk reports that biome.
        Arrays.fill(chunk.func_76605_m(), (byte) ModBiomes.MOON.field_76756_M);
        return chunk;
    }

    @Override
    public Chunk func_73158_c(int chunkX, int chunkZ)
    {
        // Builds a fresh chunk the same way on each call; the fixed seeds make it identical each
        // time.
        return func_73154_d(chunkX, chunkZ);
    }

    @Override
    public boolean func_73149_a(int chunkX, int chunkZ)
    {
        return true;
    }

    /**
     * Ores and moonshrooms are added by SHWorldGen.
     */
    @Override
    public void func_73153_a(IChunkProvider provider, int chunkX, int chunkZ)
    {
    }

    @Override
    public String func_73148_d()
    {
        return "MoonLevelSource";
    }

    @Override
    public int func_73152_e()
    {
        return 0;
    }
}
