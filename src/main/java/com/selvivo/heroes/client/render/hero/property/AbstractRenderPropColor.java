/*
 * Base for props that carry one color, with static helpers that fetch it from the hero's prop of a
 * given class in vector, hex or RGB form. Its Effect reads the "color" key into the prop's
 * CachedColor, whatever the token type.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public abstract class AbstractRenderPropColor extends HeroRenderProp
{
    public CachedColor color = new CachedColor();

    /**
     * The overloads differ only in the default's type, which picks the form returned. Each gives
     * back defColor when iter is null or no prop of class c is found.
     */
    public static Vec3 get(HeroIteration iter, Entity entity, Class<? extends AbstractRenderPropColor> c, Vec3 defColor)
    {
        return get(iter, entity, c, t -> t.color.toVector(), defColor);
    }

    public static int get(HeroIteration iter, Entity entity, Class<? extends AbstractRenderPropColor> c, int defColor)
    {
        return get(iter, entity, c, t -> t.color.getHex(), defColor);
    }

    public static float[] get(HeroIteration iter, Entity entity, Class<? extends AbstractRenderPropColor> c, float[] defColor)
    {
        return get(iter, entity, c, t -> t.color.getRGB(), defColor);
    }

    public static abstract class Effect<T extends AbstractRenderPropColor> extends AbstractHeroEffectProp<T>
    {
        public Vec3 getColor()
        {
            return prop.color.toVector();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("color"))
            {
                prop.color.set(JsonHelper.readInt(in, -1));
            }
            else
            {
                // Skipping rather than failing lets unknown keys pass through; beam readers fall
                // back to this as their last case.
                in.skipValue();
            }
        }
    }
}
