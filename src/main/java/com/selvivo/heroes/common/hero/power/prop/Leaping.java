/*
 * Holds a leap strength pair read from a two-number JSON array and scales each part by a config
 * rule when it is queried. The nested Property registers rules under "horiz" and "vert" below its
 * key, and init later fetches rules from those same paths into the rules array. init must run
 * before getForward or getUp, because both read a slot of that array.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerPropertyObj;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

public class Leaping implements IPowerProperty<Leaping>
{
    public static class Property extends PowerPropertyObj<Leaping>
    {
        public Property(String name)
        {
            super(name, JsonType.LEAPING);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            registerRule(key.add("horiz"), true);
            registerRule(key.add("vert"), true);
        }
    }

    /**
     * Forward strength 1.5 and upward strength 0.2.
     */
    public static final Leaping DEFAULT = new Leaping(1.5F, 0.2F);
    private final float forward;
    private final float up;
    /**
     * Index 0 holds the "horiz" rule that scales forward, and index 1 holds the "vert" rule that
     * scales up.
     */
    private Rule<Float>[] rules = new Rule[2];

    /**
     * Only the first two values are used. Fewer than two throws ArrayIndexOutOfBoundsException.
     */
    public Leaping(float... data)
    {
        forward = data[0];
        up = data[1];
    }

    @Override
    public Leaping init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        rules[0] = getter.apply(key.add("horiz"));
        rules[1] = getter.apply(key.add("vert"));
        return this;
    }

    public float getForward()
    {
        // With DEFAULT and a rule value of 2, this returns 1.5 * 2 = 3.0.
        return forward * rules[0].get();
    }

    public float getUp()
    {
        return up * rules[1].get();
    }

    public static Leaping read(JsonReader in) throws IOException
    {
        // Any token other than an array start gives null without being consumed.
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            return new Leaping(JsonHelper.readArray(in, new float[2], t -> t));
        }

        return null;
    }
}
