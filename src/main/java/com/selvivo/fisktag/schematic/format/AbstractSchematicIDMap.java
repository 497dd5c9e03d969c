/*
 * Maps numeric block IDs to blocks through a name table read from the NBT compound named by the
 * format. Subclasses fill the shared int-to-name map in readFromTag, and get resolves names from
 * it. writeToNBT writes the same compound back unchanged, so nothing is written until readFromNBT
 * has run.
 */
package com.selvivo.fisktag.schematic.format;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IntHashMap;

public abstract class AbstractSchematicIDMap implements SchematicIDMap
{
    protected final SchematicFormat format;

    private final IntHashMap idMap = new IntHashMap();
    private NBTTagCompound idTag;

    public AbstractSchematicIDMap(SchematicFormat format)
    {
        this.format = format;
    }

    @Override
    public Block get(int id)
    {
        String str = (String) idMap.func_76041_a(id);
        // An ID with no stored name falls back to the Blocks constant rather than null.
        return str != null ? Block.func_149684_b(str) : Blocks.field_150350_a;
    }

    protected abstract void readFromTag(NBTTagCompound tag, IntHashMap idMap);

    @Override
    public final void readFromNBT(NBTTagCompound nbt)
    {
        idTag = nbt.func_74775_l(format.tagName);
        readFromTag(idTag, idMap);
    }

    @Override
    public final void writeToNBT(NBTTagCompound nbt)
    {
        if (idTag != null)
        {
            nbt.func_74782_a(format.tagName, idTag);
        }
    }
}
