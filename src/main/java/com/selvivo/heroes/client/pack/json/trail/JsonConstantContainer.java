package com.selvivo.heroes.client.pack.json.trail;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A part of a trail made of settings (JsonConstant), each read from the key it was made with;
 * other keys are skipped.
 */
public abstract class JsonConstantContainer
{
    private final Map<String, JsonConstant<?>> constants = new LinkedHashMap<>();

    protected <T> JsonConstant<T> init(String key, Class<T> type, T defaultValue)
    {
        JsonConstant<T> constant = new JsonConstant<>(key, type, defaultValue);
        // Keys must be unique: reusing a key replaces the earlier setting in the map, and that
        // setting is then never read or inherited.
        constants.put(key, constant);
        return constant;
    }

    public void read(JsonReader in) throws IOException
    {
        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                // After an unknown name, skipValue below consumes its value.
                JsonConstant<?> constant = constants.get(in.nextName());

                if (constant != null)
                {
                    constant.read(in);
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();
    }

    /**
     * Settings this part leaves unset take the parent part's.
     */
    @SuppressWarnings("unchecked")
    public void inherit(JsonConstantContainer parent)
    {
        for (JsonConstant constant : constants.values())
        {
            JsonConstant<?> other = parent.constants.get(constant.key);

            // Only a set parent value is copied. Copying an unset one would hand down the parent's
            // default and make this setting count as set.
            if (!constant.isSet() && other != null && other.isSet())
            {
                constant.set(other.get());
            }
        }
    }

    /**
     * Once the whole trail is read and inherited; parts that load something do it here.
     */
    public void postInit(JsonTrail trail) throws IOException
    {
    }
}
