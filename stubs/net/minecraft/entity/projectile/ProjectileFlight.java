// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/** The host's own: the parts of a flight that the arrow and the thrown projectiles share. */
final class ProjectileFlight
{
    /** Sets the motion to x y z times speed and turns the projectile that way at once. */
    static void aim(Entity projectile, double x, double y, double z, float speed)
    {
        x *= (double) speed;
        y *= (double) speed;
        z *= (double) speed;
        projectile.field_70159_w = x;
        projectile.field_70181_x = y;
        projectile.field_70179_y = z;
        float flat = MathHelper.func_76133_a(x * x + z * z);
        projectile.field_70126_B = projectile.field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        projectile.field_70127_C = projectile.field_70125_A = (float) (Math.atan2(y, (double) flat) * 180.0D / Math.PI);
    }

    /**
     * The nearest entity whose box, grown by 0.3, the move from..to crosses; the shooter only when it may be
     * hit (after the first ticks).
     */
    static Entity nearest(Entity projectile, Vec3 from, Vec3 to, Entity shooter, boolean shooterHittable)
    {
        Entity nearest = null;
        List list = projectile.field_70170_p.func_72839_b(projectile, projectile.field_70121_D.func_72321_a(projectile.field_70159_w, projectile.field_70181_x, projectile.field_70179_y).func_72314_b(1.0D, 1.0D, 1.0D));
        double nearestDistance = 0.0D;

        for (Object obj : list)
        {
            Entity entity = (Entity) obj;

            if (entity.func_70067_L() && (entity != shooter || shooterHittable))
            {
                AxisAlignedBB box = entity.field_70121_D.func_72314_b(0.30000001192092896D, 0.30000001192092896D, 0.30000001192092896D);
                MovingObjectPosition intercept = box.func_72327_a(from, to);

                if (intercept != null)
                {
                    double distance = from.func_72438_d(intercept.field_72307_f);

                    if (distance < nearestDistance || nearestDistance == 0.0D)
                    {
                        nearest = entity;
                        nearestDistance = distance;
                    }
                }
            }
        }

        return nearest;
    }

    /** Moves the projectile by its motion and turns it a fifth of the way toward it. */
    static void move(Entity projectile)
    {
        projectile.field_70165_t += projectile.field_70159_w;
        projectile.field_70163_u += projectile.field_70181_x;
        projectile.field_70161_v += projectile.field_70179_y;
        float flat = MathHelper.func_76133_a(projectile.field_70159_w * projectile.field_70159_w + projectile.field_70179_y * projectile.field_70179_y);
        projectile.field_70177_z = (float) (Math.atan2(projectile.field_70159_w, projectile.field_70179_y) * 180.0D / Math.PI);
        projectile.field_70125_A = (float) (Math.atan2(projectile.field_70181_x, (double) flat) * 180.0D / Math.PI);

        while (projectile.field_70125_A - projectile.field_70127_C < -180.0F)
        {
            projectile.field_70127_C -= 360.0F;
        }

        while (projectile.field_70125_A - projectile.field_70127_C >= 180.0F)
        {
            projectile.field_70127_C += 360.0F;
        }

        while (projectile.field_70177_z - projectile.field_70126_B < -180.0F)
        {
            projectile.field_70126_B -= 360.0F;
        }

        while (projectile.field_70177_z - projectile.field_70126_B >= 180.0F)
        {
            projectile.field_70126_B += 360.0F;
        }

        projectile.field_70125_A = projectile.field_70127_C + (projectile.field_70125_A - projectile.field_70127_C) * 0.2F;
        projectile.field_70177_z = projectile.field_70126_B + (projectile.field_70177_z - projectile.field_70126_B) * 0.2F;
    }
}
