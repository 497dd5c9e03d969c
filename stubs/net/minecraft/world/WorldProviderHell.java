// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderGenerate;

public class WorldProviderHell extends WorldProvider
{
    @Override
    public void func_76572_b()
    {
        field_76578_c = new WorldChunkManagerHell(BiomeGenBase.field_76778_j, 0.0F);
        field_76575_d = true;
        field_76576_e = true;
        field_76574_g = -1;
    }

    /**
     * This stub builds a flat generator; the game's Nether uses its own generator,
     * ChunkProviderHell.
     */
    @Override
    public IChunkProvider func_76555_c()
    {
        // Bedrock under a plain floor of netherrack.
        return new ChunkProviderGenerate(field_76579_a, Blocks.field_150357_h, 31, Blocks.field_150424_aL);
    }

    @Override
    public float func_76563_a(long time, float partialTicks)
    {
        return 0.5F;
    }

    @Override
    public boolean func_76567_e()
    {
        return false;
    }

    @Override
    public String func_80007_l()
    {
        return "Nether";
    }
}
