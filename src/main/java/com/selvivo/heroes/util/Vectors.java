package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.var.Vars;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Vector helpers. Unless a method says otherwise it returns a new vector and leaves its arguments
 * as they are.
 */
public class Vectors
{
    public static Vec3 copy(Vec3 vec)
    {
        return Vec3.func_72443_a(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    /**
     * Writes src's coordinates into dst.
     */
    public static void copyFrom(Vec3 src, Vec3 dst)
    {
        // dst is changed in place and src is left alone.
        dst.field_72450_a = src.field_72450_a;
        dst.field_72448_b = src.field_72448_b;
        dst.field_72449_c = src.field_72449_c;
    }

    public static Vec3 create(float[] afloat)
    {
        // Only the first three entries are read. A shorter array throws.
        return Vec3.func_72443_a(afloat[0], afloat[1], afloat[2]);
    }

    public static Vec3 fromPoint(Point3f p)
    {
        return Vec3.func_72443_a(p.x, p.y, p.z);
    }

    public static Vec3 add(Vec3 a, Vec3 b)
    {
        return Vec3.func_72443_a(a.field_72450_a + b.field_72450_a, a.field_72448_b + b.field_72448_b, a.field_72449_c + b.field_72449_c);
    }

    public static Vec3 multiply(Vec3 vec, double d)
    {
        return Vec3.func_72443_a(vec.field_72450_a * d, vec.field_72448_b * d, vec.field_72449_c * d);
    }

    /**
     * True when both are null or both have the same coordinates.
     */
    public static boolean equal(Vec3 a, Vec3 b)
    {
        if (a == null || b == null)
        {
            // Exactly one null gives false. Two nulls give true.
            return a == b;
        }

        return a.field_72450_a == b.field_72450_a && a.field_72448_b == b.field_72448_b && a.field_72449_c == b.field_72449_c;
    }

    public static Vec3 interpolate(Vec3 a, Vec3 b, float progress)
    {
        return Vec3.func_72443_a(FiskMath.lerp(a.field_72450_a, b.field_72450_a, progress), FiskMath.lerp(a.field_72448_b, b.field_72448_b, progress), FiskMath.lerp(a.field_72449_c, b.field_72449_c, progress));
    }

    public static Point3f interpolate(Point3f a, Point3f b, float progress)
    {
        return new Point3f(FiskMath.lerp(a.x, b.x, progress), FiskMath.lerp(a.y, b.y, progress), FiskMath.lerp(a.z, b.z, progress));
    }

    /**
     * The point the given distance from src in the direction of dst.
     */
    public static Vec3 interpolateD(Vec3 src, Vec3 dst, double distance)
    {
        double length = src.func_72438_d(dst);
        // The progress is distance divided by length. For example, from (0,0,0) towards (10,0,0)
        // with distance 3, the progress is 0.3, giving (3,0,0). Equal points return a copy of src
        // instead of dividing by zero.
        return length > 0 ? interpolate(src, dst, (float) (distance / length)) : copy(src);
    }

    public static Point3f avg(Point3f a, Point3f b)
    {
        return new Point3f((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
    }

    /**
     * The unit normal of the triangle a, b, c, facing the side from which the corners run
     * counter-clockwise.
     */
    public static Point3f computeNormals(Point3f a, Point3f b, Point3f c)
    {
        float ux = b.x - a.x, uy = b.y - a.y, uz = b.z - a.z;
        float vx = c.x - a.x, vy = c.y - a.y, vz = c.z - a.z;
        // These are the components of (b - a) × (c - a).
        float nx = uy * vz - uz * vy;
        float ny = uz * vx - ux * vz;
        float nz = ux * vy - uy * vx;
        float length = MathHelper.func_76129_c(nx * nx + ny * ny + nz * nz);

        // A degenerate triangle, with collinear or repeated corners, gives a zero vector instead
        // of NaN.
        return length > 0 ? new Point3f(nx / length, ny / length, nz / length) : new Point3f();
    }

    /**
     * A point on the quadratic Bezier curve from a to c pulled towards b.
     */
    public static Vec3 bez(Vec3 a, Vec3 b, Vec3 c, float t)
    {
        // Two rounds of linear blending. At t = 0 the result is a, at t = 1 it is c, and at t =
        // 0.5 it is a/4 + b/2 + c/4.
        return interpolate(interpolate(a, b, t), interpolate(b, c, t), t);
    }

    /**
     * The point of the segment from a to b nearest to p.
     */
    public static Vec3 nearestPointOnLine(Vec3 a, Vec3 b, Vec3 p)
    {
        Vec3 ab = a.func_72444_a(b);
        double lengthSq = ab.func_72430_b(ab);

        if (lengthSq == 0)
        {
            return copy(a);
        }

        // The projection is clamped to 0..1, so a point beyond either end maps to that end.
        double t = MathHelper.func_151237_a(a.func_72444_a(p).func_72430_b(ab) / lengthSq, 0, 1);
        return add(a, multiply(ab, t));
    }

    public static Vec3 rotateAroundY(Vec3 vec, double angle)
    {
        Vec3 v = copy(vec);
        // The angle is in radians, as getOffsetCoords converts degrees before making the same
        // call. Only the copy is turned.
        v.func_72442_b((float) angle);
        return v;
    }

    /**
     * The unit vector looking along the given pitch and yaw in degrees.
     */
    public static Vec3 fromPitchYaw(float pitch, float yaw)
    {
        // 0.017453292 is π/180, converting degrees to radians. For example, pitch 0 and yaw 0 give
        // (0, 0, 1), and pitch 90 gives y = -1, so a positive pitch looks down.
        float cosYaw = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
        float sinYaw = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
        float cosPitch = -MathHelper.func_76134_b(-pitch * 0.017453292F);
        float sinPitch = MathHelper.func_76126_a(-pitch * 0.017453292F);
        return Vec3.func_72443_a(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
    }

    public static AxisAlignedBB aabb(Vec3 a, Vec3 b)
    {
        // The min and max let the two corners be given in any order.
        return AxisAlignedBB.func_72330_a(Math.min(a.field_72450_a, b.field_72450_a), Math.min(a.field_72448_b, b.field_72448_b), Math.min(a.field_72449_c, b.field_72449_c),
                Math.max(a.field_72450_a, b.field_72450_a), Math.max(a.field_72448_b, b.field_72448_b), Math.max(a.field_72449_c, b.field_72449_c));
    }

    // ========================================

    public static Vec3 getPosition(Entity entity)
    {
        return Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    /**
     * The position between last tick's and this tick's.
     */
    public static Vec3 getPosition(Entity entity, float partialTicks)
    {
        // partialTicks 0 gives last tick's position and 1 gives this tick's.
        return Vec3.func_72443_a(FiskMath.lerp(entity.field_70169_q, entity.field_70165_t, partialTicks), FiskMath.lerp(entity.field_70167_r, entity.field_70163_u, partialTicks), FiskMath.lerp(entity.field_70166_s, entity.field_70161_v, partialTicks));
    }

    public static Vec3 centerOf(Entity entity)
    {
        AxisAlignedBB aabb = entity.field_70121_D;
        return Vec3.func_72443_a((aabb.field_72340_a + aabb.field_72336_d) / 2, (aabb.field_72338_b + aabb.field_72337_e) / 2, (aabb.field_72339_c + aabb.field_72334_f) / 2);
    }

    /**
     * Height of the eyes above the entity's position. A player's eyes sit at 1.62 times their
     * scale above the feet, and a player whose position is already raised to eye level has that
     * raise taken off.
     */
    public static double getOffset(Entity entity)
    {
        if (entity instanceof EntityPlayer)
        {
            // For example, at scale 1 with no raise the eyes are 1.62 up, and at scale 2 they are
            // 3.24 up.
            return 1.62F * Vars.SCALE.get(entity) - entity.field_70129_M;
        }

        return entity.func_70047_e();
    }

    /**
     * A point in front of the entity's eyes in the frame of its look: z ahead, y up and x to the
     * left.
     */
    public static Vec3 getOffsetCoords(Entity entity, double x, double y, double z)
    {
        Vec3 v = Vec3.func_72443_a(x, y, z);
        // Pitch is applied before yaw. Swapping the order turns the offset about different axes
        // and moves the point.
        v.func_72440_a(-entity.field_70125_A * (float) Math.PI / 180F);
        v.func_72442_b(-entity.field_70177_z * (float) Math.PI / 180F);
        return add(getPosition(entity).func_72441_c(0, getOffset(entity), 0), v);
    }

    /**
     * A point around the entity's position turned only by the way its body faces: z ahead, y up
     * and x to the left.
     */
    public static Vec3 getYawOffset(Entity entity, double x, double y, double z)
    {
        // Entities that are not living use their plain yaw.
        float yaw = entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).field_70761_aq : entity.field_70177_z;
        Vec3 v = Vec3.func_72443_a(x, y, z);
        v.func_72442_b(-yaw * (float) Math.PI / 180F);
        return add(getPosition(entity), v);
    }

    /**
     * Entities of the type whose centre lies within the radius of the point.
     */
    public static <T extends Entity> List<T> getEntitiesNear(Class<T> type, World world, double x, double y, double z, double radius)
    {
        List<T> list = new ArrayList<>();
        Vec3 pos = Vec3.func_72443_a(x, y, z);

        // The box query covers a cube. The distance check below trims it to a sphere, measured
        // from each entity's centre, so an entity that only overlaps the sphere is left out.
        for (Object obj : world.func_72872_a(type, AxisAlignedBB.func_72330_a(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)))
        {
            T entity = (T) obj;

            if (centerOf(entity).func_72438_d(pos) <= radius)
            {
                list.add(entity);
            }
        }

        return list;
    }
}
