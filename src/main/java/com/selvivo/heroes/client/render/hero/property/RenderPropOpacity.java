/*
 * Stores a script function for the suit's opacity. setOpacity keeps it and returns this for
 * chaining. getOpacity calls it with the wrapped entity and the layer name and clamps the result.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.util.function.BiFunction;

import net.minecraft.entity.Entity;

/**
 * How opaque the suit is drawn, per entity and render layer (the slot name), 0 to 1.
 */
public class RenderPropOpacity extends HeroRenderProp
{
    /**
     * Null until setOpacity is called; a later call replaces it.
     */
    private BiFunction<JSEntity, String, Float> opacity;

    @Accessor.ParamType("function(JSEntity, String): returns Float")
    @Accessor.ParamNames("func")
    @Accessor.Desc("Sets the opacity of the suit, per the given entity and render layer, from 0 to 1.")
    public HeroRenderProp setOpacity(BiFunction<JSEntity, String, Float> func)
    {
        opacity = func;
        return this;
    }

    /**
     * 1 while no function is set.
     */
    float getOpacity(Entity entity, String renderLayer)
    {
        if (opacity == null)
        {
            return 1.0F;
        }

        Number value = opacity.apply(JSEntity.wrap(entity), renderLayer);
        // A result of 1.5 becomes min(max(1.5, 0), 1) = 1, and -0.2 becomes 0. A null result gives
        // 1, the same as having no function.
        return value != null ? Math.min(Math.max(value.floatValue(), 0.0F), 1.0F) : 1.0F;
    }
}
