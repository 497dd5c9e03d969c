/*
 * Adds chained arcs to normal direct damage. After ImpactNormal handles the hit, handle spawns new
 * short projectiles from just behind the impact point in random directions, rendered as
 * FISKTAG_LASER_UNANCHORED. Each one carries a new ProjectileBehaviorFT whose bounces is one more
 * than its parent's, and handle returns early once bounces exceeds maxBounces. Arc length, speed,
 * hit radius, trail length, bounce limit and piercing come from JSON keys, and unknown keys fall
 * through to ImpactNormal's read.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ImpactLightning extends ImpactNormal
{
    private float range = 2;
    private float speed = 4;
    private float hitRadius = 0.1f;
    private int trailLength = 4;
    private int maxBounces = 5;
    private boolean piercing;

    @Override
    public void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        super.handleEntityCollision(projectile, weapon, e, behavior, entity, hitVec, direction, sideHit);
        handle(projectile, entity.field_70170_p, hitVec, direction, weapon, e, behavior, null);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        super.handleBlockCollision(projectile, weapon, e, behavior, world, target, direction);
        handle(projectile, world, target, direction, weapon, e, behavior, target.sideHit);
    }

    private void handle(SimulatedProjectile projectile, World world, Vec3 target, Vec3 direction, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Integer sideHit)
    {
        // The limit check is strictly greater than: with maxBounces 5, a projectile at bounces 5
        // still spawns arcs at bounces 6, and only those arcs stop.
        if (world.field_72995_K || behavior.bounces > maxBounces)
        {
            return;
        }

        // src sits half a unit back along the incoming direction; for example direction (1, 0, 0)
        // hitting at x 10 gives x 9.5.
        Vec3 src = Vectors.add(target, Vectors.multiply(direction, -0.5));

        // Always one arc, with a random chance of a second one
        for (int i = 0, j = 5, a = 90; i < j; ++i)
        {
            // && binds tighter than ||, so of the five iterations i 0 always spawns, i 4 spawns
            // only when nextBoolean is true, and iterations 1 to 3 do nothing.
            if (i == 0 || i == j - 1 && world.field_73012_v.nextBoolean())
            {
                // Each arc starts from the reversed incoming direction, then takes three random
                // turns, each (nextFloat * 2 - 1) * 90 and so in [-90, 90), before func_72432_b.
                Vec3 dir = Vectors.multiply(direction, -1);

                dir.func_72440_a((world.field_73012_v.nextFloat() * 2 - 1) * a);
                dir.func_72442_b((world.field_73012_v.nextFloat() * 2 - 1) * a);
                dir.func_72446_c((world.field_73012_v.nextFloat() * 2 - 1) * a);
                dir = dir.func_72432_b();

                // dst is src plus dir scaled by range, which defaults to 2.
                Vec3 dst = Vectors.add(src, Vectors.multiply(dir, range));
                ProjectileRay ray = ProjectileRay.castTowards(projectile.ray.getShooter(), src, dst, speed, 0, hitRadius);
                // A new behaviour per arc leaves the parent's bounce count untouched; only bounces
                // carries over, plus one, and the scoped state comes from isScoped.
                ProjectileBehaviorFT newBehavior = new ProjectileBehaviorFT(weapon, e, behavior.isScoped());

                newBehavior.bounces = behavior.bounces + 1;
                ProjectileSimulator.get(world).add(ray.setTrailLength(trailLength).setPiercing(piercing), newBehavior, ProjectileRenderType.FISKTAG_LASER_UNANCHORED);
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("range") && next == JsonToken.NUMBER)
        {
            range = (float) in.nextDouble();
        }
        else if (name.equals("speed") && next == JsonToken.NUMBER)
        {
            speed = (float) in.nextDouble();
        }
        else if (name.equals("hitRadius") && next == JsonToken.NUMBER)
        {
            hitRadius = (float) in.nextDouble();
        }
        else if (name.equals("trail") && next == JsonToken.NUMBER)
        {
            // trail and maxBounces are read as double and truncated to int, so 4.9 becomes 4.
            trailLength = (int) in.nextDouble();
        }
        else if (name.equals("maxBounces") && next == JsonToken.NUMBER)
        {
            maxBounces = (int) in.nextDouble();
        }
        else if (name.equals("piercing") && next == JsonToken.BOOLEAN)
        {
            piercing = in.nextBoolean();
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
