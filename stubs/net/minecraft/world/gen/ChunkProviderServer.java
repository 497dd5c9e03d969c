// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;

/**
 * Keeps a world's chunks: each is loaded from the world folder when it was saved there, otherwise
 * made by the dimension's generator and decorated by the registered world generators.
 */
public class ChunkProviderServer implements IChunkProvider
{
    public IChunkProvider field_73246_d;
    public IChunkLoader field_73247_e;
    public Map<Long, Chunk> field_73244_f = new HashMap<>();
    public List<Chunk> field_73245_g = new ArrayList<>();
    public WorldServer field_73251_h;

    public ChunkProviderServer(WorldServer world, IChunkLoader loader, IChunkProvider generator)
    {
        field_73251_h = world;
        field_73247_e = loader;
        field_73246_d = generator;
    }

    @Override
    public boolean func_73149_a(int x, int z)
    {
        return field_73244_f.containsKey(ChunkCoordIntPair.func_77272_a(x, z));
    }

    @Override
    public Chunk func_73158_c(int x, int z)
    {
        long key = ChunkCoordIntPair.func_77272_a(x, z);
        Chunk chunk = field_73244_f.get(key);

        if (chunk == null)
        {
            chunk = safeLoadChunk(x, z);

            if (chunk == null)
            {
                chunk = field_73246_d.func_73154_d(x, z);
            }

            field_73244_f.put(key, chunk);
            field_73245_g.add(chunk);
            chunk.func_76631_c();
            chunk.func_76624_a(this, this, x, z);
        }

        return chunk;
    }

    @Override
    public Chunk func_73154_d(int x, int z)
    {
        Chunk chunk = field_73244_f.get(ChunkCoordIntPair.func_77272_a(x, z));
        // Minecraft returns an empty placeholder chunk here when the chunk is not loaded and
        // loading on request is off. This stub always loads or generates the chunk.
        return chunk != null ? chunk : func_73158_c(x, z);
    }

    private Chunk safeLoadChunk(int x, int z)
    {
        if (field_73247_e == null)
        {
            return null;
        }

        try
        {
            return field_73247_e.func_75815_a(field_73251_h, x, z);
        }
        catch (Exception e)
        {
            System.out.println("Couldn't load chunk " + x + ", " + z + ": " + e);
            return null;
        }
    }

    @Override
    public void func_73153_a(IChunkProvider provider, int x, int z)
    {
        Chunk chunk = func_73154_d(x, z);

        if (!chunk.field_76646_k)
        {
            chunk.field_76646_k = true;

            if (field_73246_d != null)
            {
                field_73246_d.func_73153_a(provider, x, z);
                GameRegistry.generateWorld(x, z, field_73251_h, field_73246_d, provider);
                chunk.func_76630_e();
            }
        }
    }

    /**
     * Writes every loaded chunk, with the entities standing in it.
     */
    public void saveChunks()
    {
        if (field_73247_e == null)
        {
            return;
        }

        // Every loaded chunk is written on each call, whereas Minecraft skips chunks that don't
        // need saving.
        for (Chunk chunk : field_73245_g)
        {
            try
            {
                field_73247_e.func_75816_a(field_73251_h, chunk);
                chunk.field_76643_l = false;
            }
            catch (Exception e)
            {
                System.out.println("Couldn't save chunk " + chunk.field_76635_g + ", " + chunk.field_76647_h + ": " + e);
            }
        }
    }

    @Override
    public String func_73148_d()
    {
        return "ServerChunkCache: " + field_73244_f.size();
    }

    @Override
    public int func_73152_e()
    {
        return field_73244_f.size();
    }
}
