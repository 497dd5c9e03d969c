/*
 * Beam render property with nothing added; its Effect returns a new RenderPropEnergyManip on every
 * create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropEnergyManip extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropEnergyManip>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEnergyManip();
        }
    }
}
