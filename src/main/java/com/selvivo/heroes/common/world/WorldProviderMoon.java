package com.selvivo.heroes.common.world;

import com.selvivo.heroes.common.world.biome.ModBiomes;
import com.selvivo.heroes.common.world.gen.ChunkProviderMoon;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * The Moon: grey cratered ground under a sky where it is always night. No one respawns there;
 * its low gravity comes from WorldHelper.
 */
public class WorldProviderMoon extends WorldProvider
{
    @Override
    public void func_76572_b()
    {
        field_76578_c = new WorldChunkManagerHell(ModBiomes.MOON, 0.0F);
        field_76576_e = true;
    }

    @Override
    public IChunkProvider func_76555_c()
    {
        return new ChunkProviderMoon(field_76579_a, field_76579_a.func_72905_C());
    }

    @Override
    public String func_80007_l()
    {
        return "Moon";
    }

    /**
     * Midnight, always.
     */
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

    @Override
    public boolean isDaytime()
    {
        return false;
    }
}
