/*
 * Static pass-throughs that let callers outside these effect classes contextualize an effect with
 * a renderer, and read a chest effect's extrude and yOffset values.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.render.hero.HeroRendererJS;

public class EffectAccess
{
    public static void contextualize(HeroEffectJS effect, HeroRendererJS renderer)
    {
        effect.contextualize(renderer);
    }

    public static float getExtrude(HeroEffectChest effect)
    {
        return effect.extrude;
    }

    public static float getYOffset(HeroEffectChest effect)
    {
        return effect.yOffset;
    }
}
