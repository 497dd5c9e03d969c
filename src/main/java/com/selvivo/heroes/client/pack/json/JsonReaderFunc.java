package com.selvivo.heroes.client.pack.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Reads one value from a JSON stream; needed instead of Function because reading may throw
 * IOException.
 */
public interface JsonReaderFunc<T>
{
    /**
     * Must consume exactly one value so the enclosing read stays in step.
     */
    T read(JsonReader in) throws IOException;
}
