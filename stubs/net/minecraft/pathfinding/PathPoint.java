// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.pathfinding;

public class PathPoint
{
    public final int field_75839_a;
    public final int field_75837_b;
    public final int field_75838_c;

    public PathPoint(int x, int y, int z)
    {
        field_75839_a = x;
        field_75837_b = y;
        field_75838_c = z;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof PathPoint))
        {
            return false;
        }

        PathPoint other = (PathPoint) obj;
        return field_75839_a == other.field_75839_a && field_75837_b == other.field_75837_b && field_75838_c == other.field_75838_c;
    }

    @Override
    public int hashCode()
    {
        return field_75837_b & 255 | (field_75839_a & 32767) << 8 | (field_75838_c & 32767) << 24 | (field_75839_a < 0 ? Integer.MIN_VALUE : 0) | (field_75838_c < 0 ? 32768 : 0);
    }

    @Override
    public String toString()
    {
        return field_75839_a + ", " + field_75837_b + ", " + field_75838_c;
    }
}
