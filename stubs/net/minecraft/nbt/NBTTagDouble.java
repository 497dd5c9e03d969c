// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import net.minecraft.util.MathHelper;

public class NBTTagDouble extends NBTBase.NBTPrimitive
{
    private double data;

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
        output.writeDouble(data);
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
        return "" + data + "d";
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagDouble(data);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && data == ((NBTTagDouble) obj).data;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode() ^ (int) (Double.doubleToLongBits(data) ^ Double.doubleToLongBits(data) >>> 32);
    }

    @Override
    public long func_150291_c()
    {
        return (long) data;
    }

    @Override
    public int func_150287_d()
    {
        return MathHelper.func_76128_c(data);
    }

    @Override
    public short func_150289_e()
    {
        return (short) (MathHelper.func_76128_c(data) & 65535);
    }

    @Override
    public byte func_150290_f()
    {
        return (byte) (MathHelper.func_76128_c(data) & 255);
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
