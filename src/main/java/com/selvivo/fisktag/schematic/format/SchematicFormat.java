/*
 * Detects which ID-mapping tag a schematic carries and builds the matching SchematicIDMap. find
 * scans the constants in declaration order. createIDMap passes the constant itself to its factory,
 * so the map knows which tag name to read and write.
 */
package com.selvivo.fisktag.schematic.format;

import java.util.function.Function;

import net.minecraft.nbt.NBTTagCompound;

public enum SchematicFormat
{
    UNKNOWN(null, format -> new EmptySchematicIDMap()),
    MCEDIT2("BlockIDs", MCEdit2SchematicIDMap::new),
    SCHEMATICA("SchematicaMapping", SchematicaSchematicIDMap::new);

    public final String tagName;
    private final Function<SchematicFormat, SchematicIDMap> idMapFactory;

    private SchematicFormat(String tagName, Function<SchematicFormat, SchematicIDMap> idMapFactory)
    {
        this.tagName = tagName;
        this.idMapFactory = idMapFactory;
    }

    public SchematicIDMap createIDMap()
    {
        return idMapFactory.apply(this);
    }

    public static SchematicFormat find(NBTTagCompound nbt)
    {
        for (SchematicFormat format : values())
        {
            // UNKNOWN has no tag name, so it is never matched here and is only the fallback. If
            // both tags are present, MCEDIT2 wins because it is declared first.
            if (format.tagName != null && nbt.func_150297_b(format.tagName, 10))
            {
                return format;
            }
        }

        return UNKNOWN;
    }
}
