// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase.NBTPrimitive
{
    /**
     * Data is null until read; Minecraft's is 0.
     */
    NBTTagInt()
    {
    }

    public NBTTagInt(int value)
    {
        data = value;
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeInt(data.intValue());
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        tracker.func_152450_a(32);
        data = input.readInt();
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 3;
    }

    @Override
    public String toString()
    {
        return data + "";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagInt(data.intValue());
    }
}
