/*
 * Color render property with no behavior of its own; its Effect returns a new
 * RenderPropEquipmentWheel on every create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropEquipmentWheel extends AbstractRenderPropColor
{
    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropEquipmentWheel>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEquipmentWheel();
        }
    }
}
