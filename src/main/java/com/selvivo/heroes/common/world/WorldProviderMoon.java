package com.selvivo.heroes.common.world;

import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.gen.ChunkProviderMoon;

import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Moon: grey cratered ground under a night sky. Its low gravity comes from WorldHelper.
 */
public class WorldProviderMoon extends WorldProviderSH
{
    public WorldProviderMoon()
    {
        super(ModBiomes.MOON, "Moon");
    }

    @Override
    public IChunkProvider func_76555_c()
    {
        // Terrain comes from the world seed, so the same seed gives the same Moon.
        return new ChunkProviderMoon(field_76579_a, field_76579_a.func_72905_C());
    }
}
