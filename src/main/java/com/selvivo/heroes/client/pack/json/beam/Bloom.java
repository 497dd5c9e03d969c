/*
 * Holds bloom settings used by both beam renderers. strength is split across passes as alpha,
 * spread and dropoff set how each halo grows, quality scales the pass count, and scaleToSize lets
 * the lightning renderer scale halos by the beam's smaller side. read builds one from a JSON
 * object, keeping these defaults for absent keys, or skips any other value and returns null.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Bloom
{
    private float strength = 0.75F;
    private double spread = 2.5;
    private double dropoff = 1;
    private double quality = 1;
    private boolean scaleToSize = false;

    public float getStrength()
    {
        return strength;
    }

    public double getSpread()
    {
        return spread;
    }

    public double getDropoff()
    {
        return dropoff;
    }

    public double getQuality()
    {
        return quality;
    }

    public boolean scaleToSize()
    {
        return scaleToSize;
    }

    public static Bloom read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Bloom bloom = new Bloom();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A known key with the wrong value type falls through to skipValue, which
                    // drops that value and keeps the default.
                    if (name.equals("strength") && in.peek() == JsonToken.NUMBER)
                    {
                        bloom.strength = (float)in.nextDouble();
                        continue;
                    }

                    if (name.equals("spread") && in.peek() == JsonToken.NUMBER)
                    {
                        bloom.spread = in.nextDouble();
                        continue;
                    }

                    if (name.equals("dropoff") && in.peek() == JsonToken.NUMBER)
                    {
                        bloom.dropoff = in.nextDouble();
                        continue;
                    }

                    if (name.equals("quality") && in.peek() == JsonToken.NUMBER)
                    {
                        bloom.quality = in.nextDouble();
                        continue;
                    }

                    if (name.equals("scaleToSize") && in.peek() == JsonToken.BOOLEAN)
                    {
                        bloom.scaleToSize = in.nextBoolean();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return bloom;
        }

        // The null result is what the renderers test for, so a malformed bloom entry is drawn as
        // no bloom.
        in.skipValue();
        return null;
    }
}
