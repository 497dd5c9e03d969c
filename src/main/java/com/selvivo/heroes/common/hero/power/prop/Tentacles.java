/*
 * Reads a JSON array of three-number arrays into tentacle positions as Vec3 values, skipping
 * entries that are not arrays. It returns null when the input is not an array or contains no inner
 * arrays, so any non-null result has at least one position.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Vec3;

public class Tentacles
{
    public final Vec3[] positions;

    public Tentacles(Vec3[] positions)
    {
        // The array is kept as passed in, with no copy.
        this.positions = positions;
    }

    public static Tentacles read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Vec3> list = new ArrayList<>();

            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    // Each inner array is read as three floats and then turned into a vector.
                    list.add(Vectors.create(JsonHelper.readArray3f(in)));
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();

            if (!list.isEmpty())
            {
                return new Tentacles(list.toArray(new Vec3[0]));
            }
        }

        return null;
    }
}
