/*
 * Parses one shape entry, given either as an object of named options or as a bare data array, and
 * holds the result. The entry's format reads the data array itself, so one parser serves every
 * format. Options left out default to zero rotation, a 0.5 by 0.5 size and a random seed.
 */
package com.selvivo.heroes.client.pack.json.shape;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Random;

import javax.vecmath.Point2f;

import net.minecraft.util.MathHelper;

public class ShapeEntry
{
    public final float[] data;
    public final float[] rotation;
    public final Long seed;
    public final Float spin;
    public final Point2f size;

    public ShapeEntry(float[] data, float[] rotation, Long seed, Float spin, Point2f size)
    {
        this.data = data;
        this.rotation = rotation;
        // A missing seed becomes a fresh random long, so unseeded entries differ from each other.
        this.seed = seed == null ? new Random().nextLong() : seed;
        this.spin = spin;
        this.size = size;
    }

    public static ShapeEntry read(JsonReader in, IShapeFormat format) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            float[] data = null;
            float[] rotation = new float[3];
            Point2f size = new Point2f(0.5F, 0.5F);
            Float spin = null;
            Long seed = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // Each key matches only with the expected token type; a match consumes the
                    // value and continues, while other keys or types fall through to skipValue.
                    if (name.equals("data") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        data = format.read(in);
                        continue;
                    }
                    else if (name.equals("rotation") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // Rotation is written in degrees and kept in radians, so [90, 0, 0]
                        // becomes about [1.571, 0, 0].
                        rotation = JsonHelper.readArray(in, new float[3], f -> (float) Math.toRadians(f));
                        continue;
                    }
                    else if (name.equals("seed") && in.peek() == JsonToken.NUMBER)
                    {
                        // The seed is read as a double and cast, so integers beyond 2^53 lose
                        // precision and values past the long range saturate.
                        seed = (long) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("rotIndex") && in.peek() == JsonToken.NUMBER)
                    {
                        // rotIndex and spin both set spin, so the later key wins.
                        spin = MathHelper.func_76126_a(1 + (int) in.nextDouble());
                        continue;
                    }
                    else if (name.equals("spin") && in.peek() == JsonToken.NUMBER)
                    {
                        spin = (float) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("size") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        size.set(JsonHelper.readArray(in, new float[2], f -> f));
                        continue;
                    }
                }
                in.skipValue();
            }

            in.endObject();

            // Without a data array the object yields null, as does any value that is neither
            // object nor array.
            if (data != null)
            {
                return new ShapeEntry(data, rotation, seed, spin, size);
            }
        }
        else if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            return new ShapeEntry(format.read(in), new float[3], null, null, new Point2f(0.5F, 0.5F));
        }
        else
        {
            in.skipValue();
        }

        return null;
    }
}
