package com.selvivo.heroes.client.pack.json.cloud;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * The colour of a cloud particle over its life: from start, at birth, to end, when it dies. A
 * single colour (a number or a hex string) stays the same; {"start": ..., "end": ...} fades.
 */
public class ParticleColor
{
    public final float[] start;
    public final float[] end;

    public ParticleColor(int start, int end)
    {
        this.start = SHRenderHelper.hexToRGB(start);
        this.end = SHRenderHelper.hexToRGB(end);
    }

    public float get(int channel, float progress)
    {
        // Linear: a channel going from 0.2 to 0.6 gives 0.3 at progress 0.25. Progress outside 0
        // to 1 overshoots.
        return start[channel] + (end[channel] - start[channel]) * progress;
    }

    public static ParticleColor read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            int color = JsonHelper.readInt(in, 0xFFFFFF);
            return new ParticleColor(color, color);
        }

        Integer start = null;
        Integer end = null;

        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            if (name.equals("start"))
            {
                // An unreadable value gives the default colour here, not the other end's colour.
                start = JsonHelper.readInt(in, 0xFFFFFF);
            }
            else if (name.equals("end"))
            {
                end = JsonHelper.readInt(in, 0xFFFFFF);
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();

        // A fade given only one end keeps that colour throughout.
        int s = start != null ? start : end != null ? end : 0xFFFFFF;
        // With only {"end": X}, the fade runs from X to X. With neither key, both ends take the
        // default colour.
        return new ParticleColor(s, end != null ? end : s);
    }
}
