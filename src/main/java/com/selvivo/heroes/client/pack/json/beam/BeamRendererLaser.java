/*
 * Draws a laser-style beam between two points as one or more textured, translucent box tubes,
 * configured from JSON through read. read fills the spin, pulse, core and bloom settings; render
 * then stacks widening bloom layers and a final solid core layer. When pulse is set, each bloom
 * layer is split into segments whose width follows a travelling sine wave computed by get.
 * preRender has to run before render to set blending, shading and the bound texture, and
 * postRender afterwards resets that GL state. A null pulse, bloom or core switches that feature
 * off.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class BeamRendererLaser implements IBeamRenderer
{
    /**
     * Bound by preRender; render's V coordinates scroll along it.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/beam.png");
    /**
     * Rotation about the beam axis in degrees per unit of time; 0 leaves the beam unrotated. Set
     * only from a numeric spin value in read.
     */
    private float spin;

    /**
     * Each of these stays null until read meets its key, and render tests for null to decide
     * whether to pulse, draw bloom layers or draw a core.
     */
    private Pulse pulse;
    private Bloom bloom;
    private CoreRender core;

    @Override
    public void render(Entity anchor, float width, float height, float beamScale, Long seed, Vec3 src, Vec3 dst, Vec3 color, float opacity0, float opacity1, float scale0, float scale1, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        // Scroll offset for the texture V coordinate, used as minV = 2t. Example: time 25 gives
        // floor(2.5) − 5 = −3, so minV = −6, and it keeps shifting as time grows.
        float t = MathHelper.func_76141_d(time * 0.1F) - time * 0.2F;
        float alpha = 1.0F;
        float bScale = 1.0F;

        // Layer budget grows by 10 per step of a game-settings integer read from MC; a setting of
        // 1 gives 16 layers before bloom quality is applied.
        int layers = 6 + MC.field_71474_y.field_74348_k * 10;

        GL11.glPushMatrix();
        GL11.glTranslated(src.field_72450_a, src.field_72448_b, src.field_72449_c);
        // Vertices below run along local z from 0 to the src–dst distance, which relies on this
        // call turning that axis from src toward dst after the translate.
        SHRenderHelper.faceVec(src, dst);

        if (spin != 0)
        {
            // Rolls the whole beam around its own axis, with the angle growing linearly with time.
            GL11.glRotatef(time * spin, 0, 0, 1);
        }

        if (bloom != null)
        {
            // Quality scales the layer count, floored and kept at least 2 so at least one bloom
            // layer precedes the core. Example: 16 × 0.5 gives 8 layers, each bloom layer at alpha
            // strength / 8.
            layers = Math.max(MathHelper.func_76128_c(layers * bloom.getQuality()), 2);
            alpha /= layers;
            alpha *= bloom.getStrength();

            if (bloom.scaleToSize())
            {
                // Bloom spread is then measured in units of the beam's smaller side.
                bScale = Math.min(width, height);
            }
        }
        else
        {
            // Without bloom the loop runs once, straight into the core pass, so the spread
            // calculation that reads bloom never runs.
            layers = 1;
        }

        double dist = src.func_72438_d(dst);

        for (int layer = 1; layer <= layers; ++layer)
        {
            double size = 0;
            Vec3 c = color;

            // The last pass is the core. Depth writes come back on before the null check, so the
            // depth mask is restored even when there is no core to draw.
            if (layer >= layers)
            {
                GL11.glDepthMask(true);

                if (core == null)
                {
                    break;
                }

                c = SHRenderHelper.getColorFromHex(core.getColor());
                alpha = 1.0F;
            }
            else
            {
                // Bloom layers do not write depth, so overlapping translucent layers don't hide
                // one another.
                GL11.glDepthMask(false);
                // Extra width rises with the layer index. Example: 4 layers, dropoff 2 and spread
                // 1 give sizes 0.0625, 0.25 and 0.5625 for layers 1 to 3.
                size = Math.pow((double) layer / layers, bloom.getDropoff()) * bloom.getSpread();
            }

            double length = dist;
            // Half-extents of the tube cross-section; the core has size 0, so its half-width is
            // width × scale / 2.
            double w = (width + size * bScale) * scale / 2d;
            double h = (height + size * bScale) * scale / 2d;

            float minV = t * 2;
            // The V span is the length over twice the smaller half-extent, so thinner beams tile
            // the texture more times. Example: length 10, w 0.25 and h 0.5 give maxV = minV + 20.
            float maxV = (float) (length / Math.min(w, h) / 2d) + minV;

            // Each layer is one quad batch, submitted at the end of the loop body.
            tessellator.func_78382_b();

            // Only bloom layers pulse; the core always takes the straight path below.
            if (layer < layers && pulse != null)
            {
                // The segment count is ceil(2 × length / pulse length), with the pulse length kept
                // at 0.5 or more. Example: length 10 and pulse length 1 give 20 segments. A zero
                // length gives zero segments, so the layer draws nothing.
                float segments = MathHelper.func_76143_f(length / Math.max(pulse.getLength(), 0.5) * 2);
                // Width multiplier at a segment boundary: the pulse factor from get times
                // scale0→scale1 interpolated along the beam. Since segments is a float, seg /
                // segments is a fraction, and seg + 1 on the last segment reaches exactly scale1.
                Function<Integer, Double> func = seg -> get(seg, segments, scale, length, time) * FiskMath.lerp(scale0, scale1, seg / segments);

                for (int seg = 0; seg < segments; ++seg)
                {
                    // Neighbouring segments evaluate the same boundary index, so their shared edge
                    // gets the same multiplier and they meet without gaps.
                    double l0 = length * seg / segments;
                    double l1 = length * (seg + 1) / segments;
                    double d0 = func.apply(seg);
                    double d1 = func.apply(seg + 1);
                    double w0 = w * d0;
                    double w1 = w * d1;
                    double h0 = h * d0;
                    double h1 = h * d1;
                    // Opacity moves from opacity0 to opacity1 the same way, and smooth shading
                    // blends it across each quad.
                    float alpha0 = alpha * FiskMath.lerp(opacity0, opacity1, seg / segments);
                    float alpha1 = alpha * FiskMath.lerp(opacity0, opacity1, (seg + 1) / segments);

                    // Side faces of the segment: vertices at l0 carry alpha0 and minV, and
                    // vertices at l1 carry alpha1 and maxV.
                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                    tessellator.func_78374_a(w0,  h0, l0, 1, minV);
                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha1);
                    tessellator.func_78374_a(w1,  h1, l1, 1, maxV);
                    tessellator.func_78374_a(-w1, h1, l1, 0, maxV);

                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                    tessellator.func_78374_a(-w0, h0, l0, 0, minV);
                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha1);
                    tessellator.func_78374_a(-w1, -h1, l1, 0, maxV);
                    tessellator.func_78374_a(w1,  -h1, l1, 1, maxV);

                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                    tessellator.func_78374_a(w0,  -h0, l0, 1, minV);
                    tessellator.func_78374_a(-w0, -h0, l0, 0, minV);
                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha1);
                    tessellator.func_78374_a(-w1, h1, l1, 1, maxV);
                    tessellator.func_78374_a(-w1, -h1, l1, 0, maxV);

                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                    tessellator.func_78374_a(-w0, -h0, l0, 0, minV);
                    tessellator.func_78374_a(-w0, h0, l0, 1, minV);
                    tessellator.func_78374_a(w0,  -h0, l0, 0, minV);
                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha1);
                    tessellator.func_78374_a(w1, -h1, l1, 0, maxV);
                    tessellator.func_78374_a(w1, h1, l1, 1, maxV);

                    tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                    tessellator.func_78374_a(w0, h0, l0, 1, minV);

                    // Only the first and last segments close the tube, with flat caps at z 0 and z
                    // length using UV 0.
                    if (seg == 0)
                    {
                        tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha0);
                        tessellator.func_78374_a(w0,  -h0, 0, 0, 0);
                        tessellator.func_78374_a(w0,  h0, 0, 0, 0);
                        tessellator.func_78374_a(-w0, h0, 0, 0, 0);
                        tessellator.func_78374_a(-w0, -h0, 0, 0, 0);
                    }
                    else if (seg == segments - 1)
                    {
                        tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha1);
                        tessellator.func_78374_a(-w1, h1, length, 0, 0);
                        tessellator.func_78374_a(w1,  h1, length, 0, 0);
                        tessellator.func_78374_a(w1, -h1, length, 0, 0);
                        tessellator.func_78374_a(-w1, -h1, length, 0, 0);
                    }
                }
            }
            else
            {
                // A non-additive core switches the blend function away from the one preRender set;
                // the change stays in effect for the rest of this render until postRender resets
                // it.
                if (core != null && !core.isAdditive())
                {
                    GL11.glBlendFunc(770, 771);
                }

                // Without a pulse, the layer is one tapered box running from scale0 at src to
                // scale1 at dst, end caps included.
                double w0 = w * scale0;
                double w1 = w * scale1;
                double h0 = h * scale0;
                double h1 = h * scale1;

                // The far cap at full length takes opacity1, and the near cap at 0 takes opacity0.
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(-w1, h1, length, 0, 0);
                tessellator.func_78374_a(w1,  h1, length, 0, 0);
                tessellator.func_78374_a(w1, -h1, length, 0, 0);
                tessellator.func_78374_a(-w1, -h1, length, 0, 0);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(w0,  -h0, 0, 0, 0);
                tessellator.func_78374_a(w0,  h0, 0, 0, 0);
                tessellator.func_78374_a(-w0, h0, 0, 0, 0);
                tessellator.func_78374_a(-w0, -h0, 0, 0, 0);

                // Side faces follow one rule: vertices at z 0 carry opacity0 and those at z length
                // carry opacity1, so the fade runs from src to dst.
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(w0, h0, 0, 1, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(w1, h1, length, 1, maxV);
                tessellator.func_78374_a(-w1, h1, length, 0, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(-w0, h0, 0, 0, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(-w1, -h1, length, 0, maxV);
                tessellator.func_78374_a(w1, -h1, length, 1, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(w0,  -h0, 0, 1, minV);
                tessellator.func_78374_a(-w0, -h0, 0, 0, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(-w1, h1, length, 1, maxV);
                tessellator.func_78374_a(-w1, -h1, length, 0, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(-w0, -h0, 0, 0, minV);
                tessellator.func_78374_a(-w0, h0, 0, 1, minV);
                tessellator.func_78374_a(w0,  -h0, 0, 0, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(w1, -h1, length, 0, maxV);
                tessellator.func_78374_a(w1, h1, length, 1, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(w0, h0, 0, 1, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(w1, -h1, length, 0, 0);
                tessellator.func_78374_a(w1, h1, length, 0, 0);
                tessellator.func_78374_a(-w1, h1, length, 0, 0);
                tessellator.func_78374_a(-w1, -h1, length, 0, 0);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(-w0, h0, 0, 0, 0);
                tessellator.func_78374_a(w0,  h0, 0, 0, 0);
                tessellator.func_78374_a(w0,  -h0, 0, 0, 0);
                tessellator.func_78374_a(-w0, -h0, 0, 0, 0);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(-w1, h1, length, 0, maxV);
                tessellator.func_78374_a(w1,  h1, length, 1, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(w0, h0, 0, 1, minV);
                tessellator.func_78374_a(-w0, h0, 0, 0, minV);
                tessellator.func_78374_a(w0, -h0, 0, 1, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(w1, -h1, length, 1, maxV);
                tessellator.func_78374_a(-w1, -h1, length, 0, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(-w0, -h0, 0, 0, minV);
                tessellator.func_78374_a(-w0, -h0, 0, 0, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a(-w1, -h1, length, 0, maxV);
                tessellator.func_78374_a(-w1,  h1, length, 1, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a(-w0,  h0, 0, 1, minV);
                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity1);
                tessellator.func_78374_a( w1,  h1, length, 1, maxV);
                tessellator.func_78374_a( w1,  -h1, length, 0, maxV);

                tessellator.func_78369_a((float) c.field_72450_a, (float) c.field_72448_b, (float) c.field_72449_c, alpha * opacity0);
                tessellator.func_78374_a( w0,  -h0, 0, 0, minV);
                tessellator.func_78374_a( w0,   h0, 0, 1, minV);
            }

            // Submits this layer's quads, so the bloom layers are drawn before the core.
            tessellator.func_78381_a();
        }

        // Undoes the translate, the orientation and the spin.
        GL11.glPopMatrix();
    }

    /**
     * Pulse factor for a segment boundary: 1 + max(sin(phase) × size, 0), so it never drops below
     * 1 and the trough half of the wave is flattened. The phase grows with time × frequency and
     * falls with distance along the beam (divided by scale and 16), so crests travel along it.
     * Example: sin 0.5 and size 2 give 2. It reads pulse unguarded, so only the pulse branch calls
     * it.
     */
    private double get(int seg, double segments, float scale, double length, float time)
    {
        return 1 + Math.max(Math.sin((time * pulse.getFrequency() - seg / segments * length / scale / 16) / pulse.getLength()) * pulse.getSize(), 0);
    }

    /**
     * Sets up GL state for render. Blending, lighting and the alpha cut-off are skipped when the
     * caller has already set them, while shading, blend function and texture are set on every
     * call.
     */
    @Override
    public void preRender(boolean isAlreadyLit) {
        if (!isAlreadyLit)
        {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            // A cut-off of 1/255 keeps faint bloom layers. With 16 layers at strength 1 each has
            // alpha 0.0625, which the 0.1 cut-off restored in postRender would discard.
            GL11.glAlphaFunc(GL11.GL_GREATER, 1 / 255F);
            SHRenderHelper.setLighting(0xF000F0);
        }
        // Smooth shading lets per-vertex opacity fade along the beam.
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, 32772);
        MC.func_110434_K().func_110577_a(TEXTURE);
    }

    /**
     * Resets what preRender changed to the values written here. Passing the same isAlreadyLit
     * value to both keeps their guarded branches paired.
     */
    @Override
    public void postRender(boolean isAlreadyLit) {
        if (!isAlreadyLit)
        {
            SHRenderHelper.resetLighting();
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
        }
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glShadeModel(GL11.GL_FLAT);
    }

    /**
     * Handles one JSON key per call, with next giving the token type of its value. A known key
     * replaces its field, so a repeated key keeps the last value. spin is taken only when its
     * value is a number; otherwise it falls through to skipValue like any unknown key, which
     * leaves the reader at the next key.
     */
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("spin") && next == JsonToken.NUMBER)
        {
            this.spin = (float) in.nextDouble();
        }
        else if (name.equals("pulse"))
        {
            this.pulse = Pulse.read(in);
        }
        else if (name.equals("core"))
        {
            this.core = CoreRender.read(in);
        }
        else if (name.equals("bloom"))
        {
            this.bloom = Bloom.read(in);
        }
        else
        {
            in.skipValue();
        }
    }
}
