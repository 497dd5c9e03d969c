/*
 * Produces a shaking blur by drawing the wrapped model many times at low alpha, each copy shifted
 * slightly sideways and in depth by an amount that depends on time. Only textured passes are
 * drawn. The wrapped renderers and the last flag are handed to the superclass.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.List;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectVibration extends AbstractHeroEffectOverlay
{
    @Override
    protected Renderer createRenderer(List<HeroEffectRenderer> wrapped, boolean last)
    {
        return new Renderer(wrapped, last);
    }

    private static class Renderer extends AbstractHeroEffectOverlay.Renderer
    {
        public Renderer(List<HeroEffectRenderer> wrapped, boolean last)
        {
            super(wrapped, last);
        }

        @Override
        protected void renderInternal(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable)
        {
            if (renderer.isPassTextured(pass))
            {
                // With q at 2, a normal pass draws 20 layers, smear 0.015 ticks apart, each at
                // alpha 0.05. Pass 1 halves smear to 0.0075 and draws 60 layers at about 0.06
                // each.
                int q = 2;
                int layers = 10 * q;
                float smear = 0.03F / q;
                float spread = 0.075F;
                float a = 1.0F / layers;
                float t = 18;

                // Time is ClientRenderHandler.renderTick added to field_70173_aa, so the offsets
                // keep moving between ticks.
                float ticks = entity.field_70173_aa + ClientRenderHandler.renderTick;

                if (pass == 1)
                {
                    smear /= 2;
                    layers *= 3;
                    a *= 1.2;
                }
                pushTexture();
                renderer.bindDefaultTexture(pass);
                // Depth writes are turned off so that earlier layers do not block later ones
                // through the depth test.
                GL11.glDepthMask(false);
                SHRenderHelper.setAlpha(a);

                for (int i = 0; i < layers; i++)
                {
                    // Each layer samples the wobble slightly earlier in time. x is a sine at rate
                    // t and z a cosine at twice t, both scaled by spread 0.075. z is then halved,
                    // and pass 1 widens x by 1.5.
                    double d = Math.sin((ticks - i * smear) * t) * spread;
                    double d1 = Math.cos((ticks - i * smear) * (t * 2)) * spread;

                    GL11.glPushMatrix();
                    GL11.glTranslated(pass == 1 ? d * 1.5 : d, 0, -d1 / 2);
                    runnable.run();
                    GL11.glPopMatrix();
                }
                // Alpha and the depth mask are set back to 1 and true, not to whatever values they
                // held before.
                SHRenderHelper.setAlpha(1.0F);
                GL11.glDepthMask(true);
                popTexture();
            }
        }
    }
}
