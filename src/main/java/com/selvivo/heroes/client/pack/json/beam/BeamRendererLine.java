/*
 * Draws a beam as a straight line strip from src to dst whose width follows width, height and
 * scale. With bloom, it repeats the strip as widening, faint passes under a full-alpha final pass.
 * preRender saves the current line width in a static slot and, when isGlowing is set, changes
 * blend, shading and lighting state; postRender restores these, so the calls must pair up and must
 * not interleave across instances. read takes only isGlowing and bloom.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class BeamRendererLine implements IBeamRenderer
{
    /**
     * Single slot shared by all instances; a second preRender before postRender would overwrite
     * the saved width.
     */
    private static float prevLineWidth;

    private boolean isGlowing = true;
    private Bloom bloom;

    @Override
    public void render(Entity anchor, float width, float height, float beamScale, Long seed, Vec3 src, Vec3 dst, Vec3 color, float opacity0, float opacity1, float scale0, float scale1, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        if (bloom == null)
        {
            // Width in line units comes from the beam's size: width 0.05, height 0.05 and scale 1
            // give 40, doubled to 80 in first person, then multiplied by scale0 for the src end
            // and scale1 for the dst end.
            double w = (width + height) * scale * 400;
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            GL11.glLineWidth((float)((isFirstPerson ? w * 2 : w) * scale0));
            tessellator.func_78369_a((float)color.field_72450_a, (float)color.field_72448_b, (float)color.field_72449_c, opacity0);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);

            GL11.glLineWidth((float)((isFirstPerson ? w * 2 : w) * scale1));
            tessellator.func_78369_a((float)color.field_72450_a, (float)color.field_72448_b, (float)color.field_72449_c, opacity1);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
        }
        else
        {
            // At least 2 passes; the per-pass alpha splits bloom strength across them.
            int layers = Math.max(MathHelper.func_76128_c((6 + MC.field_71474_y.field_74348_k * 10) * bloom.getQuality()), 2);
            float alpha = 1F / layers * bloom.getStrength();

            // && binds tighter than ||, so depth writes stop when both faded end alphas are below
            // 1, or whenever the beam glows.
            if (alpha * opacity0 < 1 && alpha * opacity1 < 1 || isGlowing)
            {
                GL11.glDepthMask(false);
            }

            for (int layer = 1; layer <= layers; ++layer)
            {
                double size = 0;

                if (layer < layers)
                {
                    size = Math.pow(layer / (double)layers, bloom.getDropoff()) * bloom.getSpread();
                }
                else
                {
                    // The final pass draws at full alpha and turns depth writes back on only for a
                    // beam that is opaque at both ends and not glowing.
                    alpha = 1;

                    if (opacity1 >= 1 && opacity0 >= 1 && !isGlowing)
                    {
                        GL11.glDepthMask(true);
                    }
                }

                // Each halo pass adds twice its size to the width sum before the same scaling.
                double w = (width + height + size * 2) * scale * 400;
                tessellator.func_78371_b(GL11.GL_LINE_STRIP);
                GL11.glLineWidth((float)((isFirstPerson ? w * 2 : w) * scale0));
                tessellator.func_78369_a((float)color.field_72450_a, (float)color.field_72448_b, (float)color.field_72449_c, alpha * opacity0);
                tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);

                GL11.glLineWidth((float)((isFirstPerson ? w * 2 : w) * scale1));
                tessellator.func_78369_a((float)color.field_72450_a, (float)color.field_72448_b, (float)color.field_72449_c, alpha * opacity1);
                tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
                tessellator.func_78381_a();
            }
        }
    }

    @Override
    public void preRender(boolean isAlreadyGlowing)
    {
        if (isGlowing)
        {
            GL11.glShadeModel(GL11.GL_SMOOTH);
            GL11.glBlendFunc(770, 32772);

            if (!isAlreadyGlowing)
            {
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glAlphaFunc(516, 0.003921569F);
                SHRenderHelper.setLighting(0xF000F0);
            }
        }

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Saved so postRender can restore it after render has changed the width.
        prevLineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
    }

    @Override
    public void postRender(boolean isAlreadyGlowing)
    {
        GL11.glLineWidth(prevLineWidth);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        // Depth writes are always turned back on, undoing any glDepthMask(false) from render.
        GL11.glDepthMask(true);

        if (isGlowing)
        {
            if (!isAlreadyGlowing)
            {
                SHRenderHelper.resetLighting();
                GL11.glBlendFunc(770, 771);
                GL11.glAlphaFunc(516, 0.1F);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_BLEND);
            }

            GL11.glShadeModel(GL11.GL_FLAT);
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Unknown keys, and isGlowing without a boolean value, are skipped.
        if (name.equals("isGlowing") && next == JsonToken.BOOLEAN)
        {
            isGlowing = in.nextBoolean();
        }
        else if (name.equals("bloom"))
        {
            bloom = Bloom.read(in);
        }
        else
        {
            in.skipValue();
        }
    }
}
