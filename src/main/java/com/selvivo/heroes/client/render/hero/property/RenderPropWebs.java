/*
 * Holds four web textures (small, large, rope and rope base), each starting empty, with no loading
 * logic of its own.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.json.hero.MultiTexture;

public class RenderPropWebs extends HeroRenderProp
{
    public final MultiTexture textureSmall = MultiTexture.empty();
    public final MultiTexture textureLarge = MultiTexture.empty();

    public final MultiTexture textureRope = MultiTexture.empty();
    public final MultiTexture textureRopeBase = MultiTexture.empty();
}
