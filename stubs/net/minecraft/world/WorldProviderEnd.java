// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.init.Blocks;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderGenerate;

public class WorldProviderEnd extends WorldProvider
{
    @Override
    public void func_76572_b()
    {
        field_76578_c = new WorldChunkManagerHell(BiomeGenBase.field_76779_k, 0.0F);
        field_76574_g = 1;
        field_76576_e = true;
    }

    @Override
    public IChunkProvider func_76555_c()
    {
        // A plain floor of end stone up to the height the entrance platform stands on.
        return new ChunkProviderGenerate(field_76579_a, Blocks.field_150377_bs, 48, Blocks.field_150377_bs);
    }

    @Override
    public float func_76563_a(long time, float partialTicks)
    {
        return 0.0F;
    }

    @Override
    public boolean func_76567_e()
    {
        return false;
    }

    @Override
    public ChunkCoordinates func_76554_h()
    {
        return new ChunkCoordinates(100, 50, 0);
    }

    @Override
    public int func_76557_i()
    {
        return 50;
    }

    @Override
    public String func_80007_l()
    {
        return "The End";
    }
}
