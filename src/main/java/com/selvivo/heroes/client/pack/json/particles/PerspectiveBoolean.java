/*
 * A boolean setting that may depend on the entity and the perspective. JSON gives either a fixed
 * boolean, the strings true or false, or a script that is evaluated on each call with entity and
 * firstPerson bound.
 */
package com.selvivo.heroes.client.pack.json.particles;

import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FiskServerUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiPredicate;

public class PerspectiveBoolean
{
    private BiPredicate<JSEntity, Boolean> value;

    public PerspectiveBoolean(boolean defValue)
    {
        this.value = (e, fp) -> defValue;
    }

    public boolean get(JSEntity entity, boolean firstPerson)
    {
        return value.test(entity, firstPerson);
    }

    public void read(JsonReader in, JsonToken next) throws IOException
    {
        // Tokens other than a boolean or a string are not consumed here, so the old value stays
        // and the caller's loop skips the token.
        if (next == JsonToken.BOOLEAN)
        {
            boolean b = in.nextBoolean();
            value = (e, fp) -> b;
        }
        else if (next == JsonToken.STRING)
        {
            String s = in.nextString();

            if (s.equals("true") || s.equals("false"))
            {
                boolean b = s.equals("true");
                value = (e, fp) -> b;
            }
            else
            {
                // The script is compiled once, at read time. If compiling yields null the setting
                // is always false, and a result that getAsBoolean cannot use also falls back to
                // false.
                JSScript script = JSScript.compileSilently(s);
                value = script != null ? (e, fp) -> FiskServerUtils.getAsBoolean(script.bind("entity", e).bind("firstPerson", fp).evalSilently(), false) : (e, fp) -> false;
            }
        }
    }
}
