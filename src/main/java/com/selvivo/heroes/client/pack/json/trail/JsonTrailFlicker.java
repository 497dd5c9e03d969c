package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.util.Vec3;

/**
 * The flicker of a trail: the bolts left crackling around the runner, their colour and opacity.
 */
public class JsonTrailFlicker extends JsonConstantContainer implements ITrailAspect
{
    private final JsonConstant<Integer> color = init("color", Integer.class, 0xFFFFFF);
    private final JsonConstant<Float> opacity = init("opacity", Float.class, 1F);

    /**
     * Both colour getters read one constant: getColor gives the packed integer, getVecColor the
     * vector made from it.
     */
    @Override
    public Integer getColor()
    {
        return color.get();
    }

    @Override
    public Vec3 getVecColor()
    {
        return SHRenderHelper.getColorFromHex(color.get());
    }

    public Float getOpacity()
    {
        return opacity.get();
    }
}
