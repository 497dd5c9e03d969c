package com.selvivo.heroes.client.pack.json.hero;

import com.selvivo.heroes.common.data.var.Vars;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.entity.EntityLivingBase;

/**
 * Picks the resource key a legacy JSON renderer draws a slot with. A string is the key itself; an
 * object switches on the result of one function, {"mask_open": {"true": "base_open", "false":
 * "base"}, "default": "base"}, with nested getters as cases. Functions are the built-in ones here,
 * "vars:name" for one of the renderer's variables, and "!" before either for the negation.
 */
public abstract class TextureGetter
{
    /**
     * Built-in functions, given the entity and the render slot.
     */
    public static final Map<String, BiFunction<EntityLivingBase, Integer, String>> FUNCTIONS = new HashMap<>();

    static
    {
        // The slot must be 0 to 3, or the array lookup throws; the result is a constant name such
        // as "HELMET".
        FUNCTIONS.put("slot", (entity, slot) -> SlotType.values()[slot].name());
        // Values become strings through String.valueOf, so cases are keyed "true" or "false", and
        // a null value gives "null".
        FUNCTIONS.put("mask_open", (entity, slot) -> String.valueOf(Vars.MASK_OPEN.get(entity)));
        FUNCTIONS.put("suit_open", (entity, slot) -> String.valueOf(Vars.SUIT_OPEN.get(entity)));
        FUNCTIONS.put("shield", (entity, slot) -> String.valueOf(Vars.SHIELD.get(entity)));
    }

    /**
     * The key for the function results given; null when no case matches and there is no default.
     */
    public abstract String getResult(Map<String, String> variables);

    /**
     * Reads a getter, adding every function it switches on to the collection.
     */
    public static TextureGetter read(JsonReader in, Collection<String> functions) throws IOException
    {
        if (in.peek() == JsonToken.STRING)
        {
            String key = in.nextString();

            return new TextureGetter()
            {
                @Override
                public String getResult(Map<String, String> variables)
                {
                    return key;
                }
            };
        }
        else if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return null;
        }

        String function = null;
        Map<String, TextureGetter> cases = new HashMap<>();
        TextureGetter fallback = null;

        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            if (name.equals("default"))
            {
                // "default" may itself be a nested getter and may come before or after the switch.
                fallback = read(in, functions);
            }
            else if (function == null && in.peek() == JsonToken.BEGIN_OBJECT)
            {
                function = name;
                // The function is recorded without "!", since the caller works out plain values
                // and the negation is applied below.
                functions.add(function.startsWith("!") ? function.substring(1) : function);
                in.beginObject();

                while (in.hasNext())
                {
                    String value = in.nextName();
                    TextureGetter getter = read(in, functions);

                    // Cases whose value is neither a string nor an object are dropped, so they
                    // fall back to the default.
                    if (getter != null)
                    {
                        cases.put(value, getter);
                    }
                }

                in.endObject();
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();

        String func = function;
        TextureGetter def = fallback;

        return new TextureGetter()
        {
            @Override
            public String getResult(Map<String, String> variables)
            {
                TextureGetter getter = null;

                if (func != null)
                {
                    // A missing value parses as false, so "!mask_open" with no value gives "true".
                    String result = func.startsWith("!") ? String.valueOf(!Boolean.parseBoolean(variables.get(func.substring(1)))) : variables.get(func);
                    getter = result != null ? cases.get(result) : null;
                }

                // The default is used only when no case matches; a matched case whose nested
                // getter returns null still gives null.
                getter = getter != null ? getter : def;
                return getter != null ? getter.getResult(variables) : null;
            }
        };
    }
}
