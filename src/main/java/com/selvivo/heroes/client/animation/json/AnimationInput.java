/*
 * Holds one named animation input, a list of resource paths read from JSON as either a single
 * string or an array of strings, and compiles them into an animation on first load, caching the
 * result. A single path is read directly. Several paths are each read on their own, and their raw
 * scripts are joined with newlines and compiled as one script. get() returns the cached animation
 * and stays null until load has run.
 */
package com.selvivo.heroes.client.animation.json;

import com.selvivo.heroes.client.animation.fsk.AnimationType;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.animation.fsk.IAnimation;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class AnimationInput
{
    /**
     * Key under which JsonAnimation stores an input given directly as the value of "inputs" rather
     * than as a named object member.
     */
    public static final String DEFAULT_KEY = "DEFAULT";

    public final String key;
    private final String[] files;

    private IAnimation compiled;

    public AnimationInput(String key, String[] files)
    {
        this.key = key;
        this.files = files;
    }

    public IAnimation get()
    {
        return compiled;
    }

    public <T> IAnimation<T> load(IResourceManager manager, AnimationType<T> type) throws IOException
    {
        // Once compiled, later calls return the cached animation and ignore the manager and type
        // passed in.
        if (compiled != null)
        {
            return compiled;
        }

        if (files.length > 0)
        {
            return compiled = loadInternal(manager, type);
        }

        // An empty path list compiles to the empty animation, so get() is non-null after any
        // successful load.
        return compiled = IAnimation.empty();
    }

    private <T> IAnimation<T> loadInternal(IResourceManager manager, AnimationType<T> type) throws IOException
    {
        if (files.length == 1)
        {
            return FskAnimation.read(manager, new ResourceLocation(files[0]), type);
        }

        String script = "";

        for (String file : files)
        {
            FskAnimation<T> fsk = FskAnimation.readInternal(manager, new ResourceLocation(file), type);
            // Each script is followed by a newline, so scripts "a" and "b" become "a\nb\n" before
            // compiling.
            script = script + fsk.rawScript + "\n";
        }

        return FskAnimation.read(script, type);
    }

    /**
     * Any token other than a string or array yields null without consuming it; the caller then
     * skips the value.
     */
    public static AnimationInput read(JsonReader in, String key) throws IOException
    {
        if (in.peek() == JsonToken.STRING)
        {
            return new AnimationInput(key, new String[] {in.nextString()});
        }
        else if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<String> list = new ArrayList<>();

            JsonHelper.iterateStrings(in, s ->
            {
                // Array members may not point at another anim.json, so inputs cannot nest; the
                // whole read fails with an exception.
                if (s.endsWith(".anim.json"))
                {
                    throw new IllegalArgumentException("Cannot reference another anim.json file as an input: " + s);
                }

                list.add(s);
            });

            return new AnimationInput(key, list.toArray(new String[0]));
        }

        return null;
    }
}
