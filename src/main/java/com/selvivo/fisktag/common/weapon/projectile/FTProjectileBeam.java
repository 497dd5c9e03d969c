/*
 * Fires a laser as a ray in the projectile simulator and hands its hits to a configurable Impact.
 * Both shoot methods cast a ray from src to src plus lookVec times range with the configured
 * speed, hit radius, trail length and piercing; the first builds its own ProjectileBehaviorFT from
 * the charge and does nothing when the world's field_72995_K flag is set, while the second reuses
 * the caller's behavior and renders as an unanchored laser. The collision hooks pass straight to
 * impact, and read fills every field from JSON.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.common.weapon.projectile.impact.Impact;
import com.selvivo.fisktag.common.weapon.projectile.impact.ImpactType;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class FTProjectileBeam implements FTProjectile, FTProjectileBeamType
{
    protected float range = 128;
    protected float speed = 7;
    protected float hitRadius = 0.1F;
    protected int trailLength = 2;
    protected boolean piercing;

    /**
     * Defaults to a NORMAL impact; replaced as a whole when the JSON has an impact property.
     */
    protected Impact impact = ImpactType.NORMAL.impact.get();

    @Override
    public void shoot(EntityLivingBase entity, FiskTagWeapon weapon, ProjectileEntry e, Vec3 src, Vec3 lookVec, float charge)
    {
        if (!entity.field_70170_p.field_72995_K)
        {
            // End of the ray, e.g. src (0, 64, 0), lookVec (1, 0, 0) and range 128 give (128, 64,
            // 0).
            Vec3 end = Vectors.add(src, Vectors.multiply(lookVec, range));
            ProjectileRay ray = ProjectileRay.castTowards(entity, src, end, speed, 0, hitRadius);
            ProjectileBehavior behavior = new ProjectileBehaviorFT(weapon, e, entity, charge);

            ProjectileSimulator.get(entity.field_70170_p).add(ray.setTrailLength(trailLength).setPiercing(piercing), behavior, ProjectileRenderType.FISKTAG_LASER);
        }
    }

    @Override
    public void shoot(Entity entity, FiskTagWeapon weapon, ProjectileEntry e, Vec3 src, Vec3 lookVec, ProjectileBehaviorFT behavior)
    {
        Vec3 end = Vectors.add(src, Vectors.multiply(lookVec, range));
        ProjectileRay ray = ProjectileRay.castTowards(entity, src, end, speed, 0, hitRadius);

        // Unlike the other shoot, this runs whatever field_72995_K holds, so the caller picks when
        // to call it.
        ProjectileSimulator.get(entity.field_70170_p).add(ray.setTrailLength(trailLength).setPiercing(piercing), behavior, ProjectileRenderType.FISKTAG_LASER_UNANCHORED);
    }

    @Override
    public void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 startVec, int sideHit)
    {
        impact.handleEntityCollision(projectile, weapon, e, behavior, entity, hitVec, startVec, sideHit);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 startVec)
    {
        impact.handleBlockCollision(projectile, weapon, e, behavior, world, target, startVec);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Each property is taken only with its expected token type; a known name with the wrong
        // type, such as range given as a string, is skipped and the default kept.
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
            // Truncated to an int, e.g. 2.9 gives 2.
            trailLength = (int) in.nextDouble();
        }
        else if (name.equals("piercing") && next == JsonToken.BOOLEAN)
        {
            piercing = in.nextBoolean();
        }
        else if (name.equals("impact"))
        {
            // The impact value goes to Impact.read whatever its token type.
            impact = Impact.read(in);
        }
        else
        {
            in.skipValue();
        }
    }
}
