// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase.NBTPrimitive
{
    private byte data;

    NBTTagByte()
    {
    }

    public NBTTagByte(byte value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeByte(data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        tracker.func_152450_a(8);
        data = input.readByte();
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 1;
    }

    @Override
    public String toString()
    {
        return "" + data + "b";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagByte(data);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && data == ((NBTTagByte) obj).data;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ data;
    }

    @Override
    public long func_150291_c()
    {
        return (long) data;
    }

    @Override
    public int func_150287_d()
    {
        return data;
    }

    @Override
    public short func_150289_e()
    {
        return (short) (data & 65535);
    }

    @Override
    public byte func_150290_f()
    {
        return (byte) (data & 255);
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
