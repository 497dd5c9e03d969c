/*
 * Per-entity cape physics state that is advanced once per tick and read with partial-tick blending
 * when rendering. tick first copies each value into its prev field. It then eases angle toward the
 * motion heading, derives curve from a speed-dependent pullback, eases flare toward a speed-based
 * target and advances the flutter phase, all tuned by CapePhysicsHolder. The angle is measured
 * against the body orientation that Mocap produces. Instances are looked up by entity UUID in a
 * weak map, with a shared idle instance as the fallback.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.pack.js.hero.CapePhysicsHolder;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.Vectors;

import java.util.UUID;
import java.util.WeakHashMap;

import javax.vecmath.AxisAngle4d;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class Cape
{
    /**
     * Keyed by entity UUID; a WeakHashMap entry can be dropped once its UUID key is no longer
     * strongly referenced elsewhere.
     */
    public static final WeakHashMap<UUID, Cape> CAPES = new WeakHashMap<>();
    /**
     * Shared fallback returned by get for untracked entities, so callers never receive null.
     */
    public static final Cape STILL = new Cape();

    public float angle;
    public float prevAngle;

    public float curve;
    public float prevCurve;

    public float flare;
    public float prevFlare;

    public float flutter;
    public float prevFlutter;

    public boolean wasUpdated;

    /**
     * Each getter blends the current and previous tick values through SHRenderHelper.interpolate
     * for smooth rendering between ticks.
     */
    public float getCurve()
    {
        return SHRenderHelper.interpolate(curve, prevCurve);
    }

    public float getFlare()
    {
        return SHRenderHelper.interpolate(flare, prevFlare);
    }

    public float getFlutter()
    {
        return SHRenderHelper.interpolate(flutter, prevFlutter);
    }

    public void tick(EntityLivingBase entity, CapePhysicsHolder physics)
    {
        // Snapshot last tick's values before anything changes, since the interpolating getters and
        // the wrap fix below rely on them.
        prevAngle = angle;
        prevCurve = curve;
        prevFlare = flare;
        prevFlutter = flutter;

        wasUpdated = true;

        float scale = Vars.SCALE.get(entity).floatValue();
        float bodyAngle = 0;
        double y;

        if (entity instanceof EntityLivingBase)
        {
            // Same vertical offset the renderer computes, so the physics and the drawn cape use
            // one body pose.
            y = Vectors.getOffset(entity) - 0.21F * entity.field_70131_O / 1.8F;

            Matrix m = new Matrix();
            Mocap.setup(entity, m, scale, entity.field_70165_t, entity.field_70163_u + y, entity.field_70161_v, 1);

            AxisAngle4d angle = m.getAngle();
            // Body angle is the axis-angle rotation times its x component, in degrees, shifted by
            // 180 and passed through func_76142_g.
            bodyAngle = MathHelper.func_76142_g((float)Math.toDegrees(angle.angle * angle.x) - 180);
        }

        Vec3 m = SHClientUtils.getCurrMotion(entity);
        // Heading is minus the atan2 elevation, in degrees, of one motion component against the
        // length of the other two; for example equal parts give atan2(1, 1) = 45 and a heading of
        // -45.
        float f, heading = -(float)(Math.atan2(m.field_72448_b, MathHelper.func_76133_a(m.field_72450_a * m.field_72450_a + m.field_72449_c * m.field_72449_c)) * 180 / Math.PI);
        float speed = (float)m.func_72433_c();

        // Backward angling depending on movement speed
        angle = FiskMath.rotLerp(angle, heading + physics.headingAngle - 6, 0.4F * Math.min(speed / physics.weight, 2));

        // Flaring
        flare += (Math.min(physics.restFlare + physics.flareDegree * Math.log1p(physics.flareFactor * speed), 1) * physics.maxFlare - flare) / physics.flareElasticity;

        // Keep the eased angle so curve can measure how far the following pullback moves it.
        f = angle;
        angle -= bodyAngle + physics.restAngle;
        // Below speed 1 the offset from bodyAngle + restAngle shrinks by (1 - speed)/14 times a
        // weight-derived factor; at speed 1 or more the term is zero.
        angle += (Math.min(speed, 1) - 1) * angle / 14 * MathHelper.func_76129_c(physics.weight);
        angle += bodyAngle + physics.restAngle;
        // Curve is a third of that pullback, bounded to 0..1, and vanishes at speed 1 or more
        // because the last factor becomes 0.
        curve = MathHelper.func_76131_a((f - angle) / 3, 0, 1) * (1 - Math.min(speed, 1));

        // Curve and flattener adjustment
        m.func_72442_b((float)Math.toRadians(entity.field_70761_aq));
        // f falls from 1 toward 0.1 as the rotated third motion component grows negative,
        // flattening both the angle relative to the body and the curve.
        f = 1 - 0.9F * MathHelper.func_76131_a(-(float)m.field_72449_c * 4, 0, 1);
        angle -= bodyAngle;
        angle *= f;
        angle += bodyAngle;
        curve *= f;

        // Angle wrapping
        f = angle;
        // Java's % keeps the sign, so 370 becomes 10 and -400 becomes -40; the checks below fold
        // the result into [-180, 180).
        angle = angle % 360;

        if (angle >= 180) // Greater than 180 bad
        {
            angle -= 360;
        }

        if (angle < -180) // Less than -180 bad
        {
            angle += 360;
        }

        // Shift prevAngle by the same wrap so interpolation doesn't sweep a full turn; for
        // example, angle 190 becomes -170 and prevAngle 185 becomes -175.
        if (angle != f) // Interpolation wrapping
        {
            prevAngle += angle - f;
        }

        // The cape never swings in front of the body angle, and a NaN from bad input resets it
        // there too.
        if (angle < bodyAngle || Float.isNaN(angle)) // Clipping
        {
            angle = bodyAngle;
        }

        // Flutter is an ever-growing phase: it gains at least idleFlutter each tick, plus more
        // with speed.
        flutter += physics.idleFlutter + physics.flutterSpeed * Math.log1p(physics.flutterFactor * speed);
    }

    public static Cape get(Entity entity)
    {
        // Entities without a registered cape share STILL.
        return CAPES.getOrDefault(entity.func_110124_au(), STILL);
    }
}
