/*
 * Overlay that repaints the wrapped geometry in one flat colour at a set opacity, and draws on
 * pass 1 only. It turns depth writes off and uses the GL_EQUAL depth test, so the colour lands
 * only on pixels already drawn at the same depth and the surface shape does not change. After the
 * base part drawing, renderPart also draws the player model of the entity's renderer when that
 * renderer is a RenderPlayer.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;

public class HeroEffectGlowerlay extends AbstractHeroEffectOverlay
{
    public CachedColor color = new CachedColor();
    public float opacity = 1.0F;

    public HeroEffectGlowerlay()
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
    protected boolean shouldRenderLast()
    {
        // A translucent overlay is committed with the render-last flag.
        return opacity < 1.0F;
    }

    @Override
    protected Renderer createRenderer(List<HeroEffectRenderer> wrapped, boolean last)
    {
        return new Renderer(wrapped, last, color, opacity);
    }

    private static class Renderer extends AbstractHeroEffectOverlay.Renderer
    {
        private final CachedColor color;
        private final float opacity;

        public Renderer(List<HeroEffectRenderer> wrapped, boolean last, CachedColor color, float opacity)
        {
            super(wrapped, last);

            // Values are taken at commit time, so later script changes affect only later render()
            // calls.
            this.color = new CachedColor(color);
            this.opacity = opacity;
        }

        @Override
        protected void renderInternal(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable)
        {
            if (pass == 1)
            {
                renderer.bindDefaultTexture(0);
                glDepthMask(false);
                glDepthFunc(GL_EQUAL);
                glDisable(GL_TEXTURE_2D);

                SHRenderHelper.setGlColor(color.getRGB(), opacity);
                runnable.run();
                // Resets the colour to opaque white, and the lines below restore texturing, LEQUAL
                // depth and depth writes, so later draws see normal state.
                glColor4f(1, 1, 1, 1);

                glEnable(GL_TEXTURE_2D);
                glDepthFunc(GL_LEQUAL);
                glDepthMask(true);
            }
        }

        @Override
        protected void renderPart(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            super.renderPart(renderer, model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);

            Render render = RenderManager.field_78727_a.func_78713_a(entity);

            if (render instanceof RenderPlayer)
            {
                // In hand rendering only field_78112_f is drawn, at the given scale.
                if (hand)
                {
                    ((RenderPlayer) render).field_77109_a.field_78112_f.func_78785_a(scale);
                }
                else
                {
                    ModelBiped biped = ((RenderPlayer) render).field_77109_a;

                    // setupRenderLayers is applied to the shared biped before drawing, using this
                    // model's armor slot.
                    renderer.setupRenderLayers(biped, model.armorSlot);
                    biped.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

                    // The biped belongs to the entity's shared renderer, so after the draw
                    // field_78806_j is set back to true on each of these seven parts for whatever
                    // uses the biped next.
                    biped.field_78116_c.field_78806_j = true;
                    biped.field_78114_d.field_78806_j = true;
                    biped.field_78115_e.field_78806_j = true;
                    biped.field_78112_f.field_78806_j = true;
                    biped.field_78113_g.field_78806_j = true;
                    biped.field_78123_h.field_78806_j = true;
                    biped.field_78124_i.field_78806_j = true;
                }
            }
        }
    }
}
