/*
 * Links a toggle, a float data variable holding the cooldown, a duration and a recovery rate, all
 * read from a JSON object. The toggle comes either from a data variable or from a compiled script
 * evaluated against a wrapped living entity. read only returns an instance when both toggleData
 * and cooldownData were supplied.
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

public class Cooldown
{
    public final Toggle toggle;
    public final DataRequest<Float> cooldown;
    public final int duration;
    public final float recovery;

    public Cooldown(Toggle toggle, DataRequest<Float> cooldown, int duration, float recovery)
    {
        this.toggle = toggle;
        this.cooldown = cooldown;
        this.duration = duration;
        this.recovery = recovery;
    }

    public static Cooldown read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Toggle toggle = null;
            DataRequest<Float> cooldown = null;
            // Duration 0 and recovery 1 apply when those keys are missing.
            int duration = 0;
            float recovery = 1;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (in.peek() == JsonToken.NUMBER)
                    {
                        if (name.equals("duration"))
                        {
                            duration = (int) in.nextDouble();
                            continue;
                        }
                        else if (name.equals("recovery"))
                        {
                            recovery = (float) in.nextDouble();
                            continue;
                        }
                    }
                    else if (in.peek() == JsonToken.STRING)
                    {
                        if (name.equals("toggleData"))
                        {
                            String key = in.nextString();

                            // Keys shaped like a data var id are looked up, anything else is compiled as a script
                            if (key.matches("^\\w+?:\\w+$|^\\w+?:dyn\\/\\w+$"))
                            {
                                toggle = new ToggleData(DataVar.REGISTRY.request(key, Boolean.class));
                                continue;
                            }

                            JSScript script = JSScript.compileSilently(key);
                            // A script that fails to compile yields a toggle that always reports
                            // false rather than null, so the cooldown is still built.
                            toggle = script != null ? e -> cast(script.bind("entity", JSEntityLiving.wrap(e)).evalSilently()) : e -> false;
                            continue;
                        }
                        else if (name.equals("cooldownData"))
                        {
                            cooldown = DataVar.REGISTRY.request(in.nextString(), Float.class);
                            continue;
                        }
                    }
                }

                in.skipValue();
            }

            in.endObject();

            // If either key is missing, the whole cooldown is null even though the object was
            // consumed.
            if (toggle != null && cooldown != null)
            {
                return new Cooldown(toggle, cooldown, duration, recovery);
            }
        }

        return null;
    }

    /**
     * A Boolean passes through unchanged. Any other result is true only if its string form is
     * exactly "true", so a script returning 1 or null gives false.
     */
    private static boolean cast(Object obj)
    {
        return obj instanceof Boolean ? (boolean) obj : "true".equals(String.valueOf(obj));
    }

    /**
     * Script toggles use the defaults: they always have a result, and disable does nothing and
     * reports false.
     */
    public interface Toggle
    {
        boolean get(EntityLivingBase entity);

        default boolean hasResult()
        {
            return true;
        }

        default boolean disable(EntityLivingBase entity)
        {
            return false;
        }
    }

    private static class ToggleData implements Toggle
    {
        private final DataRequest<Boolean> request;

        private ToggleData(DataRequest<Boolean> request)
        {
            this.request = request;
        }

        @Override
        public boolean get(EntityLivingBase entity)
        {
            // Reads the entity's boolean through the registry request.
            return request.get().get(entity);
        }

        @Override
        public boolean hasResult()
        {
            return request.hasResult();
        }

        @Override
        public boolean disable(EntityLivingBase entity)
        {
            // Writes false into the entity's variable and reports whether that write succeeded.
            return request.get().set(entity, false).success();
        }
    }
}
