package com.selvivo.heroes.client.pack.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

/**
 * A condition a pack file takes from an entity: true or false, or the key of a data variable,
 * which is true when it is true or a non-zero number. NULL (nothing given) always yields the
 * caller's default.
 */
public abstract class BoolData
{
    public static final BoolData NULL = new BoolData()
    {
        @Override
        public boolean get(Entity entity, Object context, boolean defaultValue)
        {
            return defaultValue;
        }
    };

    public boolean get(Entity entity, boolean defaultValue)
    {
        return get(entity, null, defaultValue);
    }

    public abstract boolean get(Entity entity, Object context, boolean defaultValue);

    /**
     * A boolean or a data variable key; any other token is skipped and gives NULL.
     */
    public static BoolData read(JsonReader in) throws IOException
    {
        // A number token is not accepted here: like any token other than a boolean or a string, it
        // gives NULL.
        if (in.peek() == JsonToken.BOOLEAN)
        {
            boolean value = in.nextBoolean();

            return new BoolData()
            {
                @Override
                public boolean get(Entity entity, Object context, boolean defaultValue)
                {
                    return value;
                }
            };
        }
        else if (in.peek() == JsonToken.STRING)
        {
            String key = in.nextString();

            return new BoolData()
            {
                @Override
                public boolean get(Entity entity, Object context, boolean defaultValue)
                {
                    // Null for an unknown key or a null entity, which falls through to the
                    // default.
                    Object obj = FloatData.getValue(entity, key);

                    if (obj instanceof Boolean)
                    {
                        return (Boolean) obj;
                    }
                    else if (obj instanceof Number)
                    {
                        // Any non-zero number is true, NaN included, since NaN != 0 holds.
                        return ((Number) obj).floatValue() != 0;
                    }

                    return defaultValue;
                }
            };
        }

        in.skipValue();
        return NULL;
    }
}
