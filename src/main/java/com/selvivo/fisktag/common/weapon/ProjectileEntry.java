/*
 * Describes one group of projectiles a weapon fires: the projectile type, an aim offset, a count
 * and a spread. read builds an entry from JSON, and FiskTagWeapon.shoot calls shoot for every
 * entry of the weapon. shoot asks the weapon's Spread for the effective angle, then fires amount
 * projectiles through the FTProjectile, each with its own offset.
 */
package com.selvivo.fisktag.common.weapon;

import com.selvivo.fisktag.common.weapon.projectile.FTProjectile;
import com.selvivo.fisktag.common.weapon.projectile.FTProjectileType;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class ProjectileEntry
{
    public final FTProjectile projectile;
    public final RotationOffset offset;
    public final int amount;
    public final float spread;

    public ProjectileEntry(FTProjectile projectile, RotationOffset offset, int amount, float spread)
    {
        this.projectile = projectile;
        this.offset = offset;
        this.amount = amount;
        this.spread = spread;
    }

    public void shoot(EntityLivingBase entity, FiskTagWeapon weapon, Vec3 src, float charge)
    {
        // Spread.apply returns an angle in degrees for this entity. At zero, every projectile
        // shares one offset computed once; otherwise the angle is converted to radians.
        double d = weapon.spread.apply(entity, spread);
        Vec3 v = null;

        if (d == 0)
        {
            v = offset.get(entity);
        }
        else
        {
            d = Math.toRadians(d);
        }

        for (int i = 0; i < amount; i++)
        {
            // With a nonzero angle, each projectile gets two independent random values in [-d, d)
            // radians; an angle of 5 degrees gives d of about 0.087.
            projectile.shoot(entity, weapon, this, src, d == 0 ? v : offset.get(entity, (float) (d * (Math.random() * 2 - 1)), (float) (d * (Math.random() * 2 - 1))), charge);
        }
    }

    public static ProjectileEntry read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return null;
        }

        FTProjectile projectile = null;
        RotationOffset offset = RotationOffset.ZERO;

        // Absent keys give a single projectile with no spread and a ZERO offset.
        int amount = 1;
        float spread = 0;

        String name;
        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    // An unknown type name triggers a warning and leaves projectile as it was, so
                    // the entry is rejected unless a type is set successfully.
                    try
                    {
                        projectile = FTProjectileType.valueOf(name = in.nextString()).projectile.get();
                        continue;
                    }
                    catch (IllegalArgumentException x)
                    {
                        HeroPackEngine.warnWithPath("Unknown FiskTag Projectile '{}'", name);
                        continue;
                    }
                }
                else if (name.equals("amount") && in.peek() == JsonToken.NUMBER)
                {
                    amount = (int) in.nextDouble();
                    continue;
                }
                else if (name.equals("spread") && in.peek() == JsonToken.NUMBER)
                {
                    spread = (float) in.nextDouble();
                    continue;
                }
                else if (name.equals("offset"))
                {
                    offset = RotationOffset.read(in);
                    continue;
                }
                else if (projectile != null)
                {
                    projectile.read(in, name, in.peek());
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();

        // An object without a valid type yields null, which the weapon adapter drops.
        if (projectile == null)
        {
            return null;
        }

        return new ProjectileEntry(projectile, offset, amount, spread);
    }
}
