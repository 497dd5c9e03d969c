/*
 * Holds the duration, speed and drag of a barrel roll and builds one either from a modifier entry
 * or from a JSON object. get prefers an explicit BARREL_ROLL value and otherwise falls back to
 * DEFAULT or NULL depending on the CAN_ROLL flag, while read parses the object form.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class BarrelRoll
{
    /**
     * Marks the absence of a roll; get compares against it by reference, so an equal but
     * separately built instance would not count as absent.
     */
    public static final BarrelRoll NULL = new BarrelRoll(0, 0, 0);
    public static final BarrelRoll DEFAULT = new BarrelRoll(10, 0.15F, 0.06F);

    public final int duration;
    public final float speed;
    public final float drag;

    public BarrelRoll(int duration, float speed, float drag)
    {
        this.duration = duration;
        this.speed = speed;
        this.drag = drag;
    }

    public static BarrelRoll get(ModifierEntry e)
    {
        BarrelRoll roll = e.get(PowerProperty.BARREL_ROLL);

        if (roll != NULL)
        {
            return roll;
        }

        // With no explicit roll, a true CAN_ROLL flag yields the built-in 10, 0.15, 0.06 roll.
        return e.get(PowerProperty.CAN_ROLL) ? DEFAULT : NULL;
    }

    /**
     * Returns null without consuming anything unless the next token starts an object. Missing keys
     * keep the DEFAULT values, and unknown keys or non-number values are skipped. Fractional
     * durations truncate, e.g. 12.9 becomes 12.
     */
    public static BarrelRoll read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            int duration = 10;
            float speed = 0.15F;
            float drag = 0.06F;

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
                            case "duration":
                                duration = (int) in.nextDouble();
                                continue;
                            case "speed":
                                speed = (float) in.nextDouble();
                                continue;
                            case "drag":
                                drag = (float) in.nextDouble();
                                continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new BarrelRoll(duration, speed, drag);
        }

        return null;
    }
}
