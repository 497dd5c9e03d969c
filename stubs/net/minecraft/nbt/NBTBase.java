// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import net.minecraft.util.MathHelper;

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
        /** The tag's value, boxed as its own type (Byte, Short, Integer, Long, Float or Double). */
        Number data;

        @Override
        public boolean equals(Object obj)
        {
            // Boxed equals compares float and double tags by bit pattern, so here NaN equals NaN
            // and 0.0 differs from -0.0. Minecraft's own float and double tags compare the raw
            // values with ==, where NaN never equals itself and 0.0 equals -0.0.
            return super.equals(obj) && data.equals(((NBTPrimitive) obj).data);
        }

        @Override
        public int hashCode()
        {
            return super.hashCode() ^ data.hashCode();
        }

        public long func_150291_c()
        {
            return data.longValue();
        }

        public int func_150287_d()
        {
            return data instanceof Float || data instanceof Double ? MathHelper.func_76128_c(data.doubleValue()) : data.intValue();
        }

        public short func_150289_e()
        {
            return (short) func_150287_d();
        }

        public byte func_150290_f()
        {
            return (byte) func_150287_d();
        }

        public double func_150286_g()
        {
            return data.doubleValue();
        }

        public float func_150288_h()
        {
            return data.floatValue();
        }
    }
}
