// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * Plain layered terrain: every column is the same stack of blocks, air above it.
 */
public class ChunkProviderGenerate implements IChunkProvider
{
    private final World worldObj;
    private final Block[] layers;

    /**
     * The overworld: bedrock, stone up to 59, three dirt and grass on top at 63.
     */
    public ChunkProviderGenerate(World world, long seed, boolean mapFeatures)
    {
        this(world, Blocks.field_150357_h, 59, Blocks.field_150348_b);
        layers[60] = layers[61] = layers[62] = Blocks.field_150346_d;
        layers[63] = Blocks.field_150349_c;
    }

    public ChunkProviderGenerate(World world, Block bottom, int top, Block filler)
    {
        worldObj = world;
        layers = new Block[64];
        layers[0] = bottom;

        for (int y = 1; y <= top && y < layers.length; ++y)
        {
            layers[y] = filler;
        }
    }

    @Override
    public boolean func_73149_a(int x, int z)
    {
        return true;
    }

    @Override
    public Chunk func_73154_d(int x, int z)
    {
        Block[] blocks = new Block[256 * layers.length];

        for (int i = 0; i < 256; ++i)
        {
            System.arraycopy(layers, 0, blocks, i * layers.length, layers.length);
        }

        Chunk chunk = new Chunk(worldObj, blocks, x, z);
        byte[] biomes = chunk.func_76605_m();

        for (int i = 0; i < biomes.length; ++i)
        {
            BiomeGenBase biome = worldObj.field_73011_w.field_76578_c.func_76935_a(x * 16 + (i & 15), z * 16 + (i >> 4));
            biomes[i] = (byte) biome.field_76756_M;
        }

        return chunk;
    }

    @Override
    public Chunk func_73158_c(int x, int z)
    {
        return func_73154_d(x, z);
    }

    @Override
    public void func_73153_a(IChunkProvider provider, int x, int z)
    {
        // The plain terrain has no lakes, ores or plants of its own; the registered world
        // generators decorate it (see ChunkProviderServer).
    }

    @Override
    public String func_73148_d()
    {
        return "RandomLevelSource";
    }

    @Override
    public int func_73152_e()
    {
        return 0;
    }
}
