/*
 * Computes transforms, anchor points and bounds from a model's parts by replaying each part's
 * translation and rotation into a Matrix. capture(ModelRenderer, ...) applies one part's
 * transform; setup builds a body frame for a living entity; orient pushes a scaled point through
 * that frame, optionally through one body part, and returns it as a Vec3 adjusted for entity
 * height, func_70093_af and yaw. getSize walks a list of parts and their children depth first,
 * feeds every box corner through the matrix, and grows the shared static field bounds, which it
 * resets on each call.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;

import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

public class Mocap
{
    /**
     * Mutates and returns the same matrix so calls can be chained. If any of the three angles is
     * non-zero, it translates to the scaled pivot and then rotates about Z, Y and X in that order,
     * converting radians to degrees (0.5 rad becomes about 28.65°). Changing the order changes the
     * result because the rotations do not commute. With all angles zero, it translates only when
     * some pivot coordinate is non-zero.
     */
    public static Matrix capture(ModelRenderer model, Matrix matrix, float scale)
    {
        if (model.field_78795_f != 0.0F || model.field_78796_g != 0.0F || model.field_78808_h != 0.0F)
        {
            matrix.translate(model.field_78800_c * scale, model.field_78797_d * scale, model.field_78798_e * scale);

            if (model.field_78808_h != 0.0F)
            {
                matrix.rotate(model.field_78808_h * (180D / Math.PI), 0.0F, 0.0F, 1.0F);
            }

            if (model.field_78796_g != 0.0F)
            {
                matrix.rotate(model.field_78796_g * (180D / Math.PI), 0.0F, 1.0F, 0.0F);
            }

            if (model.field_78795_f != 0.0F)
            {
                matrix.rotate(model.field_78795_f * (180D / Math.PI), 1.0F, 0.0F, 0.0F);
            }
        }
        else if (model.field_78800_c != 0.0F || model.field_78797_d != 0.0F || model.field_78798_e != 0.0F)
        {
            matrix.translate(model.field_78800_c * scale, model.field_78797_d * scale, model.field_78798_e * scale);
        }

        return matrix;
    }

    public static void setup(EntityLivingBase entity, Matrix matrix, float scale, double offsetX, double offsetY, double offsetZ, float partialTicks)
    {
        // Flips X and Z before the gliding and swing rotations; the scale at the end flips X and Y
        // again, so the frame handed back is in the part-relative orientation that capture
        // expects.
        matrix.scale(-1.0F, 1.0F, -1.0F);

        Vec3 motion = SHClientUtils.getMotion(entity);
        ModelHelper.rotateGliding(entity, motion, matrix, partialTicks);

        int rope = Vars.WEB_ROPE_ID.get(entity);
        float timer;

        // The timer is only read when a rope id is stored; -1 or lower skips the swing rotation
        // entirely.
        if (rope > -1 && (timer = SHClientUtils.getWebSwingTimer(entity)) > 0.0F)
        {
            // The stored id is resolved to a live entity; if it resolves to something other than
            // an EntityWebRope, the swing rotation is skipped.
            Entity webRope = entity.field_70170_p.func_73045_a(rope);

            if (webRope instanceof EntityWebRope)
            {
                // Interpolates the rope's position for this partial tick, aims at its vertical
                // middle (half of field_70131_O), and subtracts the render offsets so
                // rotateWebSwing receives a position relative to the entity.
                double x = FiskMath.lerp(webRope.field_70169_q, webRope.field_70165_t, partialTicks) - offsetX;
                double y = FiskMath.lerp(webRope.field_70167_r, webRope.field_70163_u, partialTicks) + webRope.field_70131_O / 2 - offsetY;
                double z = FiskMath.lerp(webRope.field_70166_s, webRope.field_70161_v, partialTicks) - offsetZ;
                ModelHelper.rotateWebSwing(entity, motion, matrix, x, y, z, timer, partialTicks);
            }
        }

        ModelHelper.applyRotations(entity, motion, matrix, partialTicks);
        matrix.rotate(0.001f, 1, 0, 0);

        // Shifts the frame vertically by scale and entity height; for example, with scale 0.0625
        // and field_70131_O 1.8 this is 0.10125 - 0.21 = -0.10875.
        matrix.translate(0, 1.62F * scale - 0.21F * entity.field_70131_O / 1.8F, 0);
        matrix.scale(-1.0F, -1.0F, 1.0F);
    }

    public static Vec3 orient(EntityLivingBase entity, ModelBiped model, BodyPart part, Point3f pos, Matrix matrix, float yawOffset, float scale, boolean isClientPlayer)
    {
        // Works on a scaled copy so the caller's point is left untouched.
        pos = new Point3f(pos.x * scale, pos.y * scale, pos.z * scale);

        // The push and pop leave the caller's matrix as it was, so the same frame can be reused
        // for several points.
        matrix.push();
        {
            if (model != null && part != null)
            {
                matrix = capture(part.getPart(model), matrix, scale);
            }

            matrix.transform(pos);
        }
        matrix.pop();

        Vec3 vec = Vec3.func_72443_a(pos.x, pos.y, pos.z);
        // Lowers the point in proportion to entity height; with field_70131_O at 1.8 exactly 1.41
        // is subtracted.
        vec.field_72448_b -= 1.41F * entity.field_70131_O / 1.8F;

        // This extra drop is skipped for the client player, and applied only while func_70093_af
        // returns true.
        if (!isClientPlayer && entity.func_70093_af())
        {
            vec.field_72448_b -= 2 * scale;
        }

        if (yawOffset != 0.0F)
        {
            // Rotates the result by the negated yaw offset in radians; the zero check avoids
            // needless work.
            vec.func_72442_b(-(float) Math.toRadians(yawOffset));
        }

        return vec;
    }

    /**
     * Accumulator shared by getSize and the point capture. Because it is static and reset on each
     * call, getSize calls must not overlap or nest.
     */
    private static AxisAlignedBB bounds;

    /**
     * Returns the box holding every captured corner of the given parts and their children,
     * measured at scale 1. An empty list, or parts with no counted boxes, yields a zero-sized box
     * at the origin instead of null.
     */
    public static AxisAlignedBB getSize(List<? extends ModelRenderer> headParts)
    {
        bounds = null;
        Matrix mat = new Matrix();

        for (ModelRenderer r : headParts)
        {
            getSize(mat, r);
        }

        if (bounds == null)
        {
            bounds = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
        }

        return bounds;
    }

    /**
     * Recurses depth first. The push and pop keep each child's transform on top of its parent's
     * but away from its siblings. The child list may be null.
     */
    private static void getSize(Matrix mat, ModelRenderer r)
    {
        mat.push();
        {
            capture(r, mat, 1);

            for (Object o : r.field_78804_l)
            {
                capture(mat, (ModelBox) o);
            }

            if (r.field_78805_m != null)
            {
                for (Object o : r.field_78805_m)
                {
                    getSize(mat, (ModelRenderer) o);
                }
            }
        }
        mat.pop();
    }

    private static void capture(Matrix mat, ModelBox box)
    {
        // Counts the axes on which the box has zero extent and skips the box when more than one is
        // flat, so lines and points are ignored but flat planes still count.
        if ((box.field_78252_a == box.field_78248_d ? 1 : 0)
            + (box.field_78250_b == box.field_78249_e ? 1 : 0)
            + (box.field_78251_c == box.field_78246_f ? 1 : 0) > 1)
        {
            return;
        }

        // Captures all eight corners: the four at one Z extreme, then the four at the other.
        capture(mat, box.field_78252_a, box.field_78250_b, box.field_78251_c);
        capture(mat, box.field_78248_d, box.field_78250_b, box.field_78251_c);
        capture(mat, box.field_78252_a, box.field_78249_e, box.field_78251_c);
        capture(mat, box.field_78248_d, box.field_78249_e, box.field_78251_c);

        capture(mat, box.field_78252_a, box.field_78250_b, box.field_78246_f);
        capture(mat, box.field_78248_d, box.field_78250_b, box.field_78246_f);
        capture(mat, box.field_78252_a, box.field_78249_e, box.field_78246_f);
        capture(mat, box.field_78248_d, box.field_78249_e, box.field_78246_f);
    }

    /**
     * Translates to the corner and transforms the origin, which yields the corner in the root
     * frame. The first point seeds the box, and each later point widens its min and max on each
     * axis.
     */
    private static void capture(Matrix mat, float x, float y, float z)
    {
        Point3f p = new Point3f();
        mat.push();
        mat.translate(x, y, z);
        mat.transform(p);
        mat.pop();

        if (bounds == null)
        {
            bounds = AxisAlignedBB.func_72330_a(p.x, p.y, p.z, p.x, p.y, p.z);
        }
        else
        {
            bounds.field_72340_a = Math.min(bounds.field_72340_a, p.x);
            bounds.field_72338_b = Math.min(bounds.field_72338_b, p.y);
            bounds.field_72339_c = Math.min(bounds.field_72339_c, p.z);
            bounds.field_72336_d = Math.max(bounds.field_72336_d, p.x);
            bounds.field_72337_e = Math.max(bounds.field_72337_e, p.y);
            bounds.field_72334_f = Math.max(bounds.field_72334_f, p.z);
        }
    }
}
