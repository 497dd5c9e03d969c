/*
 * Holds one sound event read from JSON under events/sounds/. The Adapter fills in only the fields
 * present, leaving the others null or at their sentinels. inherit then copies any still unset
 * values from the parent event, and init fills the remaining defaults and loads the override
 * function. This means init must run after inherit, or the defaults would block inheritance.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

public class JsonSound implements IJsonObject<JsonSound>
{
    /**
     * The Gson builder that JsonObjectReader uses, with the custom Adapter registered for
     * JsonSound.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonSound.class, new Adapter());
    public static final String EVENT_DIR = "events/sounds/";
    public static final JsonObjectReader<JsonSound> READER = new JsonObjectReader<>(JsonSound.class, "sound event", EVENT_DIR, GSON_FACTORY);

    public String parent;
    public String sound;
    /**
     * ALWAYS, FloatData.NULL and null mean "unset", so inherit can tell which values the child
     * left for the parent to supply.
     */
    public SoundCondition condition = SoundCondition.ALWAYS;
    public FloatData volume = FloatData.NULL;
    public FloatData pitch = FloatData.NULL;

    /**
     * Boxed so that null can mark a value as not given until init replaces it with a default.
     */
    public Boolean loop;
    public Boolean scale;
    public Boolean isStatic;
    public Integer delay;
    public Integer fadeIn;
    public Integer fadeOut;

    /**
     * Only the path is read and inherited; init resolves it into override.
     */
    private String overridePath;
    public SoundOverrideFunction override;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonSound parent) throws IOException
    {
        if (condition == SoundCondition.ALWAYS && parent.condition != SoundCondition.ALWAYS)
        {
            condition = parent.condition;
        }
        if (volume == FloatData.NULL && parent.volume != FloatData.NULL)
        {
            volume = parent.volume;
        }
        if (pitch == FloatData.NULL && parent.pitch != FloatData.NULL)
        {
            pitch = parent.pitch;
        }
        if (loop == null && parent.loop != null)
        {
            loop = parent.loop;
        }
        if (scale == null && parent.scale != null)
        {
            scale = parent.scale;
        }
        if (isStatic == null && parent.isStatic != null)
        {
            isStatic = parent.isStatic;
        }
        if (delay == null && parent.delay != null)
        {
            delay = parent.delay;
        }
        if (fadeIn == null && parent.fadeIn != null)
        {
            fadeIn = parent.fadeIn;
        }
        if (fadeOut == null && parent.fadeOut != null)
        {
            fadeOut = parent.fadeOut;
        }
        if (overridePath == null && parent.overridePath != null)
        {
            overridePath = parent.overridePath;
        }
    }

    @Override
    public void init(IResourceManager resManager) throws IOException
    {
        // A missing or empty sound path is fatal, because MovingSoundEvent builds its
        // ResourceLocation from it.
        if (StringUtils.func_151246_b(sound))
        {
            throw new IOException(String.format("Sound event can't have no sound path!"));
        }

        // Defaults after inheritance: no loop, scale with entity size, not static, and no delay or
        // fades.
        if (loop == null)
        {
            loop = false;
        }
        if (scale == null)
        {
            scale = true;
        }
        if (isStatic == null)
        {
            isStatic = false;
        }
        if (delay == null)
        {
            delay = 0;
        }
        if (fadeIn == null)
        {
            fadeIn = 0;
        }
        if (fadeOut == null)
        {
            fadeOut = 0;
        }
        if (overridePath != null)
        {
            // Loaded from the resource manager only when an override path was given or inherited;
            // otherwise override stays null and MovingSoundEvent uses volume and pitch from the
            // JSON.
            override = SoundOverrideFunction.READER.read(resManager, new ResourceLocation(overridePath));
        }
    }

    /**
     * Reads one JSON object key by key and leaves missing keys unset for inherit.
     */
    public static class Adapter extends JsonTypeDeserializer<JsonSound>
    {
        @Override
        public JsonSound deserialize(JsonReader in) throws IOException
        {
            JsonSound sound = new JsonSound();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String s = in.nextName();

                    // A key is only taken when its value has the expected token type. Otherwise it
                    // falls through to skipValue, so a wrongly typed "loop": "yes" is ignored
                    // rather than failing.
                    if (s.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        sound.parent = in.nextString();
                        continue;
                    }
                    else if (s.equals("sound") && in.peek() == JsonToken.STRING)
                    {
                        sound.sound = in.nextString();
                        continue;
                    }
                    else if (s.equals("override") && in.peek() == JsonToken.STRING)
                    {
                        sound.overridePath = in.nextString();
                        continue;
                    }
                    else if (s.equals("condition"))
                    {
                        sound.condition = SoundCondition.read(in);
                        continue;
                    }
                    else if (s.equals("volume"))
                    {
                        sound.volume = FloatData.read(in);
                        continue;
                    }
                    else if (s.equals("pitch"))
                    {
                        sound.pitch = FloatData.read(in);
                        continue;
                    }
                    else if (s.equals("loop") && in.peek() == JsonToken.BOOLEAN)
                    {
                        sound.loop = in.nextBoolean();
                        continue;
                    }
                    else if (s.equals("scale") && in.peek() == JsonToken.BOOLEAN)
                    {
                        sound.scale = in.nextBoolean();
                        continue;
                    }
                    else if (s.equals("isStatic") && in.peek() == JsonToken.BOOLEAN)
                    {
                        sound.isStatic = in.nextBoolean();
                        continue;
                    }
                    else if (s.equals("delay") && in.peek() == JsonToken.NUMBER)
                    {
                        // Numbers are read as doubles and truncated, so a delay of 2.9 becomes 2.
                        sound.delay = (int) in.nextDouble();
                        continue;
                    }
                    else if (s.equals("fadeIn") && in.peek() == JsonToken.NUMBER)
                    {
                        sound.fadeIn = (int) in.nextDouble();
                        continue;
                    }
                    else if (s.equals("fadeOut") && in.peek() == JsonToken.NUMBER)
                    {
                        sound.fadeOut = (int) in.nextDouble();
                        continue;
                    }
                }
                // Reached for unknown keys and mismatched types, which keeps the reader in step
                // with the stream.
                in.skipValue();
            }
            in.endObject();
            return sound;
        }
    }
}
