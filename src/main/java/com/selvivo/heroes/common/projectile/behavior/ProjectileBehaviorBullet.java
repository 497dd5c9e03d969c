/*
 * Bullet collision handling that passes block hits, entity hits and piercing checks to the tip of
 * its Bullet type. Entity hits also pass the tip a damage function, which scales a base damage by
 * a rule multiplier and the bullet's own damage.
 */
package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import java.util.function.BiFunction;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileBehaviorBullet implements ProjectileBehavior, IPiercingProjectileBehavior {
    private final BiFunction<Entity, Hero, Float> damage;
    private final Bullet type;

    public ProjectileBehaviorBullet(BiFunction<Entity, Hero, Float> damage, Bullet type) {
        this.type = type;
        // The lambda captures the constructor parameter, not the field it replaces, and computes
        // on each call. Example: base 4, rule multiplier 1.5 and bullet damage 2 give 4 × 1.5 × 2
        // = 12.
        this.damage = (e, h) -> damage.apply(e, h) * Rule.DMGMULT_BULLET.get(e, h) * type.getDamage();
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction) {
        type.getTip().handleBlockCollision(projectile, world, target, direction);
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit) {
        // The tip's answer is negated: a tip returning true gives SimulatedProjectile false (not a
        // hit), and false counts as a hit.
        return !type.getTip().handleEntityCollision(projectile, entity, hitVec, direction, sideHit, this.damage);
    }

    @Override
    public boolean canPierceDurability(SimulatedProjectile projectile, EntityLivingBase entity) {
        return type.getTip().canPierceDurability(projectile, entity, type);
    }
}
