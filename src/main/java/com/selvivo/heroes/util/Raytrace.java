package com.selvivo.heroes.util;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Traces along lines through blocks and entities. The flags pick how blocks are traced: 1 stops at
 * liquids, 2 passes through blocks without a collision box, 4 gives the last block passed
 * through when nothing was hit. Every hit carries its distance from the start as a Double in
 * hitInfo.
 */
public class Raytrace
{
    public static MovingObjectPosition rayTraceBlocks(World world, Vec3 src, Vec3 dst, int flags)
    {
        MovingObjectPosition mop = world.func_147447_a(Vectors.copy(src), Vectors.copy(dst), (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0);

        if (mop != null)
        {
            // hitInfo holds the distance from src to the hit point.
            mop.hitInfo = src.func_72438_d(mop.field_72307_f);
        }

        return mop;
    }

    /**
     * Traces from the entity's eyes along its look, stopping at the first block or entity;
     * entity boxes count as grown by border. Null when nothing is in range.
     */
    public static MovingObjectPosition rayTrace(EntityLivingBase entity, double range, float partialTicks, int flags, float border)
    {
        Vec3 src = Vectors.getPosition(entity, partialTicks).func_72441_c(0, Vectors.getOffset(entity), 0);
        Vec3 dst = Vectors.add(src, Vectors.multiply(entity.func_70676_i(partialTicks), range));
        return rayTrace(entity, src, dst, border, flags, true);
    }

    public static MovingObjectPosition rayTrace(EntityLivingBase entity, double range, int flags, float border)
    {
        return rayTrace(entity, range, 1.0F, flags, border);
    }

    /**
     * Traces one step of motion from src, for a moving thing that belongs to the given entity,
     * which it cannot hit.
     */
    public static MovingObjectPosition rayTrace(Entity exclude, Vec3 src, Vec3 motion, float border, int flags)
    {
        return rayTrace(exclude, src, Vectors.add(src, motion), border, flags, false);
    }

    private static MovingObjectPosition rayTrace(Entity exclude, Vec3 src, Vec3 dst, float border, int flags, boolean excludeMount)
    {
        World world = exclude.field_70170_p;
        MovingObjectPosition mop = rayTraceBlocks(world, src, dst, flags);
        // Starting from the block hit, or from the full length, means an entity only counts when
        // it is nearer than the block.
        double closest = mop != null ? (Double) mop.hitInfo : src.func_72438_d(dst);
        Entity hit = null;
        Vec3 hitVec = null;

        // border only widens the search area; each box below is grown by the entity's own
        // func_70111_Y value.
        for (Object obj : world.func_72839_b(exclude, Vectors.aabb(src, dst).func_72314_b(border, border, border)))
        {
            Entity entity = (Entity) obj;

            // With excludeMount set, exclude.field_70154_o is skipped too; the motion trace keeps
            // it.
            if (!entity.func_70067_L() || excludeMount && entity == exclude.field_70154_o)
            {
                continue;
            }

            float f = entity.func_70111_Y();
            AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(f, f, f);
            MovingObjectPosition intercept = aabb.func_72327_a(src, dst);

            if (aabb.func_72318_a(src))
            {
                // An entity the line starts inside counts as hit right away.
                if (closest > 0 || hit == null)
                {
                    hit = entity;
                    // With no crossing point found, the hit is placed at src.
                    hitVec = intercept != null ? intercept.field_72307_f : src;
                    closest = 0;
                }
            }
            else if (intercept != null)
            {
                double d = src.func_72438_d(intercept.field_72307_f);

                if (d < closest)
                {
                    hit = entity;
                    hitVec = intercept.field_72307_f;
                    closest = d;
                }
            }
        }

        if (hit != null)
        {
            // An entity hit replaces the block result, and hitInfo becomes its distance.
            mop = new MovingObjectPosition(hit, hitVec);
            mop.hitInfo = closest;
        }

        return mop;
    }

    /**
     * A beam from the entity's eyes along its look: it stops at the first block, and every entity
     * whose box comes within the radius of the beam on the way is added to the list. Gives the
     * block hit, or null when the beam reaches its full range.
     */
    public static MovingObjectPosition rayTrace(EntityLivingBase entity, List<Entity> entities, float radius, double range)
    {
        Vec3 src = Vectors.getPosition(entity, 1.0F).func_72441_c(0, Vectors.getOffset(entity), 0);
        Vec3 dst = Vectors.add(src, Vectors.multiply(entity.func_70676_i(1.0F), range));
        MovingObjectPosition mop = rayTraceBlocks(entity.field_70170_p, src, dst, 0);

        if (mop != null)
        {
            // Ending the beam at the block leaves out entities behind it.
            dst = mop.field_72307_f;
        }

        // The search area is radius + 1 wider than the beam's box on every side.
        for (Object obj : entity.field_70170_p.func_72839_b(entity, Vectors.aabb(src, dst).func_72314_b(radius + 1, radius + 1, radius + 1)))
        {
            Entity e = (Entity) obj;

            if (e.func_70067_L() && e != entity.field_70154_o)
            {
                float f = radius + e.func_70111_Y();
                AxisAlignedBB aabb = e.field_70121_D.func_72314_b(f, f, f);

                if (aabb.func_72318_a(src) || aabb.func_72327_a(src, dst) != null)
                {
                    // Entities are only appended and the list is never cleared, so entries already
                    // in it stay.
                    entities.add(e);
                }
            }
        }

        return mop;
    }
}
