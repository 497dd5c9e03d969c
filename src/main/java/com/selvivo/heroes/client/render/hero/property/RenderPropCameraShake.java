/*
 * Holds two public tuning values for screen shake, factor and intensity, and adds no behavior of
 * its own beyond the base prop's condition handling.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.mapper.Accessor;

public class RenderPropCameraShake extends HeroRenderProp
{
    @Accessor.Desc("The amount in +- degrees that the screen can shake at most.")
    public float factor;

    @Accessor.Desc("The order of magnitude at which velocity increases camera shake. The camera shake amount is calculated as\n(factor * velocity^intensity)\n\nAn intensity of 0 makes the factor completely independent of velocity.")
    public float intensity;
}
