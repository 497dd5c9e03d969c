/*
 * Holds a trail blur's colour and opacity as pack constants, defaulting to white at half opacity;
 * getVecColor turns the packed hex colour into a vector through SHRenderHelper.
 */
package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.util.Vec3;

/**
 * The afterimages a trail leaves: their colour and opacity.
 */
public class JsonTrailBlur extends JsonConstantContainer
{
    private final JsonConstant<Integer> color = init("color", Integer.class, 0xFFFFFF);
    private final JsonConstant<Float> opacity = init("opacity", Float.class, 0.5F);

    public Vec3 getVecColor()
    {
        return SHRenderHelper.getColorFromHex(color.get());
    }

    public Float getOpacity()
    {
        return opacity.get();
    }
}
