/*
 * Applies a DamageProfile to each entity struck and always reports the hit. The damage source is
 * built from the ray's shooter through the supplied function.
 */
package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Vec3;

public class ProjectileBehaviorDamageProfile<T extends DamageSource & IExtendedDamage<T>> implements ProjectileBehavior {
    private final DamageProfile profile;
    private final Function<Entity, T> source;

    public ProjectileBehaviorDamageProfile(DamageProfile profile, Function<Entity, T> source) {
        this.profile = profile;
        this.source = source;
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit) {
        Entity shooter = projectile.ray.getShooter();
        // The source function receives the shooter, not the struck entity.
        profile.apply(entity, shooter, source.apply(shooter), false);
        return true;
    }
}
