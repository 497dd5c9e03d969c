/*
 * Defines what a simulated projectile does when it hits an entity or a block, and parses an impact
 * from JSON. The static read picks a concrete implementation by its "type" string through
 * ImpactType, then hands each later key to that instance's own read. Options therefore only apply
 * once the type has been seen. A non-object value, an unknown type or a missing type falls back to
 * a new NORMAL impact.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import static com.google.gson.stream.JsonToken.*;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public interface Impact
{
    void handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit);

    void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry e, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction);

    /**
     * Called once per object key after the impact exists, with next as the peeked token of that
     * key's value; an implementation must consume exactly that one value, by reading or skipping
     * it, or the caller's loop loses its place in the object.
     */
    void read(JsonReader in, String name, JsonToken next) throws IOException;

    static Impact read(JsonReader in) throws IOException
    {
        if (in.peek() != BEGIN_OBJECT)
        {
            // Skipping consumes the whole value so the reader is positioned after it; for example
            // a bare string "LIGHTNING" is discarded and yields NORMAL.
            in.skipValue();
            return ImpactType.NORMAL.impact.get();
        }

        Impact impact = null;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == NAME)
            {
                String name = in.nextName();

                // A type value that is not a string drops to the skip below; a second valid type
                // key replaces the impact with a new instance, losing options read so far.
                if (name.equals("type") && in.peek() == STRING)
                {
                    try
                    {
                        // name is reused to hold the value so the warning shows the unknown type
                        // string; valueOf is case-sensitive and must match a constant exactly, and
                        // on failure any earlier impact is kept.
                        impact = ImpactType.valueOf(name = in.nextString()).impact.get();
                    }
                    catch (IllegalArgumentException e)
                    {
                        HeroPackEngine.warnWithPath("Unknown weapon projectile impact type '{}'", name);
                    }

                    continue;
                }
                else
                {
                    // Keys before "type" have no instance to go to and are skipped, so
                    // {"radius":3,"type":"EXPLOSION"} keeps the default radius.
                    if (impact != null)
                    {
                        impact.read(in, name, in.peek());
                        continue;
                    }
                }
            }

            in.skipValue();
        }

        in.endObject();
        return impact != null ? impact : ImpactType.NORMAL.impact.get();
    }
}
