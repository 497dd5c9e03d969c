// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagEnd extends NBTBase
{
    @Override
    void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException
    {
    }

    @Override
    void func_74734_a(DataOutput output) throws IOException
    {
    }

    @Override
    public byte func_74732_a()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "END";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagEnd();
    }
}
