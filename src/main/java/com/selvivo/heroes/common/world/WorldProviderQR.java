package com.selvivo.heroes.common.world;

import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.gen.ChunkProviderQR;

import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Quantum Realm, reached by shrinking far enough: a dim void of floating quantum matter above
 * a quantum sea, with density anomalies and the eternity nexus.
 */
public class WorldProviderQR extends WorldProviderSH
{
    public WorldProviderQR()
    {
        super(ModBiomes.QUANTUM_REALM, "Quantum Realm");
    }

    @Override
    public IChunkProvider func_76555_c()
    {
        // Built from the world seed, so a given seed always yields the same realm.
        return new ChunkProviderQR(field_76579_a, field_76579_a.func_72905_C());
    }
}
