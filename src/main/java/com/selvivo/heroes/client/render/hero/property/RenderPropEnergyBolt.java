/*
 * Color render property that adds no behavior; its Effect builds a new RenderPropEnergyBolt each
 * time create is called.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropEnergyBolt extends AbstractRenderPropColor
{
    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropEnergyBolt>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEnergyBolt();
        }
    }
}
