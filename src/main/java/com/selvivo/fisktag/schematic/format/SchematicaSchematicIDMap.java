/*
 * Reads an ID table stored the other way round: keys are block names and values are numeric IDs.
 */
package com.selvivo.fisktag.schematic.format;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IntHashMap;

public class SchematicaSchematicIDMap extends AbstractSchematicIDMap
{
    public SchematicaSchematicIDMap(SchematicFormat format)
    {
        super(format);
    }

    @Override
    protected void readFromTag(NBTTagCompound tag, IntHashMap idMap)
    {
        for (String key : tag.func_150296_c())
        {
            // Each key becomes the stored name for the ID read from its value, so a repeated ID
            // keeps the last key visited.
            idMap.func_76038_a(tag.func_74765_d(key), key);
        }
    }
}
