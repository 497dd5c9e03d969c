/*
 * Makes beam projectiles bounce off blocks. After normal handling, a block hit fires a new beam
 * from just off the hit face with its direction reshaped by the face's offsets. The same behaviour
 * object is passed on with its bounces counter raised, so the chain ends once bounces exceeds
 * maxBounces (default 5). Entity hits only deal normal damage. Hits on FTBlocks.barrier, and calls
 * while world.field_72995_K is true, do not fire a new beam.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.common.weapon.projectile.FTProjectileBeamType;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.util.Vectors;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ImpactReflect extends ImpactNormal
{
    private int maxBounces = 5;

    @Override
    public void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        super.handleEntityCollision(projectile, weapon, e, behavior, entity, hitVec, direction, sideHit);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        super.handleBlockCollision(projectile, weapon, e, behavior, world, target, direction);

        // The check is strictly greater than, so with the default of 5 a beam at bounces 5 still
        // fires once more.
        if (world.field_72995_K || behavior.bounces > maxBounces)
        {
            return;
        }

        // The block at the hit position is looked up, and a barrier stops the chain there.
        if (world.func_147439_a(target.blockPos.x, target.blockPos.y, target.blockPos.z) == FTBlocks.barrier)
        {
            return;
        }

        // The new beam is fired through FTProjectileBeamType.shoot, so any other projectile type
        // throws IllegalStateException here before the cast below.
        Preconditions.checkState(e.projectile instanceof FTProjectileBeamType, "Projectile type must be a beam!");

        Vec3 src = Vectors.copy(target);
        Vec3 dir = Vectors.copy(direction);

        ForgeDirection side = ForgeDirection.getOrientation(target.sideHit);

        // The start point moves 0.01 along the face offsets; for example a face with offsetX -1
        // hit at x 5.0 starts the new beam at x 4.99.
        float f = 0.01f;

        src.field_72450_a += side.offsetX * f;
        src.field_72448_b += side.offsetY * f;
        src.field_72449_c += side.offsetZ * f;

        // Flip the direction component along the hit face's axis
        dir.field_72450_a *= Math.abs(side.offsetX) * 2 - 1;
        dir.field_72448_b *= Math.abs(side.offsetY) * 2 - 1;
        dir.field_72449_c *= Math.abs(side.offsetZ) * 2 - 1;

        // The count is raised before shoot, so the beam that is fired carries the new count into
        // its next block hit.
        ++behavior.bounces;
        ((FTProjectileBeamType) e.projectile).shoot(projectile.ray.getShooter(), weapon, e, src, dir, behavior);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("maxBounces") && next == JsonToken.NUMBER)
        {
            // The number is truncated to int, so 2.7 gives 2; other keys go to ImpactNormal, which
            // skips them.
            maxBounces = (int) in.nextDouble();
        }
        else
        {
            super.read(in, name, next);
        }
    }
}
