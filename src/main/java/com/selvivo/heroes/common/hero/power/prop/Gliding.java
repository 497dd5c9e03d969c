/*
 * Holds base speed, lift, gravity and stall for gliding, each scaled at runtime by a configurable
 * rule. Property registers the four rule paths under a modifier key, and init resolves the same
 * paths through the supplied getter into the rules array. The getters multiply base by rule, so
 * init must run before any getter is called. read builds the base values from JSON.
 */
package com.selvivo.heroes.common.hero.power.prop;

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

public class Gliding implements IPowerProperty<Gliding>
{
    public static class Property extends PowerPropertyObj<Gliding>
    {
        public Property(String name)
        {
            super(name, JsonType.GLIDING);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            registerRule(key.add("speed"), false);
            registerRule(key.add("lift"), false);
            registerRule(key.add("gravity"), false);
            registerRule(key.add("stall"), false);
        }
    }

    /**
     * Uses the same values that read applies for absent keys; its rules stay empty until init is
     * called on it.
     */
    public static final Gliding DEFAULT = new Gliding(1, 1, 1, 0);

    private final float speed;
    private final float lift;
    private final float gravity;
    private final float stall;

    /**
     * Indexed speed, lift, gravity, stall, matching the order in init.
     */
    private Rule<Float>[] rules = new Rule[4];

    public Gliding(float speed, float lift, float gravity, float stall)
    {
        this.speed = speed;
        this.lift = lift;
        this.gravity = gravity;
        this.stall = stall;
    }

    @Override
    public Gliding init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        rules[0] = getter.apply(key.add("speed"));
        rules[1] = getter.apply(key.add("lift"));
        rules[2] = getter.apply(key.add("gravity"));
        rules[3] = getter.apply(key.add("stall"));
        // Returns this instance rather than a copy, so a shared instance keeps the rules from its
        // latest init.
        return this;
    }

    public float getSpeed()
    {
        // For example a base of 1.5 with a rule value of 2 gives 3.0.
        return speed * rules[0].get();
    }

    public float getLift()
    {
        return lift * rules[1].get();
    }

    public float getGravity()
    {
        return gravity * rules[2].get();
    }

    public float getStall()
    {
        return stall * rules[3].get();
    }

    /**
     * Returns null without consuming input unless an object follows. Unknown keys and non-number
     * values are skipped.
     */
    public static Gliding read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            float speed = 1;
            float lift = 1;
            float gravity = 1;
            float stall = 0;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (in.peek() == JsonToken.NUMBER)
                    {
                        switch (name)
                        {
                            case "speed":
                                speed = (float) in.nextDouble();
                                continue;
                            case "lift":
                                lift = (float) in.nextDouble();
                                continue;
                            case "gravity":
                                gravity = (float) in.nextDouble();
                                continue;
                            case "stall":
                                stall = (float) in.nextDouble();
                                continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new Gliding(speed, lift, gravity, stall);
        }

        return null;
    }
}
