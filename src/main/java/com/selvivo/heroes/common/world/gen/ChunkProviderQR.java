/*
 * Builds Quantum Realm chunks: every column gets a floor block at y 0 and quantum matter from y 1
 * to 7, then a few near-spherical clumps of quantum matter float higher up. A single Random seeded
 * from the world seed and chunk coordinates places the clumps, so a chunk always rebuilds the same
 * way.
 */
package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.world.biome.ModBiomes;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Quantum Realm's terrain: a sea of quantum matter at the bottom and, above it, clumps of
 * quantum matter floating in the void, a few to a chunk.
 */
public class ChunkProviderQR implements IChunkProvider
{
    private static final int HEIGHT = 128;

    private final World worldObj;
    private final long seed;

    public ChunkProviderQR(World world, long seed)
    {
        worldObj = world;
        this.seed = seed;
    }

    @Override
    public Chunk func_73154_d(int chunkX, int chunkZ)
    {
        Block[] blocks = new Block[256 * HEIGHT];
        // The same seed mix as the Moon's craters, but it is used only for this chunk's own
        // clumps.
        Random rand = new Random(seed ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);

        for (int i = 0; i < 16; ++i)
        {
            for (int k = 0; k < 16; ++k)
            {
                // Start of the column's run in the array: x·2048 + z·128, with y added through OR.
                int index = i * HEIGHT * 16 | k * HEIGHT;
                blocks[index] = Blocks.field_150357_h;

                for (int y = 1; y < 8; ++y)
                {
                    blocks[index | y] = ModBlocks.quantumMatter;
                }
            }
        }

        // Clumps stay inside the chunk, so they never need their neighbours.
        for (int n = rand.nextInt(3); n > 0; --n)
        {
            // The loop count nextInt(3) gives zero to two clumps. Centres at 3–12 with a radius of
            // at most 3 keep x and z within 0–15, and cy 30–109 keeps y within 27–112, below
            // HEIGHT.
            int cx = 3 + rand.nextInt(10);
            int cy = 30 + rand.nextInt(80);
            int cz = 3 + rand.nextInt(10);
            int r = 1 + rand.nextInt(3);

            for (int i = cx - r; i <= cx + r; ++i)
            {
                for (int k = cz - r; k <= cz + r; ++k)
                {
                    for (int y = cy - r; y <= cy + r; ++y)
                    {
                        // The +1 fattens the ball. For r 1 every cell at squared distance 2 or
                        // less counts, which is the 3×3×3 cube minus its 8 corners, or 19 blocks.
                        if ((i - cx) * (i - cx) + (k - cz) * (k - cz) + (y - cy) * (y - cy) <= r * r + 1)
                        {
                            blocks[i * HEIGHT * 16 | k * HEIGHT | y] = ModBlocks.quantumMatter;
                        }
                    }
                }
            }
        }

        Chunk chunk = new Chunk(worldObj, blocks, chunkX, chunkZ);
        // Marks the whole chunk as the Quantum Realm biome.
        Arrays.fill(chunk.func_76605_m(), (byte) ModBiomes.QUANTUM_REALM.field_76756_M);
        return chunk;
    }

    @Override
    public Chunk func_73158_c(int chunkX, int chunkZ)
    {
        return func_73154_d(chunkX, chunkZ);
    }

    @Override
    public boolean func_73149_a(int chunkX, int chunkZ)
    {
        return true;
    }

    /**
     * Density anomalies and the nexus are added by SHWorldGen and SHStructures.
     */
    @Override
    public void func_73153_a(IChunkProvider provider, int chunkX, int chunkZ)
    {
    }

    @Override
    public String func_73148_d()
    {
        return "QuantumRealmLevelSource";
    }

    @Override
    public int func_73152_e()
    {
        return 0;
    }
}
