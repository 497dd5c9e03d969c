/*
 * Reads a speedster trail with a streaming adapter into optional parts and completes it in three
 * steps: inherit fills in from a parent, init gives fade its default, and postInit lets each
 * present part load what it needs once the trail is whole. Lightning and flicker are kept in
 * V9Wrapper so their colour can follow Velocity 9 on an entity. A key starting with "rgb:" builds
 * a JsonTrailRGB instead of reading a file.
 */
package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A speedster trail, "models/trails/<name>.json": how long it lasts (fade, in ticks) and its
 * parts, each optional: {"parent": ..., "fade": 10, "lightning": {...}, "flicker": {...},
 * "blur": {...}, "particles": {...}}.
 */
public class JsonTrail implements IJsonObject<JsonTrail>
{
    public static final String MODEL_DIR = "models/trails/";

    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonTrail.class, new Adapter());
    public static final JsonObjectReader<JsonTrail> READER = new JsonObjectReader<>(JsonTrail.class, "trail", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public Integer fade;

    public ITrailAspect.V9Wrapper<JsonTrailLightning> lightning;
    public ITrailAspect.V9Wrapper<JsonTrailFlicker> flicker;
    public JsonTrailBlur blur;
    public JsonTrailParticles particles;

    /**
     * "rgb:<step>" is a trail cycling through the colours, step degrees of hue a tick; any other
     * key names a trail file.
     */
    public static JsonTrail read(IResourceManager manager, String key) throws IOException
    {
        if (key.startsWith("rgb:"))
        {
            // The rest of the key is the step, e.g. "rgb:5" gives 5; a step that is not an integer
            // throws NumberFormatException, which is not an IOException.
            return new JsonTrailRGB(manager, Integer.parseInt(key.substring(4)));
        }

        // A key with no domain, e.g. "speed", gets Minecraft's domain from ResourceLocation.
        return READER.read(manager, new ResourceLocation(key));
    }

    public ITrailAspect getTrailLightning()
    {
        // Returns the wrapper, not the bare lightning, which is what V9Wrapper compares itself
        // against.
        return lightning;
    }

    @Override
    public String getParent()
    {
        return parent;
    }

    /**
     * A part this trail has takes the parent part's unset settings; a part it lacks is the
     * parent's.
     */
    @Override
    public void inherit(JsonTrail parent) throws IOException
    {
        if (fade == null)
        {
            fade = parent.fade;
        }

        if (parent.lightning != null)
        {
            if (lightning == null)
            {
                // A part this trail lacks is the parent's own object, not a copy, so both trails
                // hold the same part.
                lightning = parent.lightning;
            }
            else
            {
                // With both present, only this trail's lightning settings that are unset take the
                // parent's.
                lightning.get().inherit(parent.lightning.get());
            }
        }

        if (parent.flicker != null)
        {
            if (flicker == null)
            {
                flicker = parent.flicker;
            }
            else
            {
                flicker.get().inherit(parent.flicker.get());
            }
        }

        if (parent.blur != null)
        {
            if (blur == null)
            {
                blur = parent.blur;
            }
            else
            {
                blur.inherit(parent.blur);
            }
        }

        if (parent.particles != null)
        {
            if (particles == null)
            {
                particles = parent.particles;
            }
            else
            {
                particles.inherit(parent.particles);
            }
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (fade == null)
        {
            // Neither this file nor any parent set a fade, so the trail lasts 10 ticks.
            fade = 10;
        }
    }

    @Override
    public void postInit(IResourceManager manager) throws IOException
    {
        if (lightning != null)
        {
            // Each part gets this trail, which for a part taken from the parent is this trail and
            // not the parent.
            lightning.get().postInit(this);
        }

        if (flicker != null)
        {
            flicker.get().postInit(this);
        }

        if (blur != null)
        {
            blur.postInit(this);
        }

        if (particles != null)
        {
            particles.postInit(this);
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonTrail>
    {
        @Override
        public JsonTrail deserialize(JsonReader in) throws IOException
        {
            JsonTrail trail = new JsonTrail();

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();
                    // The value's token is peeked once; a known key of the wrong type, or an
                    // object under an unknown name, falls through to skipValue.
                    JsonToken next = in.peek();

                    if (name.equals("parent") && next == JsonToken.STRING)
                    {
                        trail.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("fade") && next == JsonToken.NUMBER)
                    {
                        // Read as a double and cut to an int, so 10.9 gives 10.
                        trail.fade = (int) in.nextDouble();
                        continue;
                    }
                    else if (next == JsonToken.BEGIN_OBJECT)
                    {
                        if (name.equals("lightning"))
                        {
                            JsonTrailLightning lightning = new JsonTrailLightning();
                            // Settings go into the bare part before it is wrapped; a second
                            // "lightning" key replaces the first.
                            lightning.read(in);
                            trail.lightning = new ITrailAspect.V9Wrapper<>(lightning);
                            continue;
                        }
                        else if (name.equals("flicker"))
                        {
                            JsonTrailFlicker flicker = new JsonTrailFlicker();
                            flicker.read(in);
                            trail.flicker = new ITrailAspect.V9Wrapper<>(flicker);
                            continue;
                        }
                        else if (name.equals("blur"))
                        {
                            // As with lightning, a repeated key replaces the part read before it.
                            trail.blur = new JsonTrailBlur();
                            trail.blur.read(in);
                            continue;
                        }
                        else if (name.equals("particles"))
                        {
                            trail.particles = new JsonTrailParticles();
                            trail.particles.read(in);
                            continue;
                        }
                    }
                }

                // Skips the value of any key not taken above.
                in.skipValue();
            }

            in.endObject();
            return trail;
        }
    }
}
