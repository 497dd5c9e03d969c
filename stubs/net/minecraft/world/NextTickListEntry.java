// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.block.Block;

public class NextTickListEntry implements Comparable<NextTickListEntry>
{
    private static long field_77177_f;
    private final Block field_151352_g;
    public int field_77183_a;
    public int field_77181_b;
    public int field_77182_c;
    public long field_77180_e;
    public int field_82754_f;
    private final long field_77178_g;

    public NextTickListEntry(int x, int y, int z, Block block)
    {
        field_77178_g = field_77177_f++;
        field_77183_a = x;
        field_77181_b = y;
        field_77182_c = z;
        field_151352_g = block;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof NextTickListEntry))
        {
            return false;
        }

        NextTickListEntry entry = (NextTickListEntry) o;
        // Minecraft compares the blocks with Block.isEqualTo, so two related blocks count as the
        // same and a null block matches nothing; this stub needs the very same Block object, and
        // two nulls match.
        return field_77183_a == entry.field_77183_a && field_77181_b == entry.field_77181_b && field_77182_c == entry.field_77182_c && field_151352_g == entry.field_151352_g;
    }

    @Override
    public int hashCode()
    {
        return (field_77183_a * 1024 * 1024 + field_77182_c * 1024 + field_77181_b) * 256;
    }

    public NextTickListEntry func_77176_a(long time)
    {
        field_77180_e = time;
        return this;
    }

    public void func_82753_a(int priority)
    {
        field_82754_f = priority;
    }

    @Override
    public int compareTo(NextTickListEntry entry)
    {
        if (field_77180_e != entry.field_77180_e)
        {
            return field_77180_e < entry.field_77180_e ? -1 : 1;
        }

        if (field_82754_f != entry.field_82754_f)
        {
            return field_82754_f - entry.field_82754_f;
        }

        return Long.compare(field_77178_g, entry.field_77178_g);
    }

    public Block func_151351_a()
    {
        return field_151352_g;
    }
}
