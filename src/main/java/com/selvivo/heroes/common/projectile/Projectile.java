/*
 * Base type for a projectile that moves along a precomputed ProjectileRay by one progress unit per
 * simulate call. Each call sweeps the stretch covered since the previous step and tests the
 * entities along it. Subclasses react to hits through handleEntityCollision and
 * handleBlockCollision. Once the head stops, maxProgress freezes it, and later calls only let the
 * trail catch up before returning DISCARD. execute resolves a ray at once and applies only the
 * block impact.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.util.Vectors;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class Projectile
{
    /**
     * Key for the projectile in the simulator's map and in the network messages built from it.
     */
    public final short id;
    public final ProjectileRay ray;

    public Projectile(short id, ProjectileRay ray)
    {
        this.id = id;
        this.ray = ray;
    }

    public void handleBlockCollision(World world, ProjectileTarget target, Vec3 direction)
    {
    }

    /**
     * Returns true to stop the projectile at this hit. The default stops non-piercing rays and
     * lets piercing ones pass through every entity.
     */
    public boolean handleEntityCollision(Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        return !ray.isPiercing();
    }

    public Result simulate(World world, long time)
    {
        // Saved before the increment so position lookups can interpolate between the two values.
        ray.prevProgress = ray.progress;
        ray.progress++;

        if (ray.maxProgress == null)
        {
            // pos0 and pos1 bound the stretch travelled during this step, and both are clamped to
            // the current path length.
            Vec3 pos0 = ray.getOffsetPosition(-1);
            Vec3 pos1 = ray.getOffsetPosition(0);

            // Hits come back nearest first, so the first one that handleEntityCollision accepts is
            // where the head stops.
            List<MovingObjectPosition> list = computeEntityIntercepts(world, pos0, pos1);

            if (!list.isEmpty())
            {
                // Units travelled per progress step; for example, a length of 20 over a duration
                // of 10 gives 2.
                double speed = ray.getOrigin().func_72438_d(ray.getTarget()) / ray.getDuration();

                for (MovingObjectPosition mop : list)
                {
                    if (handleEntityCollision(mop.field_72308_g, mop.field_72307_f, pos1.func_72444_a(pos0).func_72432_b(), mop.field_72310_e))
                    {
                        double dist = pos0.func_72438_d(mop.field_72307_f);
                        // Rewinds progress to just past the hit. With speed 2, a step from 4 to 5
                        // and dist 1.0, it subtracts 1 - 1.4/2 = 0.3, leaving 4.7; the 0.4 pushes
                        // the head slightly into the entity.
                        ray.progress -= 1 - (dist + 0.4) / speed;
                        // Freezing the head sends later calls to the trail-drain branch instead of
                        // sweeping again.
                        ray.maxProgress = ray.progress;
                        // With no trail there is nothing left to draw, so the projectile is
                        // dropped at once.
                        return ray.getTrailLength() == 0 ? Result.DISCARD : Result.CONTINUE;
                    }
                }
            }

            // The endpoint was reached with no accepted entity hit. A block target gets its
            // impact, and an open-air target simply ends.
            if (ray.progress > ray.getDuration())
            {
                if (ray.getTarget().isBlock())
                {
                    handleBlockCollision(world, ray.getTarget(), ray.getTarget().func_72444_a(pos0).func_72432_b());
                }

                ray.maxProgress = ray.getDuration();
                return ray.getTrailLength() == 0 ? Result.DISCARD : Result.CONTINUE;
            }
        }
        else if (ray.progress > (ray.maxProgress + ray.getTrailLength() + 1))
        {
            return Result.DISCARD;
        }

        return Result.CONTINUE;
    }

    /**
     * Instant resolution with no stepping and no entity checks; the direction passed points from
     * origin toward the target.
     */
    public void execute(World world)
    {
        Vec3 origin = ray.getOrigin();
        ProjectileTarget target = ray.getTarget();

        if (ray.getTarget().isBlock())
        {
            handleBlockCollision(world, target, target.func_72444_a(origin).func_72432_b());
        }
    }

    /**
     * Returns either the single nearest hit or, for piercing rays, every hit ordered nearest
     * first.
     */
    private List<MovingObjectPosition> computeEntityIntercepts(World world, Vec3 origin, Vec3 target)
    {
        if (!ray.isPiercing())
        {
            MovingObjectPosition mop = computeEntityIntercept(world, origin, target);
            return mop != null ? Collections.singletonList(mop) : Collections.emptyList();
        }

        // The search box around the segment and every entity box are grown by the ray radius, so
        // the test acts as a thick ray rather than a line.
        float r = (float) ray.getRadius();
        AxisAlignedBB bounds = Vectors.aabb(origin, target).func_72314_b(r, r, r);
        List<Entity> entities = world.func_72839_b(ray.getShooter(), bounds);
        Map<MovingObjectPosition, Double> map = new HashMap<>();

        for (Entity entity : entities)
        {
            if (canCollideWith(entity))
            {
                float border = entity.func_70111_Y() + r;
                AxisAlignedBB aabb = entity.field_70121_D.func_72314_b((double) border, (double) border, (double) border);
                MovingObjectPosition mop = aabb.func_72327_a(origin, target);

                if (mop != null)
                {
                    mop.field_72308_g = entity;
                    map.put(mop, origin.func_72436_e(mop.field_72307_f));
                }
                else if (aabb.func_72318_a(origin))
                {
                    // If the box gives no intercept but its test on the segment start succeeds,
                    // the hit is placed at the start with value 0, so it sorts ahead of all the
                    // others.
                    map.put(new MovingObjectPosition(entity, origin), 0D);
                }
            }
        }

        return map.entrySet().stream().sorted(Comparator.comparing(Map.Entry::getValue)).map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /**
     * Keeps the closest intercept. An entity whose box passes the start-point test is returned at
     * once, without looking at the remaining entities.
     */
    private MovingObjectPosition computeEntityIntercept(World world, Vec3 origin, Vec3 target)
    {
        float r = (float) ray.getRadius();
        AxisAlignedBB bounds = Vectors.aabb(origin, target).func_72314_b(r, r, r);
        List<Entity> entities = world.func_72839_b(ray.getShooter(), bounds);
        MovingObjectPosition rayTrace = null;
        double minDist = Double.MAX_VALUE;

        for (Entity entity : entities)
        {
            if (canCollideWith(entity))
            {
                float border = entity.func_70111_Y() + r;
                AxisAlignedBB aabb = entity.field_70121_D.func_72314_b((double) border, (double) border, (double) border);
                MovingObjectPosition mop = aabb.func_72327_a(origin, target);

                if (mop == null)
                {
                    if (aabb.func_72318_a(origin))
                    {
                        return new MovingObjectPosition(entity, origin);
                    }

                    continue;
                }

                double dist = origin.func_72436_e(mop.field_72307_f);

                if (dist < minDist)
                {
                    rayTrace = mop;
                    minDist = dist;
                    // The entity is attached only to the current best hit, so callers read it from
                    // the returned result.
                    mop.field_72308_g = entity;
                }
            }
        }

        return rayTrace;
    }

    private boolean canCollideWith(Entity entity)
    {
        // An entity must pass both engine checks and must not match both intangibility predicates
        // at once.
        return entity.func_70067_L() && entity.func_70089_S() && !(SHPredicates.ABSOLUTE_INTANGIBILITY.and(SHPredicates.IS_INTANGIBLE)).test(entity);
    }

    public static enum Result
    {
        /**
         * DISCARD tells the owner to drop the projectile; CONTINUE keeps it for another step.
         */
        CONTINUE, DISCARD;
    }
}
