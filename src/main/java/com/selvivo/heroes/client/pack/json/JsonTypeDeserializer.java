package com.selvivo.heroes.client.pack.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A Gson adapter that only reads: pack objects are parsed from the stream, never written back.
 */
public abstract class JsonTypeDeserializer<T> extends TypeAdapter<T>
{
    public abstract T deserialize(JsonReader in) throws IOException;

    @Override
    public T read(JsonReader in) throws IOException
    {
        return deserialize(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException
    {
        // Any Gson write of a type registered with this adapter throws here.
        throw new UnsupportedOperationException();
    }
}
