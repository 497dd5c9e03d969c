/*
 * Contract for turning schematic block IDs into blocks and for carrying the mapping tag through
 * NBT reads and writes.
 */
package com.selvivo.fisktag.schematic.format;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public interface SchematicIDMap
{
    Block get(int id);

    void readFromNBT(NBTTagCompound nbt);

    void writeToNBT(NBTTagCompound nbt);
}
