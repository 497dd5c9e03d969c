/*
 * Client particle that draws an expanding, fading ring instead of going through the base render.
 * The constructor moves it at 1.5 times the given vector, takes its colour from the first three
 * entries of color and gives it a 30-tick life. Rendering first builds the ring's vertices in the
 * tessellator. It then switches GL state, translates to the interpolated position, turns the ring
 * with SHRenderHelper.faceVec towards the step from field_70142_S/T/U to the current position,
 * draws, and restores state. Each tick only saves the old position, ages the particle and moves it
 * without damping.
 */
package com.selvivo.heroes.client.particle;

import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntitySHSpellWaveFX extends EntityFX
{
    /**
     * color needs at least three entries, and motion must not be null.
     */
    public EntitySHSpellWaveFX(World world, double x, double y, double z, Vec3 motion, float[] color)
    {
        super(world, x, y, z, 0, 0, 0);

        field_70159_w = motion.field_72450_a * 1.5D;
        field_70181_x = motion.field_72448_b * 1.5D;
        field_70179_y = motion.field_72449_c * 1.5D;

        field_70552_h = color[0];
        field_70553_i = color[1];
        field_70551_j = color[2];

        field_70547_e = 30;
        field_70145_X = true;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float cosYaw, float f, float f1, float sinYaw, float cosPitch)
    {
        // Interpolated position between field_70169_q/r/s and the current position, taken relative
        // to the static field_70556_an/ao/ap.
        float f6 = (float) (field_70169_q + (field_70165_t - field_70169_q) * partialTicks - field_70556_an);
        float f7 = (float) (field_70167_r + (field_70163_u - field_70167_r) * partialTicks - field_70554_ao);
        float f8 = (float) (field_70166_s + (field_70161_v - field_70166_s) * partialTicks - field_70555_ap);

        // Progress from 0 to 1 over the lifetime, including the partial tick; the alpha and both
        // radii follow from it.
        float f9 = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        float alpha = 0.4F * FiskMath.curve(1F - f9);
        // Both radii grow quadratically from 0. At f9 = 0.5, sizeH = 0.5 + 0.75*10 = 8 and sizeV =
        // 0.5 + 0.75*5 = 4.25, so the outerPoint ring lies inside the point ring.
        float sizeH = f9 + f9 * (1F + f9) * 10;
        float sizeV = f9 + f9 * (1F + f9) * 5;
        // There are 36 segments of 10 degrees each, and the loop runs 37 times so the last segment
        // ends back at the starting angle.
        float corners = 36;

        // func_78381_a then func_78382_b is called so the ring's vertices go into a batch of their
        // own. The second func_78381_a below, after the GL setup, submits them, and the final
        // func_78382_b leaves a batch open again for the caller.
        tessellator.func_78381_a();
        tessellator.func_78382_b();

        // On the first pass both previous points are the origin, so that quad collapses toward the
        // centre; after that, each quad joins the current angle to the previous one.
        float[] prevPoint = { 0, 0 };
        float[] prevOuterPoint = { 0, 0 };

        // Ring of quads fading from the inner edge out to transparent outer points
        for (int i = 0; i <= corners; i++)
        {
            float rot = -(float) Math.toRadians(360F / corners * i);
            float[] point = { sizeH * MathHelper.func_76134_b(rot), sizeH * -MathHelper.func_76126_a(rot) };
            float[] outerPoint = { sizeV * MathHelper.func_76134_b(rot), sizeV * -MathHelper.func_76126_a(rot) };

            // Each quad has two vertices at alpha 0 on the sizeV radius and two at the computed
            // alpha on the sizeH radius, so with smooth shading the colour fades across the band.
            tessellator.func_78369_a(field_70552_h, field_70553_i, field_70551_j, 0);
            tessellator.func_78377_a(outerPoint[0], outerPoint[1], 0);

            tessellator.func_78369_a(field_70552_h, field_70553_i, field_70551_j, alpha);
            tessellator.func_78377_a(point[0], point[1], 0);
            tessellator.func_78377_a(prevPoint[0], prevPoint[1], 0);

            tessellator.func_78369_a(field_70552_h, field_70553_i, field_70551_j, 0);
            tessellator.func_78377_a(prevOuterPoint[0], prevOuterPoint[1], 0);

            prevPoint = point;
            prevOuterPoint = outerPoint;
        }

        glPushMatrix();
        glDisable(GL_LIGHTING);
        glShadeModel(GL_SMOOTH);
        glDisable(GL_CULL_FACE);
        glDisable(GL_TEXTURE_2D);
        glBlendFunc(GL_SRC_ALPHA, 32772);

        // Lifts the centre by half of field_70131_O above the interpolated position.
        glTranslatef(f6, f7 + field_70131_O / 2F, f8);
        SHRenderHelper.faceVec(Vec3.func_72443_a(field_70142_S, field_70137_T, field_70136_U), Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v));

        // The lighting override applies only around this draw and is reset straight after.
        SHRenderHelper.setLighting(0xF000F0);
        tessellator.func_78381_a();
        SHRenderHelper.resetLighting();

        // Restores the blend function and the switched-off capabilities, so later rendering does
        // not inherit the ring's settings.
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glEnable(GL_TEXTURE_2D);
        glEnable(GL_CULL_FACE);
        glEnable(GL_LIGHTING);
        glShadeModel(GL_FLAT);
        glPopMatrix();

        tessellator.func_78382_b();
    }

    @Override
    public int func_70070_b(float f)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float f)
    {
        return 1F;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        if (++field_70546_d >= field_70547_e)
        {
            func_70106_y();
        }
        // There is no damping or gravity, so the ring keeps its starting velocity until removed at
        // 30 ticks.
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
    }
}
