/*
 * Beam render property whose Effect extends AbstractRenderPropColor.Effect and returns a new
 * RenderPropEnergyBlast on every create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropEnergyBlast extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropEnergyBlast>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEnergyBlast();
        }
    }
}
