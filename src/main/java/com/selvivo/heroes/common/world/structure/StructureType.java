/*
 * Lists structure kinds with a string key, a factory that builds a Structure for a World, and
 * integer min, max and radius settings. get maps a key back to its constant.
 */
package com.selvivo.heroes.common.world.structure;

import java.util.function.Function;

import net.minecraft.world.World;

public enum StructureType
{
    NEXUS("eternity_nexus", StructureNexus::new, 48, 64, 8);
    
    public static final String[] NAMES;
    
    static
    {
        // Constants are built before this static block runs, so every key is already set. NAMES[i]
        // matches values()[i].
        NAMES = new String[values().length];
        
        for (int i = 0; i < NAMES.length; ++i)
        {
            NAMES[i] = values()[i].key;
        }
    }
    
    public final String key;
    private final Function<World, Structure> constructor;

    public final int minDistance;
    public final int maxDistance;
    public final int structureRadius;
    
    StructureType(String name, Function<World, Structure> factory, int min, int max, int radius)
    {
        key = name;
        constructor = factory;
        minDistance = min;
        maxDistance = max;
        structureRadius = radius;
    }
    
    public Structure construct(World world)
    {
        return constructor.apply(world);
    }
    
    public static StructureType get(String key)
    {
        for (StructureType type : values())
        {
            // A null key throws here. An unknown key falls through and returns null.
            if (key.equals(type.key))
            {
                return type;
            }
        }
        
        return null;
    }
}
