/*
 * Pairs a per-entity float source with a use count, parsed from JSON. The source is either a
 * registered float data variable, which can also be written back, or a compiled script evaluated
 * on a wrapped living entity, which is read-only.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.data.DataRequest;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.pack.js.JSScript;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;

public class DamageBonus
{
    public final Fraction data;
    public final int uses;

    public DamageBonus(Fraction data, int uses)
    {
        this.data = data;
        this.uses = uses;
    }

    public static DamageBonus read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Fraction data = null;
            // -1 when no uses key is given.
            int uses = -1;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("data") && in.peek() == JsonToken.STRING)
                    {
                        String key = in.nextString();

                        // Keys shaped like a data var id are looked up, anything else is compiled as a script
                        if (key.matches("^\\w+?:\\w+$|^\\w+?:dyn\\/\\w+$"))
                        {
                            data = new FractionData(DataVar.REGISTRY.request(key, Float.class));
                            continue;
                        }

                        JSScript script = JSScript.compileSilently(key);
                        // A script that fails to compile yields a source that always returns 0.
                        data = script != null ? e -> cast(script.bind("entity", JSEntityLiving.wrap(e)).evalSilently()) : e -> 0F;
                        continue;
                    }

                    if (name.equals("uses") && in.peek() == JsonToken.NUMBER)
                    {
                        uses = (int) in.nextDouble();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            // Without a data key the object is consumed but null is returned.
            if (data != null)
            {
                return new DamageBonus(data, uses);
            }
        }

        return null;
    }

    private static float cast(Object obj)
    {
        // Non-numeric results, including null, become 0; a Number is narrowed, e.g. an integer 3
        // gives 3.0.
        return obj instanceof Number ? ((Number) obj).floatValue() : 0F;
    }

    public interface Fraction
    {
        float get(EntityLivingBase entity);

        default boolean hasResult()
        {
            return true;
        }

        /**
         * Script sources use this default: nothing is written and NO_RESULT is returned.
         */
        default DataVar.DataResult set(EntityLivingBase entity, float value)
        {
            return DataVar.DataResult.NO_RESULT;
        }
    }

    private static class FractionData implements Fraction
    {
        private final DataRequest<Float> request;

        private FractionData(DataRequest<Float> request)
        {
            this.request = request;
        }

        @Override
        public float get(EntityLivingBase entity)
        {
            return request.get().get(entity);
        }

        @Override
        public boolean hasResult()
        {
            return request.hasResult();
        }

        @Override
        public DataVar.DataResult set(EntityLivingBase entity, float value)
        {
            // Writes the value into the entity's variable and passes the registry's result back.
            return request.get().set(entity, value);
        }
    }
}
