/*
 * Describes one projectile's path as a straight line from origin to a target fixed at cast time,
 * optionally bent downward by drop. The path is timed in progress steps, where duration is the
 * number of steps needed to reach the target. The static cast helpers trace blocks first, so the
 * path ends at the first block in the way. Projectile advances progress and sets maxProgress, and
 * getOffsetPosition turns those values into world positions for collision and drawing. A separate
 * client origin can be set for drawing.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileRay
{
    private final Vec3 origin;
    private final ProjectileTarget target;
    private final Entity shooter;
    /**
     * Drawing origin used only on the client; when it is null, the real origin is used.
     */
    @SideOnly(Side.CLIENT)
    private Vec3 originClient;
    /**
     * World time at the moment castTowards created the ray.
     */
    private final double startTime;
    private final double duration;
    private final double drop;
    private final double radius;

    private int trailLength;
    private boolean piercing;

    /**
     * Steps advanced so far; prevProgress holds the previous value for interpolation.
     */
    public double progress;
    public double prevProgress;
    /**
     * Null while the head is still moving. Once set, it caps every position returned, which
     * freezes the head.
     */
    public Double maxProgress;

    public ProjectileRay(Entity shooter, Vec3 origin, ProjectileTarget target, double startTime, double duration, double drop, double radius)
    {
        this.origin = origin;
        this.target = target;
        this.shooter = shooter;
        this.startTime = startTime;
        this.duration = duration;
        this.drop = drop;
        this.radius = radius;
    }

    /**
     * duration is distance divided by speed, so 30 units at speed 3 gives 10 steps. The distance
     * is measured to the block hit when a block is in the way.
     */
    public static ProjectileRay castTowards(Entity shooter, Vec3 origin, Vec3 target, double speed, double drop, double radius)
    {
        ProjectileTarget hitTarget = computeHitTarget(shooter.field_70170_p, origin, target);
        double distance = origin.func_72438_d(hitTarget);
        double startTime = shooter.field_70170_p.func_82737_E();
        double duration = distance / speed;

        return new ProjectileRay(shooter, origin, hitTarget, startTime, duration, drop, radius);
    }

    public static ProjectileRay castTowards(Entity shooter, Vec3 origin, Vec3 target, double speed)
    {
        return castTowards(shooter, origin, target, speed, 0, 0);
    }

    public static ProjectileRay castFrom(EntityLivingBase shooter, double maxDistance, double speed, double drop, double radius, float stray)
    {
        // The ray starts at the shooter's position raised by its func_70047_e value and extends
        // maxDistance along the look direction.
        Vec3 origin = Vectors.getPosition(shooter, 1).func_72441_c(0, shooter.func_70047_e(), 0);
        Vec3 target = Vectors.add(origin, Vectors.multiply(getLookVec(shooter, stray), maxDistance));

        return castTowards(shooter, origin, target, speed, drop, radius);
    }

    public static ProjectileRay castFrom(EntityLivingBase shooter, double maxDistance, double speed, double radius, float stray)
    {
        return castFrom(shooter, maxDistance, speed, 0, radius, stray);
    }

    /**
     * With stray 0 the entity's own look vector is used; otherwise yaw and pitch are each shifted
     * by a random amount between -stray and stray.
     */
    private static Vec3 getLookVec(Entity entity, float stray)
    {
        if (stray == 0)
        {
            return entity.func_70040_Z();
        }

        float yaw = (float) (entity.field_70177_z + stray * (Math.random() * 2 - 1));
        float pitch = (float) (entity.field_70125_A + stray * (Math.random() * 2 - 1));

        return Vectors.fromPitchYaw(pitch, yaw);
    }

    /**
     * A block hit keeps its block position and side; otherwise the requested point becomes a
     * target with no block.
     */
    private static ProjectileTarget computeHitTarget(World world, Vec3 origin, Vec3 target)
    {
        MovingObjectPosition mop = Raytrace.rayTraceBlocks(world, origin, target, 0);

        if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            return new ProjectileTarget(mop);
        }

        return new ProjectileTarget(target, null, 0);
    }

    public Vec3 getOrigin()
    {
        return origin;
    }

    public ProjectileTarget getTarget()
    {
        return target;
    }

    public Entity getShooter()
    {
        return shooter;
    }

    public double getStartTime()
    {
        return startTime;
    }

    public double getDuration()
    {
        return duration;
    }

    public double getDrop()
    {
        return drop;
    }

    public double getRadius()
    {
        return radius;
    }

    public int getTrailLength()
    {
        return trailLength;
    }

    public ProjectileRay setTrailLength(int trailLength)
    {
        this.trailLength = trailLength;
        return this;
    }

    public boolean isPiercing()
    {
        return piercing;
    }

    public ProjectileRay setPiercing(boolean piercing)
    {
        this.piercing = piercing;
        return this;
    }

    @SideOnly(Side.CLIENT)
    public void setClientOffset(Vec3 offset)
    {
        originClient = offset;
    }

    /**
     * The first offset is applied to the real origin, and later offsets accumulate on top of it.
     */
    @SideOnly(Side.CLIENT)
    public void addClientOffset(Vec3 offset)
    {
        if (originClient == null)
        {
            originClient = origin;
        }

        originClient = Vectors.add(originClient, offset);
    }

    @SideOnly(Side.CLIENT)
    public Vec3 getOffsetClientPosition(double offset)
    {
        // Uses the current render tick as the partial ticks. Only the start point moves; the end
        // point is the same target the server path uses.
        return getOffsetPosition(originClient != null ? originClient : origin, offset, ClientRenderHandler.renderTick);
    }

    public Vec3 getOffsetPosition(double offset, float partialTicks)
    {
        return getOffsetPosition(origin, offset, partialTicks);
    }

    /**
     * A partial-ticks value of 1 skips interpolation and uses progress as it is.
     */
    public Vec3 getOffsetPosition(double offset)
    {
        return getOffsetPosition(offset, 1);
    }

    /**
     * The origin parameter shadows the field so that the client origin can be swapped in; the
     * target always comes from the field.
     */
    public Vec3 getOffsetPosition(Vec3 origin, double offset, float partialTicks)
    {
        double max = duration;
        double p = progress;

        if (partialTicks != 1)
        {
            p = FiskMath.lerp(prevProgress, progress, partialTicks);
        }

        if (maxProgress != null)
        {
            max = maxProgress;
        }

        // The step count is clamped to the range 0 to max, where max is maxProgress once set and
        // duration before that.
        double t = MathHelper.func_151237_a(p + offset, 0, max);
        // With duration 10 and t 5, fraction is 0.5, which is the midpoint of the line.
        double fraction = t / duration;
        double x = origin.field_72450_a + (target.field_72450_a - origin.field_72450_a) * fraction;
        double y = origin.field_72448_b + (target.field_72448_b - origin.field_72448_b) * fraction;
        double z = origin.field_72449_c + (target.field_72449_c - origin.field_72449_c) * fraction;

        if (drop != 0)
        {
            // The fall grows with the square of the step count: drop 0.02 at t 5 lowers y by 0.02
            // * 25 / 2 = 0.25.
            y -= (drop * t * t) / 2;
        }

        return Vec3.func_72443_a(x, y, z);
    }
}
