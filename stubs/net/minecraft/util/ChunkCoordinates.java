// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class ChunkCoordinates implements Comparable
{
    public int field_71574_a;
    public int field_71572_b;
    public int field_71573_c;

    public ChunkCoordinates()
    {
    }

    public ChunkCoordinates(int x, int y, int z)
    {
        field_71574_a = x;
        field_71572_b = y;
        field_71573_c = z;
    }

    public ChunkCoordinates(ChunkCoordinates coords)
    {
        field_71574_a = coords.field_71574_a;
        field_71572_b = coords.field_71572_b;
        field_71573_c = coords.field_71573_c;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ChunkCoordinates))
        {
            return false;
        }

        ChunkCoordinates coords = (ChunkCoordinates) obj;
        return field_71574_a == coords.field_71574_a && field_71572_b == coords.field_71572_b && field_71573_c == coords.field_71573_c;
    }

    @Override
    public int hashCode()
    {
        return field_71574_a + field_71573_c << 8 + field_71572_b << 16;
    }

    public int func_71570_a(ChunkCoordinates coords)
    {
        return field_71572_b == coords.field_71572_b ? (field_71573_c == coords.field_71573_c ? field_71574_a - coords.field_71574_a : field_71573_c - coords.field_71573_c) : field_71572_b - coords.field_71572_b;
    }

    public float func_71569_e(int x, int y, int z)
    {
        float dx = (float) (field_71574_a - x);
        float dy = (float) (field_71572_b - y);
        float dz = (float) (field_71573_c - z);
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public String toString()
    {
        return "Pos{x=" + field_71574_a + ", y=" + field_71572_b + ", z=" + field_71573_c + '}';
    }

    @Override
    public int compareTo(Object obj)
    {
        return func_71570_a((ChunkCoordinates) obj);
    }
}
