// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.chunk.storage;

import java.io.IOException;

import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public interface IChunkLoader
{
    Chunk func_75815_a(World world, int x, int z) throws IOException;

    void func_75816_a(World world, Chunk chunk) throws MinecraftException, IOException;
}
