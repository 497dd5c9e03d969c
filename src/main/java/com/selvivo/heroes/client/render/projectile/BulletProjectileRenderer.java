/*
 * Draws bullet tracers and places them at the gun muzzle. offset stores the bullet tip colour in
 * projectile.clientData, sets the muzzle point as the ray's client offset, and spawns gun smoke
 * there plus an ejected casing particle. The muzzle point comes from the held IProjectileWeapon,
 * and the tip colour comes from the loaded Bullet or defaults to iron. render reads that colour
 * array and draws a six-sided translucent cone from the ray head towards the tail. It draws
 * nothing until offset has filled clientData, so offset must run first for a tracer to appear.
 */
package com.selvivo.heroes.client.render.projectile;

import static com.selvivo.heroes.client.particle.SHParticlesClient.spawnParticleClient;
import static com.selvivo.heroes.client.render.hero.property.RenderPropParticles.orient;
import static com.selvivo.heroes.util.SHRenderHelper.faceVec;
import static com.selvivo.heroes.util.SHRenderHelper.hexToRGB;
import static com.selvivo.heroes.util.Vectors.multiply;
import static java.lang.Math.toRadians;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.particle.EntitySHBulletCasingFX;
import com.selvivo.heroes.client.particle.EntitySHGunSmokeFX;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.item.weapon.IGun;
import com.selvivo.heroes.common.item.weapon.IProjectileWeapon;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.TrackingProjectile;
import com.selvivo.heroes.util.Vectors;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public enum BulletProjectileRenderer implements ProjectileRenderer
{
    INSTANCE;

    @Override
    public void render(TrackingProjectile projectile, double viewX, double viewY, double viewZ, float partialTicks)
    {
        // clientData is only filled by offset; without it there is no colour to draw with.
        if (projectile.clientData == null)
        {
            return;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        // The tail is placed trailLength behind the head along the ray, so the cone length equals
        // the visible trail.
        Vec3 tail = projectile.ray.getOffsetClientPosition(-projectile.ray.getTrailLength());
        Vec3 head = projectile.ray.getOffsetClientPosition(0);

        // Lighting, texturing, culling and alpha testing are switched off for untextured,
        // double-sided, translucent geometry. The block at the end switches them back in reverse.
        glEnable(GL_BLEND);
        glDisable(GL_LIGHTING);
        glDisable(GL_TEXTURE_2D);
        glDisable(GL_CULL_FACE);
        glDisable(GL_ALPHA_TEST);
        glShadeModel(GL_SMOOTH);
        OpenGlHelper.func_148821_a(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, 1, 0);

        int sides = 6;
        // With six sides, each rim segment spans 60 degrees, and together they close the full
        // circle.
        double angle = 360F / sides;
        double length = tail.func_72438_d(head);
        double width = 0.1;
        float fade = (float)projectile.getTrailFade();
        float[] color = (float[])projectile.clientData;

        glPushMatrix();
        // Positions are relative to the camera. After faceVec, the cone is built along local Z,
        // with its rim at z = length, the head-to-tail distance.
        glTranslated(head.field_72450_a - viewX, head.field_72448_b - viewY, head.field_72449_c - viewZ);
        faceVec(head, tail);
        tessellator.func_78371_b(GL_TRIANGLE_FAN);

        // Cone from the bullet head, fading out towards the tail
        for (int j = 0; j < sides; ++j)
        {
            float rad = (float)toRadians(angle * j);
            float rad1 = (float)toRadians(angle * (j + 1));

            // The apex at the head gets alpha 0.6 × fade, and the rim gets alpha 0. Smooth shading
            // blends between them, so the tracer fades out along its length.
            tessellator.func_78369_a(color[0], color[1], color[2], 0.6F * fade);
            tessellator.func_78377_a(0, 0, 0);

            tessellator.func_78369_a(color[0], color[1], color[2], 0);
            tessellator.func_78377_a(MathHelper.func_76126_a(rad) * width, MathHelper.func_76134_b(rad) * width, length);
            tessellator.func_78377_a(MathHelper.func_76126_a(rad1) * width, MathHelper.func_76134_b(rad1) * width, length);
        }

        tessellator.func_78381_a();
        glPopMatrix();

        glShadeModel(GL_FLAT);
        glEnable(GL_ALPHA_TEST);
        glEnable(GL_CULL_FACE);
        glEnable(GL_TEXTURE_2D);
        glEnable(GL_LIGHTING);
        glDisable(GL_BLEND);
    }

    @Override
    public void offset(TrackingProjectile projectile, EntityLivingBase entity, Matrix m, ModelBiped biped, Vec3 pos, double yOffset, float yaw, float yawOffset, float pitch, float scale, boolean isFirstPerson, boolean isClientPlayer)
    {
        // Suit-fired bullets have no held-weapon muzzle, so this call neither positions the ray
        // nor sets a colour.
        if (projectile.getRenderType() == ProjectileRenderType.BULLET_SUIT)
        {
            return;
        }

        ItemStack stack = entity.func_70694_bm();

        // Only stacks whose item is an IProjectileWeapon supply a muzzle offset. For any other
        // held item, nothing is set and render stays a no-op.
        if (stack != null && stack.func_77973_b() instanceof IProjectileWeapon)
        {
            Pair<BodyPart, Vec3> offsetPair = ((IProjectileWeapon)stack.func_77973_b()).getProjectileOffset(projectile, entity, stack, isFirstPerson);
            // Weapon offsets are in model pixels, so they are divided by 16 and scaled to the
            // entity: an 8-pixel offset at scale 1 becomes 0.5 blocks.
            Vec3 offsets = multiply(offsetPair.getValue(), scale / 16F);
            // Iron is used whenever the weapon is not an IGun or no bullet type is loaded.
            BulletCasing casing = BulletCasing.IRON;
            BulletTip tip = BulletTip.IRON;

            if (stack.func_77973_b() instanceof IGun)
            {
                Bullet bullet = IGun.getBulletType(stack);

                if (bullet != null)
                {
                    casing = bullet.getCasing();
                    tip = bullet.getTip();
                }
            }

            Vec3 v;

            if (isFirstPerson)
            {
                // First person: Y and Z are negated into camera space, rotated by pitch and then
                // by yaw, and raised 0.21 × scale towards eye level.
                v = Vec3.func_72443_a(offsets.field_72450_a, -offsets.field_72448_b, -offsets.field_72449_c);
                v.func_72440_a(-(float)toRadians(pitch));
                v.func_72442_b(-(float)toRadians(yaw));
                v.field_72448_b += 0.21F * scale;

                // The casing point is the same muzzle offset shifted 0.2 × scale in Y and Z before
                // rotation, so it follows the view the same way.
                Vec3 v1 = Vec3.func_72443_a(offsets.field_72450_a, -offsets.field_72448_b + 0.2F * scale, -offsets.field_72449_c - 0.2F * scale);
                v1.func_72440_a(-(float)toRadians(pitch));
                v1.func_72442_b(-(float)toRadians(yaw));
                v1.field_72448_b += 0.21F * scale;

                spawnCasing(entity, casing, Vectors.add(v1, pos), scale);
            }
            else
            {
                // Third person: the offset is attached to the body part named by the weapon, and
                // yOffset is removed to match the entity's render height.
                v = orient(entity, biped, offsetPair.getKey(), offsets, m, yawOffset, scale, isClientPlayer).func_72441_c(0, -yOffset, 0);

                // The casing spawns 5/16 × scale further along the part's Z axis than the muzzle.
                Vec3 v1 = RenderPropParticles.orient(entity, biped, offsetPair.getKey(), offsets.func_72441_c(0, 0, -5F * scale / 16F), m, yawOffset, scale, isClientPlayer);

                spawnCasing(entity, casing, Vectors.add(v1, pos).func_72441_c(0, -yOffset, 0), scale);
            }

            v = Vectors.add(v, pos);

            // render later reads this as a float array, using indices 0 to 2 as RGB.
            projectile.clientData = hexToRGB(tip.getColor());
            projectile.ray.setClientOffset(v);

            // Smoke drifts along the look direction at 0.05 per tick.
            Vec3 look = Vectors.multiply(entity.func_70676_i(1), 0.05F);
            EntityFX particle = new EntitySHGunSmokeFX(entity.field_70170_p, v.field_72450_a, v.field_72448_b, v.field_72449_c, look.field_72450_a, look.field_72448_b, look.field_72449_c);

            spawnParticleClient(particle.func_70543_e(scale).func_70541_f(scale));
        }
    }

    /**
     * Throws a casing from v with a random velocity: X and Z fall in [-1, 1), and Y falls in [0,
     * 1) so it never starts downward. The casing is added straight to the effect renderer and
     * sized by scale.
     */
    public void spawnCasing(EntityLivingBase entity, BulletCasing casing, Vec3 v, float scale)
    {
        Random random = entity.field_70170_p.field_73012_v;
        double mx = random.nextDouble() * 2.0D - 1.0D;
        double my = random.nextDouble();
        double mz = random.nextDouble() * 2.0D - 1.0D;

        EntitySHBulletCasingFX particle = new EntitySHBulletCasingFX(entity, casing.getTextureLocation(), v.field_72450_a, v.field_72448_b, v.field_72449_c, mx, my, mz);

        particle.func_70543_e(scale).func_70541_f(scale);
        Minecraft.func_71410_x().field_71452_i.func_78873_a(particle);
    }

    @Override
    public ProjectileRenderLayer getRenderLayer()
    {
        // Bullets draw in the shading layer, separate from the laser layer used by beam
        // projectiles.
        return ProjectileRenderLayers.SHADING;
    }
}
