/*
 * Beam render property with no extra behavior; its Effect creates a new RenderPropEnergyProj for
 * each create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropEnergyProj extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropEnergyProj>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEnergyProj();
        }
    }
}
