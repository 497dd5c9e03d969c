/*
 * Parses one beam appearance from a JSON object into an immutable bundle of renderer, start and
 * end opacity, and scale. The "type" key picks a BeamRenderType by constant name and creates a
 * fresh renderer. Keys not handled here are passed to that renderer, so renderer-specific keys
 * only take effect when they come after "type". Without a valid type, read returns null.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class BeamAspect
{
    public final IBeamRenderer renderer;
    public final float opacityStart;
    public final float opacityEnd;
    public final float scale;

    public BeamAspect(IBeamRenderer renderer, float opacity0, float opacity1, float scale)
    {
        this.renderer = renderer;
        this.opacityStart = opacity0;
        this.opacityEnd = opacity1;
        this.scale = scale;
    }

    public static BeamAspect read(JsonReader in) throws IOException
    {
        IBeamRenderer renderer = null;

        // All three default to 1, so an object holding only a type gives full opacity at unit
        // scale.
        float opacity0 = 1;
        float opacity1 = 1;
        float scale = 1;

        String name;

        in.beginObject();
        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    try
                    {
                        // valueOf matches the exact constant name, so "laser" fails; name is
                        // reassigned to the value so the warning shows the rejected string rather
                        // than the key.
                        renderer = BeamRenderType.valueOf(name = in.nextString()).renderer.get();
                    }
                    catch (IllegalArgumentException e)
                    {
                        HeroPackEngine.warnWithPath("Unknown Beam Aspect '{}'", name);
                    }
                }
                else if (name.equals("opacity"))
                {
                    if (in.peek() == JsonToken.NUMBER)
                    {
                        // A single number sets both ends, so 0.5 gives start 0.5 and end 0.5.
                        opacity0 = opacity1 = (float) in.nextDouble();
                    }
                    else if (in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // array[0] becomes the start and array[1] the end opacity.
                        float[] array = JsonHelper.readArray(in, new float[2], t -> t);
                        opacity0 = array[0];
                        opacity1 = array[1];
                    }
                    else if (in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        // In the object form only numeric "start" and "end" are applied, each
                        // continue bypassing the skipValue below; the value of any other entry is
                        // skipped.
                        in.beginObject();
                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                if (in.peek() == JsonToken.NUMBER)
                                {
                                    if (name.equals("start"))
                                    {
                                        opacity0 = (float) in.nextDouble();
                                        continue;
                                    }
                                    else if (name.equals("end"))
                                    {
                                        opacity1 = (float) in.nextDouble();
                                        continue;
                                    }
                                }
                            }
                            in.skipValue();
                        }
                        in.endObject();
                    }
                    else
                    {
                        in.skipValue();
                    }
                }
                else if (name.equals("scale") && in.peek() == JsonToken.NUMBER)
                {
                    scale = (float) in.nextDouble();
                }
                else if (renderer != null)
                {
                    // A "scale" that is not a number, or any unrecognised key, reaches the
                    // renderer here, which receives the key and the kind of the next token.
                    renderer.read(in, name, in.peek());
                }
                else
                {
                    // Before a type has been read there is no renderer to hand such keys to, so
                    // their values are thrown away.
                    in.skipValue();
                }
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();

        // Opacity and scale settings are dropped when no renderer was created.
        return renderer != null ? new BeamAspect(renderer, opacity0, opacity1, scale) : null;
    }
}
