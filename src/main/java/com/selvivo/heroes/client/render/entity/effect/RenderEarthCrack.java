/*
 * Draws the earth-crack effect as three jagged, seeded bolts from the effect entity to its target,
 * plus a stack of translucent boxes that fade from the source toward the target. doRender works
 * out the blended positions, color, fade and bolt count, then calls renderLightning once per bolt.
 * Each call draws glow layers and a white core that share one path. It then draws the glow boxes
 * inside the same matrix push and the same lightning setup/finish pair, so every draw shares one
 * GL state window.
 */
package com.selvivo.heroes.client.render.entity.effect;

import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderPropSpellcasting;
import com.selvivo.heroes.common.entity.effect.EntityEarthCrack;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderEarthCrack extends Render
{
    /**
     * Nothing is drawn while entity.target is null. All geometry is laid out in world coordinates,
     * relative to the translation made below.
     */
    public void doRender(EntityEarthCrack entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase target = entity.target;

        if (target != null)
        {
            int hex = HeroRenderProp.getHex(HeroTracker.iter(entity.caster), entity.caster, RenderPropSpellcasting.class, t -> t.colorEarthCrack, 0xB366FF);
            Random rand = new Random();
            Random randPrev = new Random();
            // Each coordinate blends a field pair by partialTicks as a + (b - a) * t, for the
            // entity here and for the target below, so motion between ticks is smooth.
            double entityX = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
            double entityY = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
            double entityZ = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
            double targetX = target.field_70142_S + (target.field_70165_t - target.field_70142_S) * partialTicks;
            double targetY = target.field_70137_T + (target.field_70163_u - target.field_70137_T) * partialTicks;
            double targetZ = target.field_70136_U + (target.field_70161_v - target.field_70136_U) * partialTicks;
            // The seed moves by 1047228 for each step of entity.func_145782_y(), so entities with
            // different values draw differently shaped bolts. The bolt shapes stay stable from
            // frame to frame for a given value.
            long seed = -2743867098925L + 1047228 * entity.func_145782_y();
            int ambientOcclusion = Minecraft.func_71410_x().field_71474_y.field_74348_k;
            // More glow layers are drawn as this setting rises: 0 gives 3 layers, 1 gives 7 and 2
            // gives 11. Both the bolts and the glow boxes use this count.
            int layers = 3 + ambientOcclusion * 4;
            int segments = 6;
            Vec3 src = Vectors.centerOf(entity);
            Vec3 dst = Vec3.func_72443_a(targetX, targetY, targetZ);
            double distance = src.func_72438_d(dst);
            // The jaggedness falls with distance: at 3 blocks the base factor is 0.5. The ramp
            // input reaches 1 at tick 24 (24 / 60 * 2.5) and is held there by the min.
            float intensity = (float) (1.5 / distance) * FiskMath.curveCrests(Math.min((entity.field_70173_aa + partialTicks) / 60.0F * 2.5F, 1.0F));
            float alpha = FiskMath.animate(entity.field_70173_aa + partialTicks, 60.0F, 0.0F, 10.0F, 3.0F) / 2.0F;
            float[] color = SHRenderHelper.hexToRGB(hex);

            GL11.glPushMatrix();
            // Translating by the render offset minus the blended entity position lets later
            // vertices be given in world coordinates.
            GL11.glTranslated(x - entityX, y - entityY, z - entityZ);
            // Mirroring all three axes means that later translations by negated coordinates, such
            // as -src, move the frame to +src in the translated world.
            GL11.glScalef(-1.0F, -1.0F, -1.0F);

            SHRenderHelper.setupRenderLightning();

            for (int i = 0; i < 3; i++)
            {
                // The endpoint rises by a quarter of target.field_70131_O on each pass, so the
                // three bolts hit at different heights. dst keeps the last raise, three quarters
                // in all, for the glow below.
                dst = dst.func_72441_c(0, target.field_70131_O / 4.0F, 0);
                // This is capped so a bolt never has more than 9 segments. It adds i * 1000 to the
                // tick value so each of the three bolts gets its own random path.
                segments = 1 + Math.min(MathHelper.func_76143_f(distance / 3), 8);
                renderLightning(rand, randPrev, entity.field_70173_aa + i * 1000, layers, src, dst, segments, intensity, color, alpha, seed);
            }

            Tessellator tessellator = Tessellator.field_78398_a;
            double size;
            float opacity;
            float transparent;
            // The glow runs past the raised endpoint by the target's field_70131_O.
            distance = src.func_72438_d(dst) + target.field_70131_O;

            // Depth writes are off so the stacked translucent layers do not hide one another.
            GL11.glDepthMask(false);
            GL11.glTranslated(-src.field_72450_a, -src.field_72448_b, -src.field_72449_c);
            // faceVec is given dst and src; the boxes below are then laid out along local z from 0
            // (src) to distance.
            SHRenderHelper.faceVec(dst, src);

            for (int layer = 0; layer < layers; ++layer)
            {
                // Each layer widens by 16 / layers sixteenths. For example, with 3 layers and
                // target.field_70130_N at 0.6, layer 0 is 1.2 / 16 = 0.075 and layer 2 is (1.2 +
                // 10.67) / 16 ≈ 0.74.
                size = (target.field_70130_N * 2.0F + (layer < layers ? layer * (16.0 / layers) : 0)) / 16;
                // Dividing by the layer count keeps the combined opacity of the stack near alpha.
                opacity = alpha / layers;
                // Vertices at z = distance get zero alpha and those at z = 0 get opacity, so each
                // box fades out toward the far end.
                transparent = 0.0F;

                tessellator.func_78382_b();
                tessellator.func_78369_a(color[0], color[1], color[2], transparent);
                tessellator.func_78377_a(size, size, distance);
                tessellator.func_78369_a(color[0], color[1], color[2], opacity);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78369_a(color[0], color[1], color[2], transparent);
                tessellator.func_78377_a(-size, size, distance);
                tessellator.func_78369_a(color[0], color[1], color[2], opacity);
                tessellator.func_78377_a(-size, -size, 0.0D);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78369_a(color[0], color[1], color[2], transparent);
                tessellator.func_78377_a(size, -size, distance);
                tessellator.func_78377_a(-size, -size, distance);
                tessellator.func_78369_a(color[0], color[1], color[2], opacity);
                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78377_a(-size, -size, 0.0D);
                tessellator.func_78369_a(color[0], color[1], color[2], transparent);
                tessellator.func_78377_a(-size, -size, distance);
                tessellator.func_78377_a(-size, size, distance);
                tessellator.func_78377_a(size, -size, distance);
                tessellator.func_78369_a(color[0], color[1], color[2], opacity);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78369_a(color[0], color[1], color[2], transparent);
                tessellator.func_78377_a(size, size, distance);
                tessellator.func_78377_a(size, -size, distance);
                tessellator.func_78377_a(size, size, distance);
                tessellator.func_78377_a(-size, size, distance);
                tessellator.func_78377_a(-size, -size, distance);
                tessellator.func_78369_a(color[0], color[1], color[2], opacity);
                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78377_a(-size, -size, 0.0D);
                tessellator.func_78381_a();
            }

            // This pairs with the setup call before the bolts and must come before the matrix pop.
            SHRenderHelper.finishRenderLightning();

            GL11.glPopMatrix();
        }
    }

    /**
     * Draws one bolt as a chain of box segments from src to dst, bent at random. The last of the
     * layers + 1 passes is the core. Every pass resets both generators to the same seeds and draws
     * the same number of floats, so all layers follow one path. Any change to the number of
     * nextFloat calls per segment must keep them equal across layers.
     */
    private void renderLightning(Random rand, Random randPrev, int ticks, int layers, Vec3 src, Vec3 dst, int segments, float intensity, float[] color, float alpha, long seed)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        Vec3 src1, dst1;

        for (int layer = 0; layer <= layers; ++layer)
        {
            // The glow layers grow from 0.25 / 16 by 4 / layers sixteenths each; the core pass
            // uses the thinnest size. With 3 layers the sizes are about 0.016, 0.099 and 0.182,
            // then 0.016 for the core.
            double size = (0.25D + (layer < layers ? layer * (4.0D / layers) : 0.0D)) / 16.0D;
            float[] layerColor;
            float opacity;

            if (layer < layers)
            {
                GL11.glDepthMask(false);
                layerColor = color;
                opacity = alpha * 0.5F / layers;
            }
            else
            {
                // The core writes depth and is white at full alpha, unlike the translucent colored
                // glow layers before it.
                GL11.glDepthMask(true);
                layerColor = new float[] {1.0F, 1.0F, 1.0F};
                opacity = alpha;
            }

            // Integer division changes the seed only every second tick. randPrev is seeded for the
            // tick before, and the interpolated pairs below blend the two shapes.
            rand.setSeed(seed + ticks / 2 * 10);
            randPrev.setSeed(seed + (ticks - 1) / 2 * 10);
            src1 = src;
            dst1 = dst;
            GL11.glPushMatrix();
            GL11.glTranslated(-src1.field_72450_a, -src1.field_72448_b, -src1.field_72449_c);
            SHRenderHelper.faceVec(dst1, src1);
            // After facing dst, this turn makes the bolt run along local +y, from the origin to
            // length.
            GL11.glRotatef(90, 1, 0, 0);

            double length = src1.func_72438_d(dst1);
            src1 = Vec3.func_72443_a(0, 0, 0);

            for (int i = 0; i < segments; ++i)
            {
                float fraction = (float) i / segments;
                dst1 = Vec3.func_72443_a(0, (i + 1) * length / segments, 0);

                if (i < segments - 1)
                {
                    // The bend limit is 90 * intensity degrees and shrinks to zero toward dst. For
                    // example, with 4 segments and intensity 0.5, it is 45° at i = 0 and 22.5° at
                    // i = 2.
                    float angle = (float) Math.toRadians(90 * intensity) * (1.0F - fraction);
                    // The three rotations turn the straight point (0, (i + 1) * length / segments,
                    // 0) about the bolt's origin by centered random amounts of up to twice the
                    // angle.
                    dst1.func_72440_a((SHRenderHelper.interpolate(rand.nextFloat(), randPrev.nextFloat()) - 0.5F) * 2 * angle);
                    dst1.func_72442_b((SHRenderHelper.interpolate(rand.nextFloat(), randPrev.nextFloat()) - 0.5F) * 2 * angle);
                    dst1.func_72446_c((SHRenderHelper.interpolate(rand.nextFloat(), randPrev.nextFloat()) - 0.5F) * 2 * angle);
                }
                else
                {
                    // The last point is fixed at the straight end, so the bolt always ends exactly
                    // on dst.
                    dst1 = Vec3.func_72443_a(0, length, 0);
                }

                // The height is held between 0 and length by MathHelper.func_151237_a, so a joint
                // cannot swing behind the start or past the end.
                dst1.field_72448_b = MathHelper.func_151237_a(dst1.field_72448_b, 0, length);
                double segmentLength = src1.func_72438_d(dst1);

                // Each segment is a square box of this size, running from z = 0 to segmentLength.
                tessellator.func_78382_b();
                tessellator.func_78369_a(layerColor[0], layerColor[1], layerColor[2], opacity);
                tessellator.func_78377_a(size, size, segmentLength);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78377_a(-size, size, segmentLength);
                tessellator.func_78377_a(-size, -size, 0.0D);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78377_a(size, -size, segmentLength);
                tessellator.func_78377_a(-size, -size, segmentLength);

                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78377_a(-size, -size, 0.0D);
                tessellator.func_78377_a(-size, -size, segmentLength);
                tessellator.func_78377_a(-size, size, segmentLength);
                tessellator.func_78377_a(size, -size, segmentLength);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78377_a(size, size, segmentLength);

                tessellator.func_78377_a(size, -size, segmentLength);
                tessellator.func_78377_a(size, size, segmentLength);
                tessellator.func_78377_a(-size, size, segmentLength);
                tessellator.func_78377_a(-size, -size, segmentLength);
                tessellator.func_78377_a(-size, size, 0.0D);
                tessellator.func_78377_a(size, size, 0.0D);
                tessellator.func_78377_a(size, -size, 0.0D);
                tessellator.func_78377_a(-size, -size, 0.0D);

                // The matrix is moved to the segment start and turned toward its end before the
                // tessellator call at 214, which sends the queued vertices under that transform.
                GL11.glPushMatrix();
                GL11.glTranslated(src1.field_72450_a, src1.field_72448_b, src1.field_72449_c);
                SHRenderHelper.faceVec(src1, dst1);
                tessellator.func_78381_a();
                GL11.glPopMatrix();
                // The next segment starts where this one ended, so the segments chain into one
                // line.
                src1 = dst1;
            }

            GL11.glPopMatrix();
        }
    }

    /**
     * No texture location is given; all the geometry here carries only vertex colors.
     */
    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    /**
     * This is the entry point from the Render framework. The cast throws if the renderer is
     * registered for any entity other than EntityEarthCrack.
     */
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((EntityEarthCrack) entity, x, y, z, entityYaw, partialTicks);
    }
}
