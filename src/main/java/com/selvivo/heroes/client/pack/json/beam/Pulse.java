/*
 * Holds pulse settings (length, size and frequency, defaulting to 1, 0.5 and 0.25) exposed through
 * getters. read builds one from a JSON object, keeping each default unless its key holds a number,
 * and for any non-object value it skips the value and returns null.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Pulse
{
    private double length = 1;
    private double size = 0.5;
    private double frequency = 0.25;

    public double getLength()
    {
        return length;
    }

    public double getSize()
    {
        return size;
    }

    public double getFrequency()
    {
        return frequency;
    }

    public static Pulse read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Pulse pulse = new Pulse();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // Any other key, or a listed key whose value is not a number, is skipped so
                    // the reader moves on to the next name.
                    if (name.equals("length") && in.peek() == JsonToken.NUMBER)
                    {
                        pulse.length = in.nextDouble();
                        continue;
                    }

                    if (name.equals("size") && in.peek() == JsonToken.NUMBER)
                    {
                        pulse.size = in.nextDouble();
                        continue;
                    }

                    if (name.equals("frequency") && in.peek() == JsonToken.NUMBER)
                    {
                        pulse.frequency = in.nextDouble();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return pulse;
        }

        in.skipValue();
        return null;
    }
}
