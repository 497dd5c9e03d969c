package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.mapper.Accessor;

/**
 * The look of a caster's shadow dome: its texture and how finely its sphere is made.
 */
public class RenderPropShadowDome extends HeroRenderProp
{
    public final MultiTexture texture = MultiTexture.empty();

    /**
     * Longitude and latitude segments of the sphere.
     */
    final int[] shape = { 36, 18 };

    /**
     * No range is checked here; sides goes to shape[0] and rings to shape[1], the same layout as
     * the defaults 36 and 18.
     */
    @Accessor.ParamNames({ "sides", "rings" })
    @Accessor.ParamDescs({ "The number of segments around the dome", "The number of segments from top to bottom" })
    @Accessor.Desc("Sets how many segments the dome's sphere is made of.")
    public HeroRenderProp setShape(int sides, int rings)
    {
        shape[0] = sides;
        shape[1] = rings;
        return this;
    }
}
