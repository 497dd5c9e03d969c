/*
 * Holds a block position together with a dimension id, and moves it to and from NBT and network
 * buffers. On both paths the order is x, y, z, dimension, and the reader must match the writer.
 */
package com.selvivo.heroes.common;

import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;

/**
 * Block coordinates together with the dimension they lie in; equal only when the dimension also
 * matches.
 */
public class DimensionalCoords extends ChunkCoordinates implements SaveHelper.ISerializableObject<DimensionalCoords>
{
    public int dimension;

    public DimensionalCoords(int x, int y, int z, int dimension)
    {
        super(x, y, z);
        this.dimension = dimension;
    }

    public DimensionalCoords(NBTTagCompound nbt)
    {
        this(nbt.func_74762_e("X"), nbt.func_74762_e("Y"), nbt.func_74762_e("Z"), nbt.func_74762_e("Dimension"));
    }

    public DimensionalCoords(ByteBuf buf)
    {
        // Java evaluates arguments left to right, so the four ints are read in the same order
        // toBytes writes them.
        this(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    @Override
    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74768_a("X", field_71574_a);
        nbt.func_74768_a("Y", field_71572_b);
        nbt.func_74768_a("Z", field_71573_c);
        nbt.func_74768_a("Dimension", dimension);
        return nbt;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(field_71574_a);
        buf.writeInt(field_71572_b);
        buf.writeInt(field_71573_c);
        buf.writeInt(dimension);
    }

    @Override
    public boolean equals(Object obj)
    {
        // The instanceof test comes first so the cast is sound, and super.equals compares the
        // inherited coordinates.
        return obj instanceof DimensionalCoords && super.equals(obj) && ((DimensionalCoords) obj).dimension == dimension;
    }

    @Override
    public int hashCode()
    {
        // Mixing dimension into the inherited hash keeps hashCode consistent with equals, which
        // also compares dimension.
        return super.hashCode() * 31 + dimension;
    }
}
