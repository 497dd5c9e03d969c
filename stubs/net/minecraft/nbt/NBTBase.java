// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase
{
    public static final String[] field_82578_b = new String[] {"END", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE", "BYTE[]", "STRING", "LIST", "COMPOUND", "INT[]"};

    abstract void func_74734_a(DataOutput output) throws IOException;

    abstract void func_152446_a(DataInput input, int depth, NBTSizeTracker tracker) throws IOException;

    @Override
    public abstract String toString();

    public abstract byte func_74732_a();

    protected static NBTBase func_150284_a(byte id)
    {
        switch (id)
        {
        case 0:
            return new NBTTagEnd();
        case 1:
            return new NBTTagByte();
        case 2:
            return new NBTTagShort();
        case 3:
            return new NBTTagInt();
        case 4:
            return new NBTTagLong();
        case 5:
            return new NBTTagFloat();
        case 6:
            return new NBTTagDouble();
        case 7:
            return new NBTTagByteArray();
        case 8:
            return new NBTTagString();
        case 9:
            return new NBTTagList();
        case 10:
            return new NBTTagCompound();
        case 11:
            return new NBTTagIntArray();
        default:
            return null;
        }
    }

    public abstract NBTBase func_74737_b();

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof NBTBase && func_74732_a() == ((NBTBase) obj).func_74732_a();
    }

    @Override
    public int hashCode()
    {
        return func_74732_a();
    }

    protected String func_150285_a_()
    {
        return toString();
    }

    public abstract static class NBTPrimitive extends NBTBase
    {
        public abstract long func_150291_c();

        public abstract int func_150287_d();

        public abstract short func_150289_e();

        public abstract byte func_150290_f();

        public abstract double func_150286_g();

        public abstract float func_150288_h();
    }
}
