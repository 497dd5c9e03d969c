/*
 * Beam render property that adds nothing; its Effect returns a new RenderPropHeatVision for each
 * create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropHeatVision extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropHeatVision>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropHeatVision();
        }
    }
}
