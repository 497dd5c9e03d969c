// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagIntArray extends NBTBase
{
    private int[] data;

    NBTTagIntArray()
    {
    }

    public NBTTagIntArray(int[] value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeInt(data.length);

        for (int i : data)
        {
            output.writeInt(i);
        }
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        int length = input.readInt();
        tracker.func_152450_a(32 * length);
        data = new int[length];

        for (int i = 0; i < length; ++i)
        {
            data[i] = input.readInt();
        }
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 11;
    }

    @Override
    public String toString()
    {
        String s = "[";

        for (int i : data)
        {
            s = s + i + ",";
        }

        return s + "]";
    }

    @Override
    public NBTBase func_74737_b()
    {
        int[] copy = new int[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        return new NBTTagIntArray(copy);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && Arrays.equals(data, ((NBTTagIntArray) obj).data);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ Arrays.hashCode(data);
    }

    public int[] func_150302_c()
    {
        return data;
    }
}
