/*
 * Color render property with no behavior of its own; its Effect creates a new
 * RenderPropGravityManip on each create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropGravityManip extends AbstractRenderPropColor
{
    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropGravityManip>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropGravityManip();
        }
    }
}
