/*
 * Fires a grenade entity rather than a simulated projectile: shoot spawns an EntityGrenade
 * carrying the weapon's damage profile and the fuse, radius and flag settings, aimed along lookVec
 * at speed, and read sets those fields from JSON.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class FTProjectileGrenade implements FTProjectile
{
    private boolean isInstant;
    private boolean affectsUser;

    private int fuseTime = 50;
    private float radius = 5;
    private float speed = 1.5F;

    @Override
    public void shoot(EntityLivingBase entity, FiskTagWeapon weapon, ProjectileEntry e, Vec3 src, Vec3 lookVec, float charge)
    {
        // Nothing is spawned when the world's field_72995_K flag is set.
        if (!entity.field_70170_p.field_72995_K)
        {
            EntityGrenade grenade = new EntityGrenade(entity.field_70170_p, entity, weapon.damageProfile, isInstant, affectsUser, fuseTime, radius);

            // Direction comes from lookVec's three components, launched at speed with 0 as the
            // last argument.
            grenade.func_70186_c(lookVec.field_72450_a, lookVec.field_72448_b, lookVec.field_72449_c, speed, 0);
            grenade.tempServerData = weapon;

            entity.field_70170_p.func_72838_d(grenade);
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("isInstant") && next == JsonToken.BOOLEAN)
        {
            isInstant = in.nextBoolean();
        }
        else if (name.equals("affectsUser") && next == JsonToken.BOOLEAN)
        {
            affectsUser = in.nextBoolean();
        }
        else if (name.equals("fuseTime") && next == JsonToken.NUMBER)
        {
            // Truncated to an int; like every property here it is read only with the matching
            // token type, otherwise skipped with the default kept.
            fuseTime = (int) in.nextDouble();
        }
        else if (name.equals("radius") && next == JsonToken.NUMBER)
        {
            radius = (float) in.nextDouble();
        }
        else if (name.equals("speed") && next == JsonToken.NUMBER)
        {
            speed = (float) in.nextDouble();
        }
        else
        {
            in.skipValue();
        }
    }
}
