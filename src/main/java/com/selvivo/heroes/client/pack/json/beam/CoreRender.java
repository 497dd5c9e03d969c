/*
 * Holds the core settings for the lightning renderer: the core's colour, read as an int, and
 * whether it blends additively, where false makes render switch the blend pair for the core pass.
 * read builds one from a JSON object, keeping the defaults for absent keys, or skips a non-object
 * value and returns null.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class CoreRender
{
    private int color = 0xFFFFFF;
    private boolean additiveBlending = true;

    public int getColor()
    {
        return color;
    }

    public boolean isAdditive()
    {
        return additiveBlending;
    }

    public static CoreRender read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            CoreRender core = new CoreRender();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // color is taken for any value type, unlike additiveBlending, which must be a
                    // boolean or it is skipped.
                    if (name.equals("color"))
                    {
                        core.color = JsonHelper.readInt(in, -1);
                        continue;
                    }

                    if (name.equals("additiveBlending") && in.peek() == JsonToken.BOOLEAN)
                    {
                        core.additiveBlending = in.nextBoolean();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return core;
        }

        in.skipValue();
        return null;
    }
}
