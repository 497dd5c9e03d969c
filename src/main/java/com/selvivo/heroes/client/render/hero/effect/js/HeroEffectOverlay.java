/*
 * Overlays an extra texture on the model. For each pass where the texture has an image, a Renderer
 * built from copied values binds that texture at the given opacity and runs the supplied draw
 * callback. It then restores the previous texture and alpha. An opacity of 0 or below skips
 * super.render().
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;

import net.minecraft.entity.Entity;

public class HeroEffectOverlay extends HeroEffectJS
{
    public final MultiTexture texture = MultiTexture.undefined();
    public float opacity = 1.0F;

    @Override
    public void render()
    {
        if (opacity > 0)
        {
            super.render();
        }
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        public final MultiTexture texture;
        public final float opacity;

        public Renderer(HeroEffectOverlay effect)
        {
            texture = MultiTexture.copy(effect.texture);
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            if (texture.hasTexture(pass))
            {
                // Because preserve is false, the opacity is written straight into the GL colour
                // and is not multiplied by the current alpha. popAlpha later sets alpha back to 1.
                pushAlpha(opacity, false);
                pushTexture();
                renderer.bindTexture(entity, texture, pass);
                // The callback does the actual drawing while this texture is bound.
                runnable.run();
                popTexture();
                popAlpha();
            }
        }
    }
}
