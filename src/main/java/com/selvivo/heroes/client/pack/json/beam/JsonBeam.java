/*
 * Describes a beam as an ordered list of aspects with an optional parent name, parsed by the
 * nested Adapter, which GSON_FACTORY registers for JsonBeam. inherit puts the parent's aspects
 * ahead of this beam's own, and init throws when the list is still empty at that point.
 */
package com.selvivo.heroes.client.pack.json.beam;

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

public class JsonBeam implements IJsonObject<JsonBeam>
{
    public static final String MODEL_DIR = "models/beams/";

    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonBeam.class, new Adapter());
    public static final JsonObjectReader<JsonBeam> READER = new JsonObjectReader<>(JsonBeam.class, "beam renderer", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public List<BeamAspect> aspects = new ArrayList<>();

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonBeam parent) throws IOException
    {
        if (!parent.aspects.isEmpty())
        {
            if (aspects.isEmpty())
            {
                // A fresh list is made, so later additions do not change the parent's list; the
                // aspect objects themselves are shared.
                aspects = new ArrayList<>(parent.aspects);
            }
            else
            {
                // Parent aspects come first, then this beam's own: parent [a, b] and own [c] give
                // [a, b, c].
                List<BeamAspect> list = aspects;
                aspects = new ArrayList<>(parent.aspects);
                aspects.addAll(list);
            }
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (aspects.isEmpty())
        {
            throw new IOException(String.format("Beam can't have no aspects!"));
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonBeam>
    {
        @Override
        public JsonBeam deserialize(JsonReader in) throws IOException
        {
            // Only parent (a string) and aspects (an array) are read; other keys, or these keys
            // with the wrong type, are skipped.
            JsonBeam beam = new JsonBeam();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        beam.parent = in.nextString();
                        continue;
                    }

                    if (name.equals("aspects") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        in.beginArray();

                        while (in.hasNext())
                        {
                            // Non-object elements are skipped and aspects that read as null are
                            // dropped, so the list holds only parsed aspects.
                            if (in.peek() == JsonToken.BEGIN_OBJECT)
                            {
                                BeamAspect aspect = BeamAspect.read(in);

                                if (aspect != null)
                                {
                                    beam.aspects.add(aspect);
                                }

                                continue;
                            }

                            in.skipValue();
                        }

                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return beam;
        }
    }
}
