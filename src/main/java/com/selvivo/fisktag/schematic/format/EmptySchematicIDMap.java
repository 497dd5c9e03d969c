/*
 * Fallback ID map for schematics with no recognised mapping tag: IDs go straight to Block's own
 * lookup, and reading or writing NBT does nothing.
 */
package com.selvivo.fisktag.schematic.format;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public class EmptySchematicIDMap implements SchematicIDMap
{
    @Override
    public Block get(int id)
    {
        return Block.func_149729_e(id);
    }

    @Override
    public void readFromNBT(NBTTagCompound nbt)
    {
    }

    @Override
    public void writeToNBT(NBTTagCompound nbt)
    {
    }
}
