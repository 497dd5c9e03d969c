// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

public class ChunkCoordIntPair
{
    /**
     * Final in Minecraft and set by an (x, z) constructor, which this stub lacks.
     */
    public int field_77276_a;
    public int field_77275_b;

    public static long func_77272_a(int x, int z)
    {
        return x & 4294967295L | (z & 4294967295L) << 32;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) o).field_77276_a == field_77276_a && ((ChunkCoordIntPair) o).field_77275_b == field_77275_b;
    }

    @Override
    public int hashCode()
    {
        int x = 1664525 * field_77276_a + 1013904223;
        int z = 1664525 * (field_77275_b ^ -559038737) + 1013904223;
        return x ^ z;
    }
}
