package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

/**
 * A number a pack file takes from an entity: a fixed number, or the key of a data variable
 * ("fiskheroes:flight_timer"), read interpolated where the variable supports it. NULL (nothing
 * given) always yields the caller's default.
 */
public abstract class FloatData
{
    public static final FloatData NULL = new FloatData()
    {
        @Override
        public float get(Entity entity, float defaultValue)
        {
            return defaultValue;
        }
    };

    public abstract float get(Entity entity, float defaultValue);

    /**
     * A number or a data variable key; any other token is skipped and gives NULL.
     */
    public static FloatData read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NUMBER)
        {
            // Read as a double and narrowed to float once at load, so every get returns that same
            // value.
            float value = (float) in.nextDouble();

            return new FloatData()
            {
                @Override
                public float get(Entity entity, float defaultValue)
                {
                    return value;
                }
            };
        }
        else if (in.peek() == JsonToken.STRING)
        {
            String key = in.nextString();

            return new FloatData()
            {
                @Override
                public float get(Entity entity, float defaultValue)
                {
                    // Booleans give 1 or 0. Any other kind of value, or none, gives the default.
                    Object obj = getValue(entity, key);

                    if (obj instanceof Number)
                    {
                        return ((Number) obj).floatValue();
                    }
                    else if (obj instanceof Boolean)
                    {
                        return (Boolean) obj ? 1 : 0;
                    }

                    return defaultValue;
                }
            };
        }

        // Arrays, objects, booleans and null are consumed whole so the reader stays in step.
        in.skipValue();
        return NULL;
    }

    /**
     * The current value of the named data variable, interpolated when it can be; null for an
     * unknown key or an entity that holds no data.
     */
    static Object getValue(Entity entity, String key)
    {
        // The key is looked up on every get, not once at load.
        DataVar data = DataVar.getDataFromName(key);

        if (data == null || entity == null)
        {
            return null;
        }

        // Variables of the interpolating kind are read through interpolate, and the others give
        // their stored value.
        return data instanceof DataVarInterp ? ((DataVarInterp) data).interpolate(entity) : data.get(entity);
    }
}
