/*
 * Beam render property with no extra behavior; its Effect builds a new RenderPropLightningCast on
 * every create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropLightningCast extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropLightningCast>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropLightningCast();
        }
    }
}
