// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The client world's chunks: a chunk is made empty the first time it is asked for and then
 * holds what is set in it.
 */
public class ChunkProviderClient implements IChunkProvider
{
    private final Map<Long, Chunk> chunkMapping = new HashMap<Long, Chunk>();
    private final List<Chunk> chunkListing = new ArrayList<Chunk>();
    private final World worldObj;

    public ChunkProviderClient(World world)
    {
        worldObj = world;
    }

    @Override
    public boolean func_73149_a(int x, int z)
    {
        return true;
    }

    @Override
    public Chunk func_73158_c(int x, int z)
    {
        Chunk chunk = new Chunk(worldObj, x, z);
        chunkMapping.put(ChunkCoordIntPair.func_77272_a(x, z), chunk);
        chunkListing.add(chunk);
        chunk.field_76636_d = true;
        return chunk;
    }

    @Override
    public Chunk func_73154_d(int x, int z)
    {
        Chunk chunk = chunkMapping.get(ChunkCoordIntPair.func_77272_a(x, z));
        // Vanilla gives a shared empty chunk when none is held; this stub makes and keeps one.
        return chunk == null ? func_73158_c(x, z) : chunk;
    }

    @Override
    public void func_73153_a(IChunkProvider provider, int x, int z)
    {
    }

    @Override
    public String func_73148_d()
    {
        return "MultiplayerChunkCache: " + chunkMapping.size() + ", " + chunkListing.size();
    }

    @Override
    public int func_73152_e()
    {
        return chunkListing.size();
    }
}
