/*
 * Read-only script view of a DimensionalCoords whose getters read its fields at call time, and
 * toString joins them, e.g. x 10, y 64, z -3 in dimension 0 gives "[10, 64, -3 in 0]".
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;

/**
 * Script view of block coordinates in a dimension. A null value stays null.
 */
@Accessor
public class JSCoords
{
    private final DimensionalCoords coords;

    private JSCoords(DimensionalCoords coords)
    {
        this.coords = coords;
    }

    public static JSCoords wrap(DimensionalCoords coords)
    {
        // Null maps to null, so an existing JSCoords always holds coordinates and its getters need
        // no null check of their own.
        return coords != null ? new JSCoords(coords) : null;
    }

    @Desc("Gets the X-coordinate of these coordinates.")
    public int x()
    {
        return coords.field_71574_a;
    }

    @Desc("Gets the Y-coordinate of these coordinates.")
    public int y()
    {
        return coords.field_71572_b;
    }

    @Desc("Gets the Z-coordinate of these coordinates.")
    public int z()
    {
        return coords.field_71573_c;
    }

    @Desc("Gets the id of the dimension these coordinates are in.")
    public int dimension()
    {
        return coords.dimension;
    }

    @Override
    public String toString()
    {
        return String.format("[%s, %s, %s in %s]", x(), y(), z(), dimension());
    }
}
