/*
 * Draws a whip from a caster to its target, or to the whip entity's own position when there is no
 * target, in a color from the caster's spellcasting render property. doRender builds a source
 * point from the caster's interpolated position plus a hand offset. That offset is a fixed rotated
 * vector in first person, or an arm orientation from Mocap otherwise. It then drags the far end
 * toward the source by the whip's pull and bends the vertical profile by its stretch. Three passes
 * of 17 vertices are drawn between GL state changes that are undone afterwards, and func_76986_a
 * casts and forwards to doRender.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderPropSpellcasting;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.Random;
import java.util.function.DoubleUnaryOperator;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderSpellWhip extends Render
{
    /**
     * Draws nothing when casterEntity is null. The x, y and z arguments are overwritten further
     * down with a position rebuilt from the target or the entity, so the values passed in are not
     * used.
     */
    public void doRender(EntitySpellWhip entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase caster = entity.casterEntity;

        if (caster != null)
        {
            HeroTracker.iter(caster);
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(caster);
            // First person needs both conditions: the caster is the client player and
            // field_74320_O is 0.
            boolean isFirstPerson = isClientPlayer && field_76990_c.field_78733_k.field_74320_O == 0;
            float time = (float) entity.field_70173_aa + partialTicks;
            Entity target = entity.getTarget();
            // 0xFF4800 is passed as the default color for when the spellcasting property supplies
            // no colorWhip.
            int hex = HeroRenderProp.getHex(HeroTracker.iter(caster), caster, RenderPropSpellcasting.class, t -> t.colorWhip, 0xFF4800);

            double srcX = SHRenderHelper.interpolate(caster.field_70165_t, caster.field_70142_S);
            // The source Y is raised by Vectors.getOffset for the caster before any hand offset is
            // added.
            double srcY = SHRenderHelper.interpolate(caster.field_70163_u, caster.field_70137_T) + Vectors.getOffset(caster);
            double srcZ = SHRenderHelper.interpolate(caster.field_70161_v, caster.field_70136_U);

            double dstX, dstY, dstZ;

            if (target != null)
            {
                dstX = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q);
                // Aims at the target's vertical middle by adding half of field_70131_O.
                dstY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2;
                dstZ = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s);

                if (target instanceof EntityPlayer)
                {
                    // Player targets get their offset added and SCALE times 1.62 taken away, so at
                    // SCALE 1 the aim point drops by 1.62 before the offset is added.
                    dstY += Vectors.getOffset((EntityPlayer) target) - Vars.SCALE.get(target) * 1.62F;
                }
            }
            else
            {
                // With no target, the far end is the whip entity's own interpolated position.
                dstX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70169_q);
                dstY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70167_r);
                dstZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70166_s);
            }

            float pitch = 0.0F;
            float yaw = 0.0F;
            Vec3 orient;
            float yawOffset = 0;

            ModelBiped biped = null;
            Matrix matrix = null;

            Tessellator tessellator = Tessellator.field_78398_a;

            if (isFirstPerson)
            {
                EntityPlayerSP player = (EntityPlayerSP) caster;
                pitch = SHRenderHelper.interpolate(caster.field_70125_A, caster.field_70127_C);
                yaw = SHRenderHelper.interpolate(caster.field_70177_z, caster.field_70126_B);

                // Moves pitch and yaw a tenth of the way toward the interpolated field_71155_g and
                // field_71154_f. For example, pitch 30 and 20 give 30 - 10 * 0.1 = 29.
                pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;

                float swingProgress = caster.func_70678_g(partialTicks);
                // swingSin = sin(sqrt(swing) * PI). It is 0 at swing 0 and at swing 1, and peaks
                // at 1 when swing is 0.25.
                float swingSin = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);

                // The fixed offset is turned by pitch and then by yaw, then by two swing-driven
                // turns, and finally raised 0.25. Changing this order moves the hand point.
                orient = Vec3.func_72443_a(-0.3, -0.4, 0.4);
                orient.func_72440_a(-(float) Math.toRadians(pitch));
                orient.func_72442_b(-(float) Math.toRadians(yaw));
                orient.func_72442_b(swingSin * 0.5F);
                orient.func_72440_a(-swingSin * 0.7F);
                orient.field_72448_b += 0.25D;
            }
            else
            {
                EntityLivingBase owner = SHHelper.filterDuplicate(caster);
                biped = ModelHelper.getModel(owner);
                yawOffset = SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar);

                // srcY is lowered inside the argument list, so both Mocap.setup and the later
                // additions use the lowered value. At height 1.8 the drop is 0.21 * 1.8 / 1.8 =
                // 0.21.
                Mocap.setup(caster, matrix = new Matrix(), Vars.SCALE.interpolate(caster), srcX, srcY -= 0.21F * caster.field_70131_O / 1.8F, srcZ, partialTicks);
                Point3f offset = new Point3f(-0.5F, 8, -2);
                // Scale is the interpolated SCALE divided by 16. The client-player check is redone
                // for owner when filterDuplicate returned a different entity.
                orient = Mocap.orient(caster, biped, BodyPart.RIGHT_ARM, offset, matrix, yawOffset, (isFirstPerson ? 1.0F : Vars.SCALE.interpolate(caster)) / 16, owner == caster ? isClientPlayer : FiskHeroes.proxy.isClientPlayer(owner));
            }

            srcX += orient.field_72450_a;
            srcY += orient.field_72448_b;
            srcZ += orient.field_72449_c;

            // pull is 1 minus the interpolated whipPull. Below 1 the far end slides toward the
            // source: at pull 0.25 it sits a quarter of the way out, and at 0 it reaches the
            // source.
            float pull = 1.0F - SHRenderHelper.interpolate(entity.whipPull, entity.prevWhipPull);
            float stretch = SHRenderHelper.interpolate(entity.stretch, entity.prevStretch);

            if (pull < 1.0F)
            {
                dstX = FiskMath.lerp(srcX, dstX, pull);
                dstY = FiskMath.lerp(srcY, dstY, pull);
                dstZ = FiskMath.lerp(srcZ, dstZ, pull);
            }

            // The far end becomes the drawing origin, relative to RenderManager's render position.
            x = dstX - RenderManager.field_78725_b;
            y = dstY - RenderManager.field_78726_c;
            z = dstZ - RenderManager.field_78723_d;

            // Delta from the far end back to the source. Each pass starts at the origin at j = 0
            // and reaches the source at j = segments.
            double dx = srcX - dstX;
            double dy = srcY - dstY;
            double dz = srcZ - dstZ;

            // A float count keeps j / segments out of integer division. 16 segments give 17
            // vertices per pass.
            float segments = 16;

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glBlendFunc(770, 32772);

            SHRenderHelper.setLighting(0xF000F0);

            // Two generators seeded from the current and the previous value of field_70173_aa let
            // the jitter interpolate between the two ticks. The jitter then changes smoothly
            // within a tick and repeats for the same tick.
            Random rand = new Random();
            Random randPrev = new Random();

            // Each call draws one value from each generator in step, so calls must stay in this
            // order. Noise is (value - 0.5) * 0.2 * pull, at most ±0.1 * pull before it is scaled
            // by progress, and it vanishes when pull is 0.
            DoubleUnaryOperator func = d -> d + (SHRenderHelper.interpolate(rand.nextDouble(), randPrev.nextDouble()) - 0.5D) * 0.2D * pull;

            // Pass 0 is never jittered. Passes 1 and 2 are offset copies of it.
            for (int i = 0; i < 3; ++i)
            {
                tessellator.func_78371_b(3);
                tessellator.func_78378_d(hex);

                // The seed depends only on the pass index and the tick, so every frame within a
                // tick repeats the same jitter.
                rand.setSeed((16430735 * i) + entity.field_70173_aa * 20);
                randPrev.setSeed((16430735 * i) + (entity.field_70173_aa - 1) * 20);

                for (int j = 0; j <= segments; ++j)
                {
                    float progress = j / segments;
                    // Vertical progress is lerped by stretch between (p^3 + p) / 2 and p. At p =
                    // 0.5 this gives 0.3125 at stretch 0 and 0.5 at stretch 1. Both curves give 0
                    // and 1 at the ends, so only the middle sags.
                    double y1 = FiskMath.lerp((progress * progress * progress + progress) * 0.5, progress, stretch);

                    // The last vertex is unjittered and the first has progress 0, so every pass
                    // shares both endpoints exactly.
                    if (i == 0 || j == segments)
                    {
                        tessellator.func_78377_a(x + dx * progress, y + dy * y1, z + dz * progress);
                    }
                    else
                    {
                        tessellator.func_78377_a(x + func.applyAsDouble(dx) * progress, y + func.applyAsDouble(dy) * y1, z + func.applyAsDouble(dz) * progress);
                    }
                }

                tessellator.func_78381_a();
            }

            // Undoes the lighting and GL state changes made before the passes, restoring blend
            // function 770, 771.
            SHRenderHelper.resetLighting();

            GL11.glBlendFunc(770, 771);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Returns no texture; doRender turns GL_TEXTURE_2D off and never binds one.
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // The cast throws ClassCastException if this renderer is given any entity other than
        // EntitySpellWhip.
        doRender((EntitySpellWhip) entity, x, y, z, entityYaw, partialTicks);
    }
}
