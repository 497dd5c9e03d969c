/*
 * Reads an ID table whose keys are decimal block IDs and whose values are block names.
 */
package com.selvivo.fisktag.schematic.format;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IntHashMap;

public class MCEdit2SchematicIDMap extends AbstractSchematicIDMap
{
    public MCEdit2SchematicIDMap(SchematicFormat format)
    {
        super(format);
    }

    @Override
    protected void readFromTag(NBTTagCompound tag, IntHashMap idMap)
    {
        for (String key : tag.func_150296_c())
        {
            try
            {
                // The empty catch skips any key that is not an integer, so "1" maps ID 1 to its
                // string value and "foo" is ignored.
                int id = Integer.valueOf(key);
                idMap.func_76038_a(id, tag.func_74779_i(key));
            }
            catch (NumberFormatException e)
            {
            }
        }
    }
}
