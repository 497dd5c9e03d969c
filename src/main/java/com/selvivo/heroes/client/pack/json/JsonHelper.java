package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.pack.js.JSScript;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.script.ScriptException;

import net.minecraft.util.IChatComponent;

/**
 * Small readers for the value shapes pack files share. Used by common code too, so nothing here
 * needs the client.
 */
public class JsonHelper
{
    /**
     * Fills the given array from a JSON array of numbers, in order; extra entries are skipped and
     * missing ones leave the array's values. Non-numbers are skipped.
     */
    public static float[] readArray(JsonReader in, float[] array, FloatFunc func) throws IOException
    {
        in.beginArray();

        // i moves only when a number is stored, so [1, "x", 2] read into a float[2] gives {1, 2}.
        // Numbers past the end are dropped.
        for (int i = 0; in.hasNext(); )
        {
            if (i < array.length && in.peek() == JsonToken.NUMBER)
            {
                array[i++] = func.apply((float) in.nextDouble());
                continue;
            }

            in.skipValue();
        }

        in.endArray();
        return array;
    }

    /**
     * Reads every number of a JSON array, however many there are.
     */
    public static float[] readArray(JsonReader in, FloatFunc func) throws IOException
    {
        List<Float> list = new ArrayList<>();
        in.beginArray();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NUMBER)
            {
                list.add(func.apply((float) in.nextDouble()));
                continue;
            }

            in.skipValue();
        }

        in.endArray();
        // Copied into a float array of the exact count, so [] gives a zero-length array.
        float[] array = new float[list.size()];

        for (int i = 0; i < array.length; ++i)
        {
            array[i] = list.get(i);
        }

        return array;
    }

    public static int[] readArray(JsonReader in, int[] array) throws IOException
    {
        in.beginArray();

        for (int i = 0; in.hasNext(); )
        {
            if (i < array.length && in.peek() == JsonToken.NUMBER)
            {
                // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
                array[i++] = (int) in.nextDouble();
                continue;
            }

            in.skipValue();
        }

        in.endArray();
        return array;
    }

    public static float[] readArray2f(JsonReader in) throws IOException
    {
        // Entries not given stay 0: [5] gives {5, 0}.
        return readArray(in, new float[2], f -> f);
    }

    public static float[] readArray3f(JsonReader in) throws IOException
    {
        return readArray(in, new float[3], f -> f);
    }

    /**
     * A number, or a colour string such as "0xFF00FF" or "#FF00FF"; anything else is skipped and
     * gives the default.
     */
    public static int readInt(JsonReader in, int defaultValue) throws IOException
    {
        JsonToken token = in.peek();

        if (token == JsonToken.NUMBER)
        {
            // Going through long makes values beyond the int range wrap to their low 32 bits
            // instead of clamping: 4294967295 gives -1.
            return (int) (long) in.nextDouble();
        }
        else if (token == JsonToken.STRING)
        {
            String s = in.nextString();

            try
            {
                // Long.decode takes 0x, # and plain decimal, so "0xFF00FF" gives 16711935.
                // Decoding as a long lets 8-digit hex through, and intValue then wraps it.
                return Long.decode(s).intValue();
            }
            catch (NumberFormatException e)
            {
                return defaultValue;
            }
        }

        in.skipValue();
        return defaultValue;
    }

    public static List<String> readStringList(JsonReader in) throws IOException
    {
        return readStringList(in, false);
    }

    /**
     * An array of strings (other entries skipped); with allowSingle, a lone string is a list of
     * one. Any other token is left unread and gives null.
     */
    public static List<String> readStringList(JsonReader in, boolean allowSingle) throws IOException
    {
        return readStrings(in, allowSingle, new ArrayList<>());
    }

    public static Set<String> readStringSet(JsonReader in, boolean allowSingle) throws IOException
    {
        // A LinkedHashSet drops repeats and keeps the order each string was first seen.
        return readStrings(in, allowSingle, new LinkedHashSet<>());
    }

    private static <T extends Collection<String>> T readStrings(JsonReader in, boolean allowSingle, T collection) throws IOException
    {
        // With allowSingle false, a lone string is left unread and the caller must consume it.
        if (in.peek() == JsonToken.STRING && allowSingle)
        {
            collection.add(in.nextString());
            return collection;
        }
        else if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            return null;
        }

        iterateStrings(in, collection::add);
        return collection;
    }

    /**
     * Hands each string of a JSON array (or a lone string) to the consumer; other entries are
     * skipped.
     */
    public static void iterateStrings(JsonReader in, Consumer<String> consumer) throws IOException
    {
        if (in.peek() == JsonToken.STRING)
        {
            consumer.accept(in.nextString());
            return;
        }

        // Any token other than a string or an array makes beginArray throw.
        in.beginArray();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.STRING)
            {
                consumer.accept(in.nextString());
                continue;
            }

            in.skipValue();
        }

        in.endArray();
    }

    /**
     * Constant names through the given lookup (usually valueOf); an unknown name fails the read.
     */
    public static <T> List<T> readEnumList(JsonReader in, Function<String, T> func) throws IOException
    {
        List<T> list = new ArrayList<>();
        iterateStrings(in, s -> list.add(func.apply(s)));
        return list;
    }

    public static <T> Set<T> readEnumSet(JsonReader in, Function<String, T> func) throws IOException
    {
        Set<T> set = new LinkedHashSet<>();
        // A repeated name collapses into one entry, kept in the order first seen.
        iterateStrings(in, s -> set.add(func.apply(s)));
        return set;
    }

    /**
     * A chat component in vanilla's JSON form: a plain string, an object or an array.
     */
    public static IChatComponent readChatComponent(JsonReader in) throws IOException
    {
        // Parses exactly one value and writes it back out as text for the vanilla parser.
        return IChatComponent.Serializer.func_150699_a(new JsonParser().parse(in).toString());
    }

    /**
     * The JSON text of a value handed over from a pack script: strings pass as they are, script
     * objects and arrays are written out by the script engine's JSON.stringify. Null stays null.
     */
    public static String fromJSSafe(Object obj)
    {
        if (obj == null || obj instanceof String)
        {
            return (String) obj;
        }

        try
        {
            Object json = JSScript.compile("JSON.stringify(obj)").bind("obj", obj).eval();
            return json != null ? json.toString() : null;
        }
        catch (ScriptException e)
        {
            // Wrapped as an unchecked exception, so callers need not declare it.
            throw new IllegalArgumentException("Object cannot be converted to JSON: " + obj, e);
        }
    }

    public interface FloatFunc
    {
        float apply(float f);
    }
}
