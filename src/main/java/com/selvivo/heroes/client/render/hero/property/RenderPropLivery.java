/*
 * Render property that pairs a MultiTexture, which starts empty, with the name of the weapon type
 * it applies to.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.mapper.Accessor;

public class RenderPropLivery extends HeroRenderProp
{
    public final MultiTexture texture = MultiTexture.empty();

    @Accessor.Desc("The weapon type to which the livery should apply.")
    public String weaponType;
}
