/*
 * Loads a particle emitter definition from JSON: an optional parent name and a list of emitters.
 * The Adapter registered in GSON_FACTORY does the parsing, and READER loads files from MODEL_DIR.
 * inherit places a parent's emitters in front of this definition's own, and init rejects a
 * definition that has none.
 */
package com.selvivo.heroes.client.pack.json.particles;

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

public class JsonParticles implements IJsonObject<JsonParticles>
{
    public static final String MODEL_DIR = "models/particles/emitters/";
    /**
     * Registers Adapter for this class, so parsing goes through its hand-written reader.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonParticles.class, new JsonParticles.Adapter());
    public static final JsonObjectReader<JsonParticles> READER = new JsonObjectReader<>(JsonParticles.class, "particle emitter", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public List<ParticleEmitter> emitters = new ArrayList<>();

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonParticles parent) throws IOException
    {
        if (!parent.emitters.isEmpty())
        {
            if (this.emitters.isEmpty())
            {
                this.emitters = new ArrayList<>(parent.emitters);
            }
            else
            {
                List<ParticleEmitter> list = this.emitters;

                this.emitters = new ArrayList<>(parent.emitters);
                this.emitters.addAll(list);
            }
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        // A definition with no emitters fails here, whether the particles key was missing, empty
        // or held only non-object entries.
        if (this.emitters.isEmpty())
        {
            throw new IOException(String.format("Particle emitter can't have no particles!"));
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonParticles>
    {
        @Override
        public JsonParticles deserialize(JsonReader in) throws IOException
        {
            JsonParticles particles = new JsonParticles();

            // Reads the object key by key and uses only parent as a string and particles as an
            // array. Any other key, or one of those two with the wrong value type, falls through
            // to skipValue.
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        particles.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("particles") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        in.beginArray();

                        while (in.hasNext())
                        {
                            // Non-object array entries are skipped, so they neither add an emitter
                            // nor fail the load.
                            if (in.peek() == JsonToken.BEGIN_OBJECT)
                            {
                                particles.emitters.add(ParticleEmitter.read(in));
                            }
                            else
                            {
                                in.skipValue();
                            }
                        }

                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return particles;
        }
    }
}
