/*
 * Holds two sprint-related tick delays for a weapon and parses them from a JSON object stream.
 * FiskTagWeapon.trigger negates sprintShootDelay for the pre-aim cooldown and uses sprintDelay
 * as-is after a shot.
 */
package com.selvivo.fisktag.common.weapon;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class FTWeaponSettings
{
    /**
     * Returned when the "fisktag" value is not an object; both delays are 8.
     */
    public static final FTWeaponSettings DEFAULT = new FTWeaponSettings(8, 8);

    public final int sprintShootDelay;
    public final int sprintDelay;

    public FTWeaponSettings(int sprintShootDelay, int sprintDelay)
    {
        this.sprintShootDelay = sprintShootDelay;
        this.sprintDelay = sprintDelay;
    }

    public static FTWeaponSettings read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return DEFAULT;
        }

        // Keys missing from a present object default to 0 rather than DEFAULT's 8, so {} gives (0,
        // 0).
        int sprintShootDelay = 0;
        int sprintDelay = 0;

        String name;
        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                name = in.nextName();

                if (name.equals("sprintShootDelay") && in.peek() == JsonToken.NUMBER)
                {
                    // Numbers are read as double and cast to int, so 7.9 becomes 7.
                    sprintShootDelay = (int) in.nextDouble();
                    continue;
                }
                else if (name.equals("sprintDelay") && in.peek() == JsonToken.NUMBER)
                {
                    sprintDelay = (int) in.nextDouble();
                    continue;
                }
            }

            // Skips unknown keys and known keys whose value is not a number; if a key repeats, the
            // later number overwrites the earlier one.
            in.skipValue();
        }

        in.endObject();
        return new FTWeaponSettings(sprintShootDelay, sprintDelay);
    }
}
