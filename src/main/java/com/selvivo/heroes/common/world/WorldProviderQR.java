package com.selvivo.heroes.common.world;

import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.gen.ChunkProviderQR;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Quantum Realm, reached by shrinking far enough: a dim void of floating quantum matter above
 * a quantum sea, with density anomalies and the eternity nexus.
 */
public class WorldProviderQR extends WorldProvider
{
    @Override
    public void func_76572_b()
    {
        field_76578_c = new WorldChunkManagerHell(ModBiomes.QUANTUM_REALM, 0.0F);
        field_76576_e = true;
    }

    @Override
    public IChunkProvider func_76555_c()
    {
        return new ChunkProviderQR(field_76579_a, field_76579_a.func_72905_C());
    }

    @Override
    public String func_80007_l()
    {
        return "Quantum Realm";
    }

    @Override
    public float func_76563_a(long time, float partialTicks)
    {
        return 0.5F;
    }

    @Override
    public boolean func_76569_d()
    {
        return false;
    }

    @Override
    public boolean func_76567_e()
    {
        return false;
    }
}
