/*
 * Draws a beam as one or more jagged bolts from src to dst. render splits the distance into
 * segments whose count comes from the segments function, jitters each inner joint with rand, and
 * draws every segment as a box of quads: first as widening translucent bloom shells, then as an
 * optional solid core. preRender pushes a matrix with a (-1,-1,-1) scale and sets blend and
 * shading state, and postRender undoes that state and pops, so the three are called as preRender,
 * render, postRender, with the same flag passed to both. read fills the settings from JSON one key
 * at a time and leaves defaults for keys it does not see.
 */
package com.selvivo.heroes.client.pack.json.beam;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class BeamRendererLightning implements IBeamRenderer
{
    /**
     * Shared random state; render reseeds it before drawing, and every rand.next() call in the
     * segment loop then takes from it in order.
     */
    private RandFunc rand = new RandFunc();
    private int amount = 1;
    private double intensity = 1;
    private double changeRate = 0.5;
    /**
     * Optional clamp factors from "bounds": bounds[0] limits each joint's local x offset and
     * bounds[1] its local z offset, in multiples of the beam's averaged width; null means no
     * clamp.
     */
    private float[] bounds;

    /**
     * Maps (distance, scale*16) to a segment count; the default ignores both and yields 3, and
     * read may replace it with a constant or a spacing-based formula.
     */
    private BiFunction<Double, Float, Integer> segments = (dist, scale) -> 3;
    /**
     * Both stay null unless read finds an object for them, and render branches on each.
     */
    private Bloom bloom;
    private CoreRender core;

    @Override
    public void render(Entity anchor, float width, float height, float beamScale, Long seed, Vec3 src, Vec3 dst, Vec3 color, float opacity0, float opacity1, float scale0, float scale1, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        double dist = src.func_72438_d(dst);
        float alpha = 1;
        float bScale = 1;
        // With a spacing object of min 3 and spacing 3, a beam 240 long at scale 1 gets 240 / 3 /
        // 16 = 5 segments; a 96-long beam gives 2, which is raised to the minimum of 3.
        int segs = segments.apply(dist, scale * 16).intValue();
        int layers = 3 + MC.field_71474_y.field_74348_k * 4;

        GL11.glPushMatrix();
        // Inside preRender's (-1,-1,-1) scale, translating by -src puts the local origin at src;
        // the joints below are then placed along local y from 0 to dist.
        GL11.glTranslated(-src.field_72450_a, -src.field_72448_b, -src.field_72449_c);
        SHRenderHelper.faceVec(dst, src);
        GL11.glRotatef(90, 1, 0, 0);

        if (bloom != null)
        {
            // Quality scales the layer count, but never below 2, so there is at least one halo
            // layer plus the final core layer. The per-layer alpha splits the strength across
            // layers: 4 layers at strength 0.75 give 0.1875 each.
            layers = Math.max(MathHelper.func_76128_c(layers * bloom.getQuality()), 2);
            alpha = 1F / layers * bloom.getStrength();

            if (bloom.scaleToSize())
            {
                bScale = Math.min(width, height);
            }
        }
        else
        {
            // Without bloom, the only layer is the last one, the core layer; if core is also null,
            // that layer breaks out and nothing is drawn.
            layers = 1;
        }

        // Reseeded from seed, a value of anchor and changeRate before any joint is placed; each
        // bolt then takes two rand.next() values per non-final segment.
        rand.set(seed, anchor.field_70173_aa, changeRate);

        for (int i = 0; i < amount; ++i)
        {
            // Each of the amount bolts starts at the local origin and walks its own joints, so
            // several bolts share the same start.
            Vec3 segSrc = Vec3.func_72443_a(0, 0, 0);

            for (int seg = 0; seg < segs; ++seg)
            {
                Vec3 segDst;

                if (seg < segs - 1)
                {
                    // The jitter factor shrinks along the bolt and with distance: with intensity
                    // 1, dist 10 and 4 segments it is about 0.157 at seg 0 and 0.079 at seg 2.
                    float f = (float)(Math.PI / 2 * intensity * (1 - seg / (double)segs) / dist);
                    segDst = Vec3.func_72443_a(0, dist * (seg + 1) / segs, 0);
                    segDst.func_72440_a(rand.next() * f);
                    segDst.func_72446_c(rand.next() * f);
                }
                else
                {
                    // The last joint is pinned to (0, dist, 0) with no jitter, so every bolt ends
                    // at the same point.
                    segDst = Vec3.func_72443_a(0, dist, 0);
                }

                if (bounds != null)
                {
                    // Clamp half-width is averaged width and height over beamScale, times scale;
                    // width 0.2, height 0.4, beamScale 1 and scale 1 give 0.3, so bounds [2, 1]
                    // keep x within ±0.6 and z within ±0.3.
                    float w = ((width / beamScale) + (height / beamScale)) / 2 * scale;
                    segDst.field_72450_a = MathHelper.func_151237_a(segDst.field_72450_a, -bounds[0] * w, bounds[0] * w);
                    segDst.field_72449_c = MathHelper.func_151237_a(segDst.field_72449_c, -bounds[1] * w, bounds[1] * w);
                }

                // Keeps joints from running behind the start or past the end along the beam axis.
                segDst.field_72448_b = MathHelper.func_151237_a(segDst.field_72448_b, 0, dist);
                double segLength = segSrc.func_72438_d(segDst);
                // Thickness factors from FiskMath.lerp of scale0 and scale1 at this segment's
                // start fraction seg/segs and end fraction (seg+1)/segs, so thickness changes from
                // segment to segment.
                double d0 = FiskMath.lerp(scale0, scale1, seg / (double)segs);
                double d1 = FiskMath.lerp(scale0, scale1, (seg + 1) / (double)segs);

                GL11.glPushMatrix();
                GL11.glTranslated(segSrc.field_72450_a, segSrc.field_72448_b, segSrc.field_72449_c);
                // The box below is built along local z from 0 to segLength starting at segSrc,
                // which relies on faceVec to aim that axis at segDst.
                SHRenderHelper.faceVec(segSrc, segDst);

                // Layers 1 to layers-1 are translucent halos that grow with the layer index; the
                // final layer is the core, drawn only when core is set.
                for (int layer = 1; layer <= layers; ++layer)
                {
                    double length = segLength;
                    double size = 0;
                    float a = alpha;
                    Vec3 c = color;

                    if (layer >= layers)
                    {
                        // The core writes depth, while halo layers switch depth writes off.
                        GL11.glDepthMask(true);

                        if (core != null)
                        {
                            if (!core.isAdditive())
                            {
                                // A non-additive core switches to the 770/771 blend pair for its
                                // draw; the pair that preRender set is put back once the core
                                // layer is drawn.
                                GL11.glBlendFunc(770, 771);
                            }

                            length += size * scale / 2;
                            c = SHRenderHelper.getColorFromHex(core.getColor());
                            a = 1;
                        }
                        else
                        {
                            // Without a core the halos are the whole bolt, and when layers is 1
                            // (no bloom) this skips drawing entirely.
                            break;
                        }
                    }
                    else
                    {
                        GL11.glDepthMask(false);
                        // With 4 layers, dropoff 1 and spread 2.5, halo sizes are 0.625, 1.25 and
                        // 1.875. bloom is non-null here, because without it layers is 1 and this
                        // branch is never reached.
                        size = Math.pow(layer / (double)layers, bloom.getDropoff()) * bloom.getSpread();
                    }

                    // Half extents of the box: halo size is scaled by bScale (the smaller of width
                    // and height when scaleToSize is on, otherwise 1), then the start and end
                    // thickness factors give w0/h0 and w1/h1.
                    double w = (width + size * bScale) * scale / 2;
                    double h = (height + size * bScale) * scale / 2;
                    double w0 = w * d0;
                    double w1 = w * d1;
                    double h0 = h * d0;
                    double h1 = h * d1;

                    tessellator.func_78382_b();

                    // Four side faces follow, each a group of four vertices; opacity0 on the z=0
                    // vertices and opacity1 on the z=length ones fade alpha along the segment.
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                    tessellator.func_78377_a(w0, h0, 0);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);
                    tessellator.func_78377_a(w1, h1, length);
                    tessellator.func_78377_a(-w1, h1, length);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                    tessellator.func_78377_a(-w0, h0, 0);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);
                    tessellator.func_78377_a(-w1, -h1, length);
                    tessellator.func_78377_a(w1, -h1, length);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                    tessellator.func_78377_a(w0, -h0, 0);
                    tessellator.func_78377_a(-w0, -h0, 0);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);

                    tessellator.func_78377_a(-w1, h1, length);
                    tessellator.func_78377_a(-w1, -h1, length);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                    tessellator.func_78377_a(-w0, -h0, 0);
                    tessellator.func_78377_a(-w0, h0, 0);
                    tessellator.func_78377_a(w0, -h0, 0);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);
                    tessellator.func_78377_a(w1, -h1, length);
                    tessellator.func_78377_a(w1, h1, length);
                    tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                    tessellator.func_78377_a(w0, h0, 0);

                    // The start cap is closed only on the core layer or the first segment, so halo
                    // shells stay open between segments and close at the bolt's start.
                    if (layer >= layers || seg == 0)
                    {
                        tessellator.func_78377_a(w0, -h0, 0);
                        tessellator.func_78377_a(w0, h0, 0);
                        tessellator.func_78377_a(-w0, h0, 0);
                        tessellator.func_78377_a(-w0, -h0, 0);
                    }

                    // Likewise, the end cap appears only on the core layer or the last segment.
                    if (layer >= layers || seg == segs - 1)
                    {
                        tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);
                        tessellator.func_78377_a(-w1, h1, length);
                        tessellator.func_78377_a(w1, h1, length);
                        tessellator.func_78377_a(w1, -h1, length);
                        tessellator.func_78377_a(-w1, -h1, length);
                    }

                    // The core layer adds both caps again, with the opposite vertex order to the
                    // caps above.
                    if (layer >= layers)
                    {
                        tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity0);
                        tessellator.func_78377_a(-w0, h0, 0);
                        tessellator.func_78377_a(w0, h0, 0);
                        tessellator.func_78377_a(w0, -h0, 0);
                        tessellator.func_78377_a(-w0, -h0, 0);

                        tessellator.func_78369_a((float)c.field_72450_a, (float)c.field_72448_b, (float)c.field_72449_c, a * opacity1);
                        tessellator.func_78377_a(w1, -h1, length);
                        tessellator.func_78377_a(w1, h1, length);
                        tessellator.func_78377_a(-w1, h1, length);
                        tessellator.func_78377_a(-w1, -h1, length);
                    }

                    tessellator.func_78381_a();

                    // core is non-null here, because a null core breaks out earlier on the last
                    // layer; this restores the blend pair that preRender set.
                    if (layer >= layers && !core.isAdditive())
                    {
                        GL11.glBlendFunc(770, 32772);
                    }
                }

                GL11.glPopMatrix();
                // The next segment starts where this one ended, so the bolt stays continuous.
                segSrc = segDst;
            }
        }

        GL11.glPopMatrix();
    }

    @Override
    public void preRender(boolean isAlreadyLit)
    {
        // Pushed here and popped in postRender; the negative scale mirrors all three axes for
        // everything render draws.
        GL11.glPushMatrix();
        GL11.glScalef(-1, -1, -1);

        // The same flag must reach postRender, or the lighting and alpha changes made here are not
        // undone.
        if (!isAlreadyLit)
        {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glAlphaFunc(516, 0.003921569F);
            SHRenderHelper.setLighting(0xF000F0);
        }

        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBlendFunc(770, 32772);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    @Override
    public void postRender(boolean isAlreadyLit)
    {
        if (!isAlreadyLit)
        {
            SHRenderHelper.resetLighting();
            GL11.glAlphaFunc(516, 0.1F);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
        }

        // Texturing, the 770/771 blend and flat shading are reset whatever the flag is.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBlendFunc(770, 771);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glPopMatrix();
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("amount") && next == JsonToken.NUMBER)
        {
            // Fractional amounts are truncated: 2.7 gives 2 bolts.
            amount = (int)in.nextDouble();
        }
        else if (name.equals("segments"))
        {
            if (next == JsonToken.NUMBER)
            {
                int i = (int)in.nextDouble();
                // A plain number fixes the count regardless of distance or scale.
                segments = (dist, scale) -> i;
            }
            else if (next == JsonToken.BEGIN_OBJECT)
            {
                int min = 3;
                double spacing = 3;

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        name = in.nextName();

                        if (name.equals("min") && in.peek() == JsonToken.NUMBER)
                        {
                            min = (int)in.nextDouble();
                            continue;
                        }

                        if (name.equals("spacing") && in.peek() == JsonToken.NUMBER)
                        {
                            spacing = in.nextDouble();
                            continue;
                        }
                    }

                    in.skipValue();
                }

                in.endObject();

                // These copies are needed because the lambda can only capture effectively final
                // locals, and min and spacing are reassigned in the loop.
                int i = min;
                double d = spacing;
                // The count grows with distance per spacing times the scale*16 argument and never
                // drops under min; spacing 3 at scale 1 gives one segment per 48 units.
                segments = (dist, scale) -> Math.max(MathHelper.func_76128_c(dist / d / scale), i);
            }
            else
            {
                in.skipValue();
            }
        }
        else if (name.equals("intensity") && next == JsonToken.NUMBER)
        {
            intensity = in.nextDouble();
        }
        else if (name.equals("changeRate") && next == JsonToken.NUMBER)
        {
            changeRate = in.nextDouble();
        }
        else if (name.equals("bounds") && next == JsonToken.BEGIN_ARRAY)
        {
            // render reads bounds[0] as the x clamp and bounds[1] as the z clamp.
            bounds = JsonHelper.readArray(in, new float[2], f -> f);
        }
        else if (name.equals("core"))
        {
            // A non-object value makes read skip it and return null, which clears any earlier
            // core; bloom behaves the same way.
            core = CoreRender.read(in);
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
