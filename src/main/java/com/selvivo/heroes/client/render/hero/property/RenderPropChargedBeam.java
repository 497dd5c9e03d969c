/*
 * Concrete beam prop whose Effect only supplies new instances; all reading and loading come from
 * the beam base classes.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropChargedBeam extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect<RenderPropChargedBeam>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropChargedBeam();
        }
    }
}
