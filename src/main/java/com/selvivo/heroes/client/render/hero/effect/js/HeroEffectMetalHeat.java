/*
 * Overlay that tints already drawn geometry with a textured colour, 0xFFBF7F by default, on pass 1
 * only. It binds layer 0 of its own texture and draws the wrapped geometry through the runnable
 * with depth writes off, matching existing depth only. Afterwards it restores the blend, depth and
 * colour state.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.List;

import net.minecraft.entity.Entity;

public class HeroEffectMetalHeat extends AbstractHeroEffectOverlay
{
    public final MultiTexture texture = MultiTexture.empty();
    public final CachedColor color = new CachedColor().set(0xFFBF7F);
    public float opacity = 1.0F;

    public HeroEffectMetalHeat()
    {
    }

    @Override
    public void render()
    {
        // Zero or negative opacity commits nothing.
        if (opacity > 0.0F)
        {
            super.render();
        }
    }

    @Override
    protected Renderer createRenderer(List<HeroEffectRenderer> wrapped, boolean last)
    {
        return new Renderer(wrapped, last, texture, color, opacity);
    }

    private static class Renderer extends AbstractHeroEffectOverlay.Renderer
    {
        private final MultiTexture texture;
        private final CachedColor color;
        private final float opacity;

        public Renderer(List<HeroEffectRenderer> wrapped, boolean last, MultiTexture texture, CachedColor color, float opacity)
        {
            super(wrapped, last);

            // Texture, colour and opacity are taken at commit time, so later script changes affect
            // only later render() calls.
            this.texture = MultiTexture.copy(texture);
            this.color = new CachedColor(color);
            this.opacity = opacity;
        }

        @Override
        protected void renderInternal(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable)
        {
            if (pass == 1)
            {
                renderer.bindTexture(entity, texture, 0);
                glDepthMask(false);
                // GL_EQUAL with depth writes off keeps the tint on pixels the wrapped geometry
                // already drew at this depth.
                glDepthFunc(GL_EQUAL);
                // Destination factor 0x8004: one minus constant alpha
                glBlendFunc(GL_SRC_ALPHA, 32772);

                SHRenderHelper.setGlColor(color.getRGB(), opacity);
                runnable.run();
                glColor4f(1, 1, 1, 1);

                // Returns to the standard alpha blend and to LEQUAL depth with writes on, which
                // later draws rely on.
                glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
                glDepthFunc(GL_LEQUAL);
                glDepthMask(true);
            }
        }
    }
}
