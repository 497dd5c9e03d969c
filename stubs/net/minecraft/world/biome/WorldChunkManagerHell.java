// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.biome;

public class WorldChunkManagerHell extends WorldChunkManager
{
    private final BiomeGenBase biomeGenerator;

    /**
     * The rainfall is the biome's own here, so the second argument is not kept.
     */
    public WorldChunkManagerHell(BiomeGenBase biome, float rainfall)
    {
        this.biomeGenerator = biome;
    }

    @Override
    public BiomeGenBase func_76935_a(int x, int z)
    {
        return biomeGenerator;
    }
}
