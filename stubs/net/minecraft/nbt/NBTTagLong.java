// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTBase.NBTPrimitive
{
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
        output.writeLong(data.longValue());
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
        return data + "L";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagLong(data.longValue());
    }
}
