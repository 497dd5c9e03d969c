// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTBase.NBTPrimitive
{
    private long data;

    NBTTagLong()
    {
    }

    public NBTTagLong(long value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeLong(data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        tracker.func_152450_a(64);
        data = input.readLong();
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 4;
    }

    @Override
    public String toString()
    {
        return "" + data + "L";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagLong(data);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && data == ((NBTTagLong) obj).data;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ (int) (data ^ data >>> 32);
    }

    @Override
    public long func_150291_c()
    {
        return (long) data;
    }

    @Override
    public int func_150287_d()
    {
        return (int) data;
    }

    @Override
    public short func_150289_e()
    {
        return (short) ((int) data & 65535);
    }

    @Override
    public byte func_150290_f()
    {
        return (byte) ((int) data & 255);
    }

    @Override
    public double func_150286_g()
    {
        return (double) data;
    }

    @Override
    public float func_150288_h()
    {
        return (float) data;
    }
}
