/*
 * Describes a weapon scope as a zoom factor, flat and headshot damage bonuses, and whether
 * headshots are allowed, all parsed from one JSON object by read. Unlike Recoil and
 * RotationOffset, read returns null rather than a shared constant when the value is not an object,
 * so a null result means no scope object was given.
 */
package com.selvivo.fisktag.common.weapon;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Scope
{
    public final float zoom;

    public final int damageBonus;
    public final int headshotDamageBonus;

    public final boolean allowHeadshots;

    public Scope(float zoom, int damageBonus, int headshotDamageBonus, boolean allowHeadshots)
    {
        this.zoom = zoom;
        this.damageBonus = damageBonus;
        this.headshotDamageBonus = headshotDamageBonus;
        this.allowHeadshots = allowHeadshots;
    }

    public static Scope read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return null;
        }

        // Defaults for missing keys are zoom 1, no bonuses and headshots off.
        float zoom = 1.0F;
        int damageBonus = 0;
        int headshotDamageBonus = 0;
        boolean allowHeadshots = false;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("zoom") && in.peek() == JsonToken.NUMBER)
                {
                    zoom = (float) in.nextDouble();
                    continue;
                }

                if (name.equals("damageBonus") && in.peek() == JsonToken.NUMBER)
                {
                    // Damage numbers are read as doubles and truncated toward zero by the int
                    // cast, so 2.9 becomes 2 and -1.5 becomes -1.
                    damageBonus = (int) in.nextDouble();
                    continue;
                }

                if (name.equals("headshotDamageBonus") && in.peek() == JsonToken.NUMBER)
                {
                    headshotDamageBonus = (int) in.nextDouble();
                    continue;
                }

                // allowHeadshots accepts only a JSON boolean; a string such as "true" falls
                // through to skipValue and leaves the value false.
                if (name.equals("allowHeadshots") && in.peek() == JsonToken.BOOLEAN)
                {
                    allowHeadshots = in.nextBoolean();
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        return new Scope(zoom, damageBonus, headshotDamageBonus, allowHeadshots);
    }
}
