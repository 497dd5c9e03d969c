package com.selvivo.heroes.common.world;

import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManagerHell;

/**
 * A dimension of the mod's own: one biome, no sky light, a sky where it is always midnight, and
 * no one respawns there.
 */
public abstract class WorldProviderSH extends WorldProvider
{
    private final BiomeGenBase biome;
    private final String name;

    protected WorldProviderSH(BiomeGenBase biome, String name)
    {
        this.biome = biome;
        this.name = name;
    }

    @Override
    public void func_76572_b()
    {
        // One fixed biome everywhere, with rainfall 0.
        field_76578_c = new WorldChunkManagerHell(biome, 0.0F);
        // field_76576_e is the no-sky flag, so there is no sky light.
        field_76576_e = true;
    }

    @Override
    public String func_80007_l()
    {
        return name;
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
        // Not a surface world.
        return false;
    }

    @Override
    public boolean func_76567_e()
    {
        // No respawning in this dimension.
        return false;
    }
}
