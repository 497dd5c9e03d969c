package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.util.Vec3;

/**
 * The lightning of a trail: its colour, how many bolts a blur carries (density), how far they
 * spread from the body (differ) and their opacity.
 */
public class JsonTrailLightning extends JsonConstantContainer implements ITrailAspect
{
    private final JsonConstant<Integer> color = init("color", Integer.class, 0xFFFFFF);
    private final JsonConstant<Integer> density = init("density", Integer.class, 6);
    private final JsonConstant<Float> differ = init("differ", Float.class, 0.435F);
    private final JsonConstant<Float> opacity = init("opacity", Float.class, 1F);

    /**
     * Both colour getters read the one constant, so the packed integer and its vector never
     * disagree.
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

    /**
     * A count of bolts, hence an Integer; differ is a distance and may be fractional.
     */
    public Integer getDensity()
    {
        return density.get();
    }

    public Float getDiffer()
    {
        return differ.get();
    }

    public Float getOpacity()
    {
        return opacity.get();
    }
}
