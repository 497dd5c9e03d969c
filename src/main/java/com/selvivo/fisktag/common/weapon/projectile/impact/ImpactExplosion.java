/*
 * Turns a projectile hit into an area explosion through GrenadeExplosion, with a configurable
 * radius (default 5) and an affectsUser flag (default false). Both collision callbacks reduce the
 * hit to a world position and call the shared handle. handle does nothing while
 * world.field_72995_K is true; otherwise it picks a damage profile from the weapon. Entity hits
 * use the exact hit vector, while block hits first move the point off the struck face.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.world.GrenadeExplosion;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Unlike the lightning and reflect impacts this does not extend ImpactNormal, so a struck entity
 * gets no direct hit damage here, only what the explosion deals.
 */
public class ImpactExplosion implements Impact
{
    private float radius = 5;
    private boolean affectsUser;

    @Override
    public void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        handle(projectile, entity.field_70170_p, hitVec, weapon, behavior);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        ForgeDirection side = ForgeDirection.getOrientation(target.sideHit);
        Vec3 pos = Vectors.copy(target);

        // The nudge is 0.01 along the face's unit offsets; for example a face with offsetY 1 hit
        // at y 64.0 explodes at y 64.01, and the other two axes are unchanged.
        float f = 0.01f;

        // Nudge the position slightly off the hit face
        pos.field_72450_a += side.offsetX * f;
        pos.field_72448_b += side.offsetY * f;
        pos.field_72449_c += side.offsetZ * f;

        handle(projectile, world, pos, weapon, behavior);
    }

    private void handle(SimulatedProjectile projectile, World world, Vec3 pos, FiskTagWeapon weapon, ProjectileBehaviorFT behavior)
    {
        if (!world.field_72995_K)
        {
            DamageProfile profile = null;

            // A positive flat damage is turned into a new DamageProfile through calculateDamage
            // with the behaviour; zero or negative damage passes the weapon's own damageProfile
            // through unchanged.
            if (weapon.damage > 0)
            {
                profile = new DamageProfile(weapon.calculateDamage(behavior));
            }
            else
            {
                profile = weapon.damageProfile;
            }

            // The shooter is taken from the projectile's ray, and radius and affectsUser are the
            // values read from JSON or their defaults.
            GrenadeExplosion.execute(world, projectile.ray.getShooter(), new GrenadeExplosion.GrenadeInfo(null, weapon), pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, radius, profile, affectsUser);
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Numbers are read as double and narrowed to float; unknown keys and known keys with the
        // wrong token type are skipped so exactly one value is consumed.
        if (name.equals("radius") && next == JsonToken.NUMBER)
        {
            radius = (float) in.nextDouble();
        }
        else if (name.equals("affectsUser") && next == JsonToken.BOOLEAN)
        {
            affectsUser = in.nextBoolean();
        }
        else
        {
            in.skipValue();
        }
    }
}
