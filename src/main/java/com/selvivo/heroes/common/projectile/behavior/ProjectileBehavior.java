/*
 * The collision strategy that SimulatedProjectile delegates to. By default block hits are ignored
 * and every entity hit is answered with true. The nested Damage class applies a fixed source and
 * amount, zeroes the struck entity's field_70172_ad, and on a server world puts back the target's
 * prior velocity when the hit lands.
 */
package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public interface ProjectileBehavior {
    default void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction) {
        // no-op
    }

    default boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit) {
        // SimulatedProjectile treats true as a hit, which stops a non-piercing ray.
        return true;
    }

    class Damage implements ProjectileBehavior {
        protected final DamageSource source;
        protected final Entity shooter;
        protected final float damage;

        public Damage(Entity shooter, DamageSource source, float damage) {
            this.shooter = shooter;
            this.source = source;
            this.damage = damage;
        }

        @Override
        public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit) {
            // Stays null on client worlds and for entities that are neither living nor dragon
            // parts, so their velocity is left as the damage call set it.
            double[] motion = null;

            // Keep the target's motion so the hit deals no knockback
            if (!entity.field_70170_p.field_72995_K && (entity instanceof EntityLivingBase || entity instanceof EntityDragonPart)) {
                motion = new double[] {entity.field_70159_w, entity.field_70181_x, entity.field_70179_y};
            }

            if (!(entity instanceof EntityDragonPart)) {
                // Zeroed on the struck entity, or for a dragon part on its parent when that parent
                // is an Entity, before damage is applied.
                entity.field_70172_ad = 0;
            } else {
                IEntityMultiPart e = ((EntityDragonPart) entity).field_70259_a;

                if (e instanceof Entity) {
                    ((Entity) e).field_70172_ad = 0;
                }
            }

            // Velocity is put back only when func_70097_a returns true, and the order of the three
            // fields does not matter.
            if (entity.func_70097_a(source, damage)) {
                if (motion != null) {
                    entity.field_70159_w = motion[0];
                    entity.field_70179_y = motion[2];
                    entity.field_70181_x = motion[1];
                }
            }

            // Returns true whether or not the damage call succeeded.
            return true;
        }
    }
}
