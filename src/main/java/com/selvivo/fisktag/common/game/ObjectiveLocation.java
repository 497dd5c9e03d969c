/*
 * Records one objective position inside a map's schematic, with its type and its index in the
 * map's objective list. It can be saved to NBT and turned into a live ControlPoint at world
 * coordinates. ObjectiveType lists the three objective kinds, each with a block metadata value and
 * a lowercase key used for JSON names, NBT keys and translation keys.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.schematic.Schematic;
import com.selvivo.heroes.util.FiskServerUtils;

import java.util.Locale;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.StatCollector;

public class ObjectiveLocation
{
    public final FTMap map;
    public final ObjectiveType type;
    public final int x, y, z;
    public final int index;
    
    public ObjectiveLocation(FTMap map, ObjectiveType type, int x, int y, int z, int index)
    {
        this.map = map;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.index = index;
    }
    
    public ObjectiveLocation(FTMap map, NBTTagCompound nbt, int index)
    {
        // Only the type and position are stored; the map and index come from the caller, and FTMap
        // passes the list position.
        type = ObjectiveType.fromOrdinal(nbt.func_74771_c("Type"));
        x = nbt.func_74762_e("x");
        y = nbt.func_74762_e("y");
        z = nbt.func_74762_e("z");
        
        this.map = map;
        this.index = index;
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74774_a("Type", (byte)type.ordinal());
        nbt.func_74768_a("x", x);
        nbt.func_74768_a("y", y);
        nbt.func_74768_a("z", z);
        return nbt;
    }
    
    public ControlPoint makeControlPoint(ChunkCoordinates coords, Schematic s)
    {
        // Copies the coordinates so the caller's object is left unchanged.
        coords = new ChunkCoordinates(coords);
        // Offsets by half the schematic size with integer division to match the centring in
        // getBounds. For example, with width 31 and x 0, the point lands 15 blocks below the given
        // x.
        coords.field_71574_a += x - s.width / 2;
        coords.field_71572_b += y;
        coords.field_71573_c += z - s.length / 2;
        return new ControlPoint(coords, type, map.getControlPointInfo(type), index);
    }
    
    public enum ObjectiveType
    {
        NEUTRAL(0),
        RED(14),
        BLUE(11);
        
        public final int metadata;
        public final String key;
        
        private ObjectiveType(int metadata)
        {
            this.metadata = metadata;
            // The key is the lowercase constant name: "neutral", "red" or "blue".
            key = name().toLowerCase(Locale.ROOT);
        }
        
        public String getLocalizedName()
        {
            return StatCollector.func_74838_a("gui.ingame.controlPoint." + key);
        }
        
        public ObjectiveType cycle()
        {
            return FiskServerUtils.get(values(), ordinal() + 1);
        }
        
        public static ObjectiveType fromKey(String key)
        {
            // Returns null for any other key, and FTMap.read then skips that entry.
            switch(key)
            {
                case "neutral":
                    return NEUTRAL;
                case "red":
                    return RED;
                case "blue":
                    return BLUE;
                default:
                    return null;
            }
        }
        
        public static ObjectiveType fromOrdinal(int ordinal)
        {
            return FiskServerUtils.get(values(), ordinal);
        }
    }
}
