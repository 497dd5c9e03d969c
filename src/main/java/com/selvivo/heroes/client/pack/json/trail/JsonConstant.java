package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * One setting of a trail part, read from its JSON key: a string, a number (float or integer; an
 * integer may be written as a hex colour string) or a boolean. Unset, it takes the parent's value,
 * else the default.
 */
public class JsonConstant<T>
{
    public final String key;
    private final Class<T> type;
    private final T defaultValue;
    private T value;

    public JsonConstant(String key, Class<T> type, T defaultValue)
    {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public T get()
    {
        // An unset value reads as the default. isSet still tells the two apart, so a value equal
        // to the default counts as set for inherit.
        return value != null ? value : defaultValue;
    }

    public boolean isSet()
    {
        return value != null;
    }

    void set(T value)
    {
        this.value = value;
    }

    /**
     * A value of the wrong kind is skipped and leaves the setting unset.
     */
    void read(JsonReader in) throws IOException
    {
        // If a key appears twice, the last readable value wins; a later value of the wrong kind
        // leaves the earlier one in place.
        JsonToken token = in.peek();

        if (type == Integer.class && (token == JsonToken.NUMBER || token == JsonToken.STRING))
        {
            // Integer settings take strings as well as numbers, so hex colours can be written.
            value = type.cast(JsonHelper.readInt(in, (Integer) defaultValue));
        }
        else if (type == Float.class && token == JsonToken.NUMBER)
        {
            // A Float setting accepts any JSON number but never a string.
            value = type.cast((float) in.nextDouble());
        }
        else if (type == String.class && token == JsonToken.STRING)
        {
            value = type.cast(in.nextString());
        }
        else if (type == Boolean.class && token == JsonToken.BOOLEAN)
        {
            value = type.cast(in.nextBoolean());
        }
        else
        {
            // Skipping consumes the whole value, leaving the reader on the next key.
            in.skipValue();
        }
    }
}
