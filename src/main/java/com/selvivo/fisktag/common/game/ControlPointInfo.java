/*
 * Holds a control point's fixed settings: an optional name key, a range, a height and an edge
 * count. Values come from JSON, NBT or a byte buffer, and go back out to NBT or a buffer. The JSON
 * reader and the one-argument constructor share the defaults range 1, height 2 and 24 edges.
 * ControlPoint uses range and height to build its zone, and uses the edge count to choose between
 * a square zone and a round one.
 */
package com.selvivo.fisktag.common.game;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

public class ControlPointInfo
{
    /**
     * No name with the default range, height and edges.
     */
    public static final ControlPointInfo EMPTY = new ControlPointInfo((String) null);
    
    private final String unlocalizedName;
    private final float range;
    private final float height;
    private final int edges;
    
    public ControlPointInfo(String unlocalizedName, float range, float height, int edges)
    {
        // An empty name is stored as null, so the empty string written by toBytes for a missing
        // name reads back as null.
        this.unlocalizedName = unlocalizedName != null && unlocalizedName.isEmpty() ? null : unlocalizedName;
        this.range = range;
        this.height = height;
        // Clamped to 0..255 so it fits the unsigned byte used in NBT and on the wire; for example
        // 300 becomes 255.
        this.edges = MathHelper.func_76125_a(edges, 0, 255);
    }
    
    public ControlPointInfo(String unlocalizedName)
    {
        this(unlocalizedName, 1, 2, 24);
    }
    
    public ControlPointInfo(NBTTagCompound nbt)
    {
        // Tag type 8 is a string; Range and Height missing from the tag read as 0 rather than the
        // JSON defaults.
        this(nbt.func_150297_b("Name", 8) ? nbt.func_74779_i("Name") : null, nbt.func_74760_g("Range"), nbt.func_74760_g("Height"), nbt.func_74771_c("Edges") & 0xFF);
    }
    
    public ControlPointInfo(ByteBuf buf)
    {
        this(ByteBufUtils.readUTF8String(buf), buf.readFloat(), buf.readFloat(), buf.readByte() & 0xFF);
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        if (unlocalizedName != null)
        {
            nbt.func_74778_a("Name", unlocalizedName);
        }
        
        nbt.func_74776_a("Range", range);
        nbt.func_74776_a("Height", height);
        nbt.func_74774_a("Edges", (byte) edges);
        
        return nbt;
    }
    
    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, unlocalizedName != null ? unlocalizedName : "");
        buf.writeFloat(range);
        buf.writeFloat(height);
        buf.writeByte(edges);
    }
    
    public String getUnlocalizedName()
    {
        return unlocalizedName;
    }
    
    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }
    
    public float getRange()
    {
        // Adds half a block, so a configured range of 1 gives 1.5.
        return range + 0.5F;
    }
    
    public float getHeight()
    {
        return height;
    }
    
    public int getEdges()
    {
        return edges;
    }
    
    public static ControlPointInfo read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.STRING)
        {
            // A bare string is taken as just the name, with default shape values.
            return new ControlPointInfo(in.nextString());
        }
        
        // Any other non-object value is consumed so the reader stays in step, and null is
        // returned.
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return null;
        }

        String unlocalizedName = null;
        float range = 1;
        float height = 2;
        int edges = 24;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                // Each known key is read only when its value has the expected type; otherwise the
                // skipValue below consumes it, leaving the default.
                if (name.equals("name") && in.peek() == JsonToken.STRING)
                {
                    unlocalizedName = in.nextString();
                    continue;
                }
                
                if (name.equals("range") && in.peek() == JsonToken.NUMBER)
                {
                    range = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("height") && in.peek() == JsonToken.NUMBER)
                {
                    height = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("edges") && in.peek() == JsonToken.NUMBER)
                {
                    // Fractional edge counts are truncated, so 5.9 becomes 5, before the
                    // constructor clamps the value.
                    edges = (int) in.nextDouble();
                    continue;
                }
            }
                    
            // Skips the value of an unknown key or of a known key with the wrong type.
            in.skipValue();
        }

        in.endObject();
        return new ControlPointInfo(unlocalizedName, range, height, edges);
    }
}
