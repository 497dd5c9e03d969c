/*
 * Reads a JSON value into a fixed list of FloatData once. After that, get resolves every entry
 * against an entity into a new float array of the same length and order.
 */
package com.selvivo.heroes.client.pack.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;

/**
 * Several FloatData values read together, for animations that take more than one input: an array
 * of numbers and data variable keys, or a single one.
 */
public class FloatDataArray
{
    /**
     * Shared instance with no entries; its get returns an empty array.
     */
    public static final FloatDataArray EMPTY = new FloatDataArray(new FloatData[0]);

    private final FloatData[] data;

    private FloatDataArray(FloatData[] data)
    {
        this.data = data;
    }

    public float[] get(Entity entity, float defaultValue)
    {
        float[] values = new float[data.length];

        for (int i = 0; i < values.length; ++i)
        {
            values[i] = data[i].get(entity, defaultValue);
        }

        return values;
    }

    public static FloatDataArray read(JsonReader in) throws IOException
    {
        List<FloatData> list = new ArrayList<>();

        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            in.beginArray();

            while (in.hasNext())
            {
                // Entries that FloatData cannot read still take a place and return the default, so
                // [1, true, "key"] gives three values with the middle one the default.
                list.add(FloatData.read(in));
            }

            in.endArray();
        }
        else
        {
            list.add(FloatData.read(in));
        }

        return new FloatDataArray(list.toArray(new FloatData[0]));
    }
}
