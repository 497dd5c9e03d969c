/*
 * Links a transformation to two data variables, a boolean toggle and a float timer, each requested
 * by name from DataVar.REGISTRY, plus a duration time that defaults to 10. read returns an
 * instance only when both "toggleData" and "timerData" are given as strings. In any other case,
 * including non-object input, it returns null.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.data.DataRequest;
import com.selvivo.heroes.common.data.var.DataVar;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Transformation
{
    public final DataRequest<Boolean> toggle;
    public final DataRequest<Float> timer;
    public final int time;

    public Transformation(DataRequest<Boolean> toggle, DataRequest<Float> timer, int time)
    {
        this.toggle = toggle;
        this.timer = timer;
        this.time = time;
    }

    public static Transformation read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            DataRequest<Boolean> toggle = null;
            DataRequest<Float> timer = null;
            int time = 10;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A "time" given as a string passes to the string branch, matches neither data
                    // name, and is skipped.
                    if (name.equals("time") && in.peek() == JsonToken.NUMBER)
                    {
                        // The time is truncated, so 12.9 becomes 12.
                        time = (int) in.nextDouble();
                        continue;
                    }
                    else if (in.peek() == JsonToken.STRING)
                    {
                        if (name.equals("toggleData"))
                        {
                            toggle = DataVar.REGISTRY.request(in.nextString(), Boolean.class);
                            continue;
                        }
                        else if (name.equals("timerData"))
                        {
                            timer = DataVar.REGISTRY.request(in.nextString(), Float.class);
                            continue;
                        }
                    }
                }

                // This discards values for unknown keys and values of the wrong type.
                in.skipValue();
            }

            in.endObject();

            // Both variables are required. An object with only "toggleData" is still read to its
            // end, and then null is returned.
            if (toggle != null && timer != null)
            {
                return new Transformation(toggle, timer, time);
            }
        }

        return null;
    }
}
