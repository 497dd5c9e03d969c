// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.biome;

/**
 * Hands out the biome at a column; the overworld is plains throughout.
 */
public class WorldChunkManager
{
    public BiomeGenBase func_76935_a(int x, int z)
    {
        return BiomeGenBase.field_76772_c;
    }
}
