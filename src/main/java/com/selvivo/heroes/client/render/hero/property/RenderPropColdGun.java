/*
 * Beam render property that adds no behavior of its own; its Effect returns a new
 * RenderPropColdGun on every create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropColdGun extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropColdGun>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropColdGun();
        }
    }
}
