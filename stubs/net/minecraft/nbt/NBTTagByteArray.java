// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase
{
    private byte[] data;

    NBTTagByteArray()
    {
    }

    public NBTTagByteArray(byte[] value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeInt(data.length);
        output.write(data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        int length = input.readInt();
        tracker.func_152450_a(8 * length);
        data = new byte[length];
        input.readFully(data);
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 7;
    }

    @Override
    public String toString()
    {
        return "[" + data.length + " bytes]";
    }

    @Override
    public NBTBase func_74737_b()
    {
        byte[] copy = new byte[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        return new NBTTagByteArray(copy);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && Arrays.equals(data, ((NBTTagByteArray) obj).data);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ Arrays.hashCode(data);
    }

    public byte[] func_150292_c()
    {
        return data;
    }
}
