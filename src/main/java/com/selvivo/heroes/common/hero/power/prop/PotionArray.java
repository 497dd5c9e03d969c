/*
 * Reads a JSON array of potion references into potion ids. Each entry can be a numeric id, which
 * is checked against the potion table, or a name, which is looked up in EffectRegistry. Unknown
 * entries are warned about and dropped, and values of other types are skipped, so the result can
 * be shorter than the input or even empty. A non-array token yields null without being consumed.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.data.effect.EffectRegistry;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.potion.Potion;

public class PotionArray
{
    public static Integer[] read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Integer> list = new ArrayList<>();
            Potion potion;
            int id;

            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NUMBER)
                {
                    // Numbers are read as doubles and truncated, so 3.7 becomes id 3.
                    id = (int) in.nextDouble();

                    // Bounds are checked before indexing, so an id of -1 or one past the table's
                    // end reaches the warning instead of throwing.
                    if (id >= 0 && id < Potion.field_76425_a.length && (potion = Potion.field_76425_a[id]) != null)
                    {
                        list.add(id);
                    }
                    else
                    {
                        HeroPackEngine.warnWithPath("Unknown PotionEffect with id {}", id);
                    }
                }
                else if (in.peek() == JsonToken.STRING)
                {
                    String name = in.nextString();

                    if ((potion = EffectRegistry.get(name)) != null)
                    {
                        // A named effect is stored by its numeric id, so both forms of entry
                        // produce the same kind of value.
                        list.add(potion.field_76415_H);
                    }
                    else
                    {
                        HeroPackEngine.warnWithPath("Unknown PotionEffect '{}'", name);
                    }
                }
                else
                {
                    // Booleans, nulls, objects and nested arrays are each skipped whole.
                    in.skipValue();
                }
            }

            in.endArray();

            return list.toArray(new Integer[0]);
        }

        return null;
    }
}
