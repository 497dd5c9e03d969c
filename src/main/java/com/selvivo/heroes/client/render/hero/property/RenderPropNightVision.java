/*
 * Holds night vision settings: the effect strength and fog amount as fractions, both defaulting to
 * 1, plus two flags that limit it to first person or underwater, both off by default.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.mapper.Accessor;

public class RenderPropNightVision extends HeroRenderProp
{
    @Accessor.Desc("The amount of night vision to be applied, as a fraction.")
    public float factor = 1.0F;

    @Accessor.Desc("The amount of night vision fog that should be applied, as a fraction.")
    public float fogStrength = 1.0F;

    @Accessor.Desc("Whether the night vision effect should only be applied in first person.")
    public boolean firstPersonOnly;

    @Accessor.Desc("Whether the night vision effect should only be applied underwater.")
    public boolean underwaterOnly;
}
