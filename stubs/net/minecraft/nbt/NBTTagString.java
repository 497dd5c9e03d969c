// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase
{
    private String data;

    public NBTTagString()
    {
        data = "";
    }

    public NBTTagString(String value)
    {
        data = value;

        if (value == null)
        {
            throw new IllegalArgumentException("Empty string not allowed");
        }
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
        output.writeUTF(data);
    }

    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
        data = input.readUTF();
        tracker.func_152450_a(16 * data.length());
    }

    @Override
    public byte func_74732_a()
    {
        return (byte) 8;
    }

    @Override
    public String toString()
    {
        return "\"" + data + "\"";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagString(data);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && data.equals(((NBTTagString) obj).data);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ data.hashCode();
    }

    @Override
    public String func_150285_a_()
    {
        return data;
    }
}
