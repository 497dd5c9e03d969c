/*
 * Default impact: an entity hit deals the weapon's damage attributed to the projectile's shooter
 * with the ENERGY damage source, while block hits and JSON options are ignored. It is the base
 * class of the lightning and reflect impacts, which call into it before adding their own effects.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ImpactNormal implements Impact
{
    @Override
    public void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        Entity shooter = projectile.ray.getShooter();

        // A positive flat damage wins and goes through FTHelper with calculateDamage of the
        // behaviour; only when damage is zero or negative is damageProfile applied with the
        // behaviour's charge, and with neither set nothing happens.
        if (weapon.damage > 0)
        {
            FTHelper.damageEntity(entity, shooter, FTPlayerData.FTDamageType.WEAPON, weapon, weapon.calculateDamage(behavior), ModDamageSources.ENERGY);
        }
        else if (weapon.damageProfile != null)
        {
            weapon.damageProfile.apply(entity, shooter, ModDamageSources.ENERGY.apply(shooter), behavior.getCharge(), false);
        }
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {

    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Every key's value is consumed so the caller's object loop stays aligned; subclasses
        // delegate here for keys they don't handle.
        in.skipValue();
    }
}
