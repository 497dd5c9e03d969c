/*
 * Reads a particle cloud file into a parent name and an array of colours, through its own Adapter
 * registered in GSON_FACTORY. The shared reader then loads any parent and calls inherit, which
 * fills in the colours only when the file gave none. Init runs last and rejects a cloud that is
 * still left without colours.
 */
package com.selvivo.heroes.client.pack.json.cloud;

import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;

/**
 * A particle cloud, "models/particles/clouds/<name>.json": the colours its particles take,
 * {"parent": ..., "color": [<ParticleColor>, ...]}.
 */
public class JsonCloud implements IJsonObject<JsonCloud>
{
    public static final String MODEL_DIR = "models/particles/clouds/";

    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonCloud.class, new Adapter());
    public static final JsonObjectReader<JsonCloud> READER = new JsonObjectReader<>(JsonCloud.class, "particle cloud", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public ParticleColor[] color;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonCloud parent) throws IOException
    {
        // Only a missing list is taken from the parent. A list written in the file is kept even
        // when it is empty, and init then rejects an empty list.
        if (color == null)
        {
            color = parent.color;
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (color == null || color.length == 0)
        {
            throw new IOException("Particle cloud has no colors!");
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonCloud>
    {
        @Override
        public JsonCloud deserialize(JsonReader in) throws IOException
        {
            JsonCloud cloud = new JsonCloud();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        cloud.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("color"))
                    {
                        List<ParticleColor> list = new ArrayList<>();

                        // A lone colour outside an array becomes a list of one, so "color":
                        // "#FF0000" and ["#FF0000"] read alike.
                        if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            in.beginArray();

                            while (in.hasNext())
                            {
                                list.add(ParticleColor.read(in));
                            }

                            in.endArray();
                        }
                        else
                        {
                            list.add(ParticleColor.read(in));
                        }

                        cloud.color = list.toArray(new ParticleColor[0]);
                        // Each handled key has already consumed its value, so the loop moves on
                        // here instead of reaching skipValue.
                        continue;
                    }
                }

                // Unknown keys, and a parent that is not a string, land here and have their values
                // dropped.
                in.skipValue();
            }

            in.endObject();
            return cloud;
        }
    }
}
