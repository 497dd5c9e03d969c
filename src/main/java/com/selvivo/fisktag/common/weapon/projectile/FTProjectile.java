/*
 * Contract for what a weapon fires: shoot launches the projectile from src along lookVec with the
 * given charge, and read applies one named JSON property at a time. The two collision hooks take a
 * SimulatedProjectile along with the entity or block target it met; they default to doing nothing,
 * so a projectile type that has no use for them need implement only shoot and read.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public interface FTProjectile
{
    void shoot(EntityLivingBase entity, FiskTagWeapon weapon, ProjectileEntry e, Vec3 src, Vec3 lookVec, float charge);

    default void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 startVec, int sideHit)
    {
    }

    default void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 startVec)
    {
    }

    void read(JsonReader in, String name, JsonToken next) throws IOException;
}
