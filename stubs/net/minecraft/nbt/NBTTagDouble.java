// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTBase.NBTPrimitive
{
    /**
     * Data is null until read; Minecraft's is 0.
     */
    NBTTagDouble()
    {
    }

    public NBTTagDouble(double value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeDouble(data.doubleValue());
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        tracker.func_152450_a(64);
        data = input.readDouble();
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 6;
    }

    @Override
    public String toString()
    {
        return data + "d";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagDouble(data.doubleValue());
    }
}
