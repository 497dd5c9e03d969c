/*
 * Pairs a StructureType with a DimensionalCoords position. It answers whether a block position
 * lies within that type's structureRadius, and it gives value equality so that instances can serve
 * as set or map keys.
 */
package com.selvivo.heroes.common.world.structure;

import com.selvivo.heroes.common.DimensionalCoords;

import java.util.Objects;

public class StructureLocation
{
    public final StructureType type;
    public final DimensionalCoords coords;
    
    public StructureLocation(StructureType type, DimensionalCoords coords)
    {
        this.type = type;
        this.coords = coords;
    }
    
    public boolean isInRangeTo(int x, int y, int z, int dimension)
    {
        // The dimension must match first. The value coords.func_71569_e returns is then compared,
        // strictly, with the radius squared. For NEXUS, radius 8, the bound is 64.
        return dimension == coords.dimension && coords.func_71569_e(x, y, z) < type.structureRadius * type.structureRadius;
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(coords, type);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof StructureLocation))
        {
            return false;
        }
        else
        {
            StructureLocation other = (StructureLocation) obj;
            // Uses the same two fields as hashCode, so equal locations hash alike. An enum type
            // can be compared with ==.
            return Objects.equals(coords, other.coords) && type == other.type;
        }
    }
}
