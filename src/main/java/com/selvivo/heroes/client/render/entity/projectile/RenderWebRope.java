/*
 * Draws a web rope projectile in two pieces: a rope curved between the projectile and whatever it
 * is attached to, and a small spiked anchor where it struck a surface or hooked an entity.
 * `render` first fixes both rope ends in world space. The shooter's end follows the camera in
 * first person, or a hand point carried through the arm's animation matrix in third person. A
 * hooked entity moves the projectile-side end onto that entity. Both end points then go to
 * `renderRope`, which builds a sagging Bezier curve from textured segments. The anchor is drawn by
 * `renderBase` in a frame turned to face the struck block side or the hooked entity's yaw.
 * Detached ropes fade out and freeze their far end.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.GL_RESCALE_NORMAL;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.TexturePair;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropWebs;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

@SideOnly(Side.CLIENT)
public class RenderWebRope extends Render
{
    /**
     * Default anchor texture, replaced when the shooter's hero has a `RenderPropWebs` whose base
     * texture resolves.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/web.png");
    /**
     * Default rope texture, overridden the same way through the prop's rope texture.
     */
    public static final ResourceLocation TEXTURE_ROPE = new ResourceLocation("fiskheroes", "textures/models/web_rope.png");

    public void render(EntityWebRope entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // Detached ropes fade linearly over 60 ticks, so 30 ticks after detaching alpha is 0.5;
        // attached ropes stay opaque.
        float alpha = entity.isDetached() ? 1 - (entity.ticksDetached + partialTicks) / 60 : 1;
        // Stays 0 unless an entity is hooked; the same angle later turns the anchor to match the
        // rope.
        float yawOffset = 0;

        SHRenderHelper.setupRenderHero(false);
        TexturePair baseTexture = TexturePair.of(TEXTURE);

        if (entity.getShooter() instanceof EntityLivingBase)
        {
            EntityLivingBase shooter = (EntityLivingBase) entity.getShooter();
            Entity target = entity.getAttachment();
            HeroIteration iter = HeroTracker.iter(shooter);

            TexturePair ropeTexture = TexturePair.of(TEXTURE_ROPE);

            if (iter != null)
            {
                HeroRenderer renderer = HeroRenderer.get(iter, shooter);
                RenderPropWebs prop = renderer.getProp(RenderPropWebs.class, shooter);

                if (prop != null)
                {
                    // `orElse` keeps the default when the prop's texture cannot be resolved, so a
                    // prop can override one texture but not the other.
                    baseTexture = TexturePair.from(renderer, shooter, prop.textureRopeBase).orElse(baseTexture);
                    ropeTexture = TexturePair.from(renderer, shooter, prop.textureRope).orElse(ropeTexture);
                }
            }

            if (target != null)
            {
                // First person only counts when the perspective setting is 0 and the rope ends at
                // the local player; no biped model is fetched then, since the hand position comes
                // from the camera instead.
                boolean isFirstPerson = field_76990_c.field_78733_k.field_74320_O == 0 && target == Minecraft.func_71410_x().field_71439_g;
                ModelBiped biped = isFirstPerson ? null : ModelHelper.getModel(target);
                Matrix m = new Matrix();
                Tessellator tessellator = Tessellator.field_78398_a;
                // Without a hooked entity, the rope starts at the projectile's interpolated
                // position, raised half its height.
                Vec3 src = Vectors.getPosition(entity, partialTicks).func_72441_c(0, entity.field_70131_O / 2, 0);
                double targetPosX = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q);
                double targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r);
                double targetPosZ = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s);

                if (entity.hookedEntity != null)
                {
                    Vec3 pos = Vectors.getPosition(entity.hookedEntity, partialTicks);
                    double dx = targetPosX - pos.field_72450_a;
                    double dz = targetPosZ - pos.field_72449_c;

                    // The start point is set out along -Z by a third of the two widths combined,
                    // e.g. widths 0.6 and 0.25 give about 0.283. It is then turned about Y toward
                    // the target and moved onto the hooked entity's centre height.
                    src = Vec3.func_72443_a(0, 0, -(entity.hookedEntity.field_70130_N + entity.field_70130_N) / 3);
                    // The yaw comes from atan2 of the horizontal gap to the target plus a quarter
                    // turn, negated. It is kept in `yawOffset` so the anchor rotates the same way.
                    src.func_72442_b(yawOffset = -(float) (Math.atan2(dz, dx) + Math.PI / 2));
                    src = Vectors.add(src, pos);
                    src.field_72448_b += entity.hookedEntity.field_70131_O / 2;

                    if (entity.hookedEntity instanceof EntityPlayer)
                    {
                        // For players, height is corrected by the player's own offset minus their
                        // scaled eye height of 1.62.
                        src.field_72448_b += Vectors.getOffset(((EntityPlayer) entity.hookedEntity)) - Vars.SCALE.get(entity.hookedEntity).floatValue() * 1.62F;
                    }
                }

                if (target == shooter)
                {
                    // In first person the end is a fixed offset (-0.3, -0.15, 0.4) from the eye,
                    // turned by view pitch and yaw so it stays at the same spot on screen.
                    if (isFirstPerson)
                    {
                        float swingProgress = shooter.func_70678_g(partialTicks);
                        // The curve is sin(sqrt(progress)·π): zero at rest, peaking at 1 when
                        // progress is 0.25, then back to zero. It adds up to 0.5 rad of yaw during
                        // an arm swing.
                        float swingCurve = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);
                        float pitch = SHRenderHelper.interpolate(target.field_70125_A, target.field_70127_C);
                        float yaw = SHRenderHelper.interpolate(target.field_70177_z, target.field_70126_B);
                        EntityPlayerSP player = (EntityPlayerSP) shooter;
                        Vec3 v = Vec3.func_72443_a(-0.3, -0.15, 0.4);

                        // Pitch and yaw move 10% of the way toward a second pair of interpolated
                        // player angles; e.g. pitch 30 against 20 becomes 29.
                        pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                        yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;

                        v.func_72440_a(-pitch * (float) Math.PI / 180);
                        v.func_72442_b(-yaw * (float) Math.PI / 180);
                        v.func_72442_b(swingCurve * 0.5F);

                        targetPosX += v.field_72450_a;
                        targetPosY += v.field_72448_b;
                        targetPosZ += v.field_72449_c;
                    }
                    else
                    {
                        // Hand point in model pixels on the right arm, mirrored in X when the rope
                        // was fired with a left swing.
                        BodyPart part = BodyPart.RIGHT_ARM;
                        Point3f p = new Point3f(-0.5F, -8, 2);

                        if (entity.animation == Animation.SWING_LEFT)
                        {
                            part = BodyPart.LEFT_ARM;
                            p.x *= -1;
                        }

                        // Y and Z are negated to match the flipped model frame that the matrix
                        // builds next.
                        p = new Point3f(p.x, -p.y, -p.z);
                        m.push();
                        m.scale(-1, 1, -1);

                        Vec3 motion = SHClientUtils.getMotion(shooter);
                        float timer = SHClientUtils.getWebSwingTimer(shooter);
                        float scale = Vars.SCALE.interpolate(shooter).floatValue();

                        // The base height becomes the default eye height less 0.21 blocks per unit
                        // of scale.
                        targetPosY += SHClientUtils.getDefaultEyeHeight(shooter, scale) - 0.21F * scale;

                        // The web-swing rotation is only applied while the swing timer runs. It
                        // receives the vector from the hand end to the rope's start.
                        if (timer > 0)
                        {
                            double dx = src.field_72450_a - targetPosX;
                            double dy = src.field_72448_b - targetPosY;
                            double dz = src.field_72449_c - targetPosZ;

                            ModelHelper.rotateWebSwing(shooter, motion, m, dx, dy, dz, timer, partialTicks);
                        }

                        ModelHelper.applyRotations(shooter, motion, m, partialTicks);
                        // The body is lifted 1.41 blocks per unit of scale before the model flip.
                        // Dividing scale by 16 turns model pixels into blocks.
                        m.translate(0, 1.41F * scale, 0);
                        m.scale(-1, -1, 1);
                        scale /= 16;

                        if (biped != null && part != null)
                        {
                            // The arm's own pose is captured into the matrix, so the hand point
                            // follows the animated arm.
                            m = Mocap.capture(part.getPart(biped), m, scale);
                        }

                        p.scale(scale);
                        m.transform(p);
                        m.pop();

                        Vec3 v = Vec3.func_72443_a(p.x, p.y, p.z);

                        // Sneaking players other than the local one are dropped two model pixels.
                        if (shooter.func_70093_af() && !FiskHeroes.proxy.isClientPlayer(shooter))
                        {
                            v.field_72448_b -= 2 * scale;
                        }

                        float yaw = SHRenderHelper.interpolate(shooter.field_70761_aq, shooter.field_70760_ar);

                        // The hand offset was worked out facing forward, so it is turned by the
                        // body's interpolated yaw.
                        v.func_72442_b(-(float) Math.toRadians(yaw));

                        targetPosX += v.field_72450_a;
                        // Subtracting 1.41·scale·16 undoes the earlier lift because scale is now
                        // per pixel; e.g. scale 1 gives 0.0625·16·1.41 = 1.41.
                        targetPosY += v.field_72448_b - 1.41F * scale * 16;
                        targetPosZ += v.field_72449_c;
                    }
                }
                else
                {
                    // Any other attached entity receives the rope at half its height.
                    targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2;
                }

                if (entity.isDetached())
                {
                    // On the first detached ticks the end is captured, so it stops following the
                    // target. Afterwards only the stored end and previous end are interpolated.
                    if (entity.ticksDetached <= 1)
                    {
                        entity.prevEndX = entity.endX = targetPosX;
                        entity.prevEndY = entity.endY = targetPosY;
                        entity.prevEndZ = entity.endZ = targetPosZ;
                    }

                    targetPosX = SHRenderHelper.interpolate(entity.endX, entity.prevEndX);
                    targetPosY = SHRenderHelper.interpolate(entity.endY, entity.prevEndY);
                    targetPosZ = SHRenderHelper.interpolate(entity.endZ, entity.prevEndZ);
                }

                // These camera-relative coordinates are reused to place the anchor below. The
                // translation that follows works out to minus the camera position, so the rope is
                // drawn using absolute world coordinates.
                x = src.field_72450_a - RenderManager.field_78725_b;
                y = src.field_72448_b - RenderManager.field_78726_c;
                z = src.field_72449_c - RenderManager.field_78723_d;

                glPushMatrix();
                glTranslatef((float) (x - src.field_72450_a), (float) (y - src.field_72448_b), (float) (z - src.field_72449_c));
                renderRope(entity, ropeTexture, src, Vec3.func_72443_a(targetPosX, targetPosY, targetPosZ), alpha);
                glPopMatrix();
            }
        }

        // The anchor is only drawn when the projectile has stuck or is holding a hooked entity.
        if (entity.field_70254_i || entity.hookedEntity != null)
        {
            glPushMatrix();
            glTranslatef((float) x, (float) y, (float) z);

            ForgeDirection dir = ForgeDirection.getOrientation(entity.blockSide);

            if (entity.hookedEntity != null)
            {
                glRotatef((float) Math.toDegrees(yawOffset) + 180, 0, 1, 0);
            }
            else if (dir.offsetY != 0)
            {
                glRotatef(-90 * dir.offsetY, 1, 0, 0);
            }
            else
            {
                // Horizontal sides map through the table by `ForgeDirection` ordinal: north 0°,
                // south 180°, west 270°, east 90°. The first two slots cover up and down, which
                // the branch above already handles.
                glRotatef(90 * new int[] { 0, 0, 2, 0, 3, 1 }[dir.ordinal()], 0, 1, 0);
            }

            Tessellator tessellator = Tessellator.field_78398_a;
            float grapple = SHRenderHelper.interpolate(entity.grappleTimer, entity.prevGrappleTimer);
            // The spike depth goes from 6 pixels toward -5 (hooked) or -2 as grapple nears 1. At
            // grapple 0 it is 0.375 blocks.
            float in = FiskMath.lerp(6, entity.hookedEntity != null ? -5 : -2, grapple) * 0.0625F;
            // The half-width grows from 0.125 to 0.25 as grapple goes from 0 to 1.
            float w = FiskMath.lerp(0.125F, 0.25F, grapple);

            // When the local player is hooked in first person, back faces are kept so the anchor
            // is visible from inside.
            if (FiskHeroes.proxy.isClientPlayer(entity.hookedEntity) && field_76990_c.field_78733_k.field_74320_O == 0)
            {
                glDisable(GL_CULL_FACE);
            }

            RenderHelper.func_74519_b();
            TextureUtil.func_152777_a(false, false, 1);
            glEnable(GL_LIGHTING);
            glEnable(GL_RESCALE_NORMAL);
            glColor4f(1, 1, 1, alpha);
            // The anchor geometry is drawn inside the texture pair's callback, so that call
            // decides which texture is bound.
            baseTexture.render(() -> renderBase(entity, tessellator, dir, w, in));
            glDisable(GL_RESCALE_NORMAL);
            TextureUtil.func_147945_b();
            glPopMatrix();
            RenderHelper.func_74519_b();
        }

        SHRenderHelper.finishRenderHero(false);
    }

    /**
     * Four four-vertex faces each share the apex at the origin, where UV (0.5, 0.5) is the texture
     * centre. Their other corners lie at depth `in` and reach ±w, forming a square-based spike.
     * The normal is straight up for a hooked entity, or the struck side's direction.
     */
    public static void renderBase(EntityWebRope entity, Tessellator tessellator, ForgeDirection dir, float w, float in)
    {
        tessellator.func_78382_b();

        if (entity.hookedEntity != null)
        {
            tessellator.func_78375_b(0, 1, 0);
        }
        else
        {
            tessellator.func_78375_b(dir.offsetX, dir.offsetY, dir.offsetZ);
        }

        tessellator.func_78374_a(-w, 0, in, 0, 0.5F);
        tessellator.func_78374_a(0, 0, 0, 0.5F, 0.5F);
        tessellator.func_78374_a(0, w, in, 0.5F, 0);
        tessellator.func_78374_a(-w, w, in, 0, 0);
        tessellator.func_78374_a(w, 0, in, 1, 0.5F);
        tessellator.func_78374_a(w, w, in, 1, 0);
        tessellator.func_78374_a(0, w, in, 0.5F, 0);
        tessellator.func_78374_a(0, 0, 0, 0.5F, 0.5F);

        tessellator.func_78374_a(-w, 0, in, 0, 0.5F);
        tessellator.func_78374_a(-w, -w, in, 0, 1);
        tessellator.func_78374_a(0, -w, in, 0.5F, 1);
        tessellator.func_78374_a(0, 0, 0, 0.5F, 0.5F);
        tessellator.func_78374_a(0, -w, in, 0.5F, 1);
        tessellator.func_78374_a(w, -w, in, 1, 1);
        tessellator.func_78374_a(w, 0, in, 1, 0.5F);
        tessellator.func_78374_a(0, 0, 0, 0.5F, 0.5F);

        tessellator.func_78381_a();
    }

    public static void renderRope(EntityWebRope entity, TexturePair texture, Vec3 src, Vec3 dst, float alpha)
    {
        glDisable(GL_LIGHTING);
        glDisable(GL_CULL_FACE);

        Tessellator tessellator = Tessellator.field_78398_a;
        // Stored tension is inverted, so 0 here means taut. Near zero a single straight segment is
        // drawn; otherwise 24.
        float tension = 1 - SHRenderHelper.interpolate(entity.tension, entity.prevTension);
        int segments = tension <= 0.001 ? 1 : 24;
        Vec3 mid;

        // The control point sits above or below the higher end, at a height moved toward the lower
        // end by tension·2. E.g. heights 10 and 4 with tension 0.25 put it at 7; tension 0.5
        // brings it level with the lower end.
        if (src.field_72448_b > dst.field_72448_b)
        {
            mid = Vec3.func_72443_a(src.field_72450_a, FiskMath.lerp(src.field_72448_b, dst.field_72448_b, tension * 2), src.field_72449_c);
        }
        else
        {
            mid = Vec3.func_72443_a(dst.field_72450_a, FiskMath.lerp(dst.field_72448_b, src.field_72448_b, tension * 2), dst.field_72449_c);
        }

        // When the `RenderManager` flag is set, texturing is dropped and two line strips are
        // drawn. The red one runs src–mid–dst along the control polygon and the yellow one is the
        // straight chord.
        if (RenderManager.field_85095_o)
        {
            glDisable(GL_TEXTURE_2D);
            tessellator.func_78371_b(3);
            tessellator.func_78378_d(0xFF0000);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(mid.field_72450_a, mid.field_72448_b, mid.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
            tessellator.func_78371_b(3);
            tessellator.func_78378_d(0xFFFF00);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
            glEnable(GL_TEXTURE_2D);
        }

        texture.render(() -> renderRope(tessellator, src, mid, dst, segments, alpha));
        // Cull face and lighting are switched back on after being disabled at the start.
        glEnable(GL_CULL_FACE);
        glEnable(GL_LIGHTING);
    }

    /**
     * Each segment is a thin cross-shaped strip, 1/32 block wide, placed at the curve point and
     * aimed at the next one. V advances with length so the texture runs on unbroken between
     * segments.
     */
    public static void renderRope(Tessellator tessellator, Vec3 src, Vec3 mid, Vec3 dst, int segments, float alpha)
    {
        double s = 0.5;
        double w = s / 32;
        // The result equals w/2: each strip sits 1/128 block off the axis.
        double o = w - w / 2;
        float minV = 0;

        for (int i = 0; i < segments; ++i)
        {
            float segStart = (float) i / segments;
            float segEnd = (float) (i + 1) / segments;

            // The curve runs from `dst` at t=0 to `src` at t=1, so the first segment starts at the
            // far end.
            Vec3 v0 = Vectors.bez(dst, mid, src, segStart);
            Vec3 v1 = Vectors.bez(dst, mid, src, segEnd);

            double d = v0.func_72438_d(v1);
            // V grows by 4 per block, so the texture repeats every quarter block; a 0.5-block
            // segment adds 2.
            float maxV = (float) (minV + d * 2 / s);

            glPushMatrix();
            glTranslatef((float) v0.field_72450_a, (float) v0.field_72448_b, (float) v0.field_72449_c);
            SHRenderHelper.faceVec(v0, v1);
            tessellator.func_78382_b();
            tessellator.func_78369_a(1, 1, 1, alpha);
            // Two strips lie in planes offset along Y and two along X. Each takes a quarter of the
            // texture's U range.
            tessellator.func_78374_a(-w, o, 0, 0, minV);
            tessellator.func_78374_a(-w, o, d, 0, maxV);
            tessellator.func_78374_a(w, o, d, 0.25F, maxV);
            tessellator.func_78374_a(w, o, 0, 0.25F, minV);
            tessellator.func_78374_a(w, -o, d, 0.5F, maxV);
            tessellator.func_78374_a(-w, -o, d, 0.75F, maxV);
            tessellator.func_78374_a(-w, -o, 0, 0.75F, minV);
            tessellator.func_78374_a(w, -o, 0, 0.5F, minV);
            tessellator.func_78374_a(o, w, d, 0.25F, maxV);
            tessellator.func_78374_a(o, -w, d, 0.5F, maxV);
            tessellator.func_78374_a(o, -w, 0, 0.5F, minV);
            tessellator.func_78374_a(o, w, 0, 0.25F, minV);
            tessellator.func_78374_a(-o, -w, 0, 0.75F, minV);
            tessellator.func_78374_a(-o, -w, d, 0.75F, maxV);
            tessellator.func_78374_a(-o, w, d, 1, maxV);
            tessellator.func_78374_a(-o, w, 0, 1, minV);
            // The end caps at both segment ends share one fixed texel, so they show a flat colour.
            tessellator.func_78374_a(o, -o, 0, 0.0625F, 0);
            tessellator.func_78374_a(-o, -o, 0, 0.0625F, 0);
            tessellator.func_78374_a(-o, o, 0, 0.0625F, 0);
            tessellator.func_78374_a(o, o, 0, 0.0625F, 0);
            tessellator.func_78374_a(-o, o, d, 0.0625F, 0);
            tessellator.func_78374_a(-o, -o, d, 0.0625F, 0);
            tessellator.func_78374_a(o, -o, d, 0.0625F, 0);
            tessellator.func_78374_a(o, o, d, 0.0625F, 0);
            tessellator.func_78381_a();
            glPopMatrix();

            // The next segment starts at this V, keeping the texture continuous along the rope.
            minV = maxV;
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // Any entity handed to this renderer is cast straight to `EntityWebRope`.
        render((EntityWebRope) entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Both textures are bound through `TexturePair` in `render`, so no texture is returned
        // here.
        return null;
    }
}
