/*
 * Holds five switches for telekinesis effects, read from a JSON object whose keys differ from the
 * field names. read starts every switch at true, so only keys set to false turn an effect off. A
 * non-object token gives null without being consumed.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Telekinesis
{
    /**
     * Every switch is on, which is the same result as reading an empty object.
     */
    public static final Telekinesis ALL = new Telekinesis(true, true, true, true, true);
    public final boolean melons;
    public final boolean throwables;
    public final boolean chickens;
    public final boolean creepers;
    public final boolean inanimates;

    public Telekinesis(boolean melons, boolean throwables, boolean chickens, boolean creepers, boolean inanimates)
    {
        this.melons = melons;
        this.throwables = throwables;
        this.chickens = chickens;
        this.creepers = creepers;
        this.inanimates = inanimates;
    }

    public static Telekinesis read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            boolean melons, throwables, chickens, creepers, inanimates;
            // The chained assignment turns all five switches on before any key is read.
            melons = throwables = chickens = creepers = inanimates = true;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    // A known key with a non-boolean value, such as "crushMelons": 1, is skipped,
                    // and its switch stays true.
                    if (in.peek() == JsonToken.BOOLEAN)
                    {
                        switch (name)
                        {
                            case "crushMelons":
                                melons = in.nextBoolean();
                                // continue is needed so that skipValue below does not also run
                                // after this value has already been consumed.
                                continue;
                            case "crushThrowables":
                                throwables = in.nextBoolean();
                                continue;
                            case "squeezeChickens":
                                chickens = in.nextBoolean();
                                continue;
                            case "explodeCreepers":
                                creepers = in.nextBoolean();
                                continue;
                            case "destroyInanimates":
                                inanimates = in.nextBoolean();
                                continue;
                        }
                    }
                }

                // This is reached for unknown keys and for mistyped values, and it discards the
                // value that follows the name.
                in.skipValue();
            }

            in.endObject();

            // The JSON keys map onto the fields as crushMelons to melons, crushThrowables to
            // throwables, squeezeChickens to chickens, explodeCreepers to creepers, and
            // destroyInanimates to inanimates.
            return new Telekinesis(melons, throwables, chickens, creepers, inanimates);
        }

        return null;
    }
}
