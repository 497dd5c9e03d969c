// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.chunk;

public interface IChunkProvider
{
    boolean func_73149_a(int x, int z);

    Chunk func_73154_d(int x, int z);

    Chunk func_73158_c(int x, int z);

    void func_73153_a(IChunkProvider provider, int x, int z);

    String func_73148_d();

    int func_73152_e();
}
