package com.selvivo.heroes.client.pack.json;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Takes the next value off a JSON stream as JSON text, for objects that are parsed later.
 */
public class JsonToString
{
    public static String toString(JsonReader in) throws IOException
    {
        // Consumes exactly one value and leaves the reader at the next one.
        return new JsonParser().parse(in).toString();
    }
}
