/*
 * A projectile that passes its block and entity collisions to a pluggable ProjectileBehavior. It
 * keeps its own set of entities already struck, so the behavior runs only once per entity for this
 * projectile. The collision result depends on the behavior's answer and on whether the ray is
 * piercing. It also keeps a list of players registered as tracking it.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class SimulatedProjectile extends Projectile {
    public final ProjectileBehavior behavior;
    public final ProjectileRenderType renderType;

    private final Collection<EntityPlayerMP> trackingPlayers = new ArrayList<>();
    /**
     * Holds the func_145782_y value of each entity already struck, and Set.add returns false for a
     * value already present.
     */
    private final Set<Integer> impacts = new HashSet<>();

    public SimulatedProjectile(short id, ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType) {
        super(id, ray);
        this.behavior = behavior;
        this.renderType = renderType;
    }

    @Override
    public void handleBlockCollision(World world, ProjectileTarget target, Vec3 direction) {
        behavior.handleBlockCollision(this, world, target, direction);
    }

    @Override
    public boolean handleEntityCollision(Entity entity, Vec3 hitVec, Vec3 direction, int sideHit) {
        // Thanks to the short-circuit, the behavior is called only on the first contact with a
        // given entity, and a repeat contact yields false at once.
        boolean flag = impacts.add(entity.func_145782_y()) && behavior.handleEntityCollision(this, entity, hitVec, direction, sideHit);
        // True only when the behavior reported a hit and the ray is not piercing, so a piercing
        // ray always returns false here.
        return flag && !ray.isPiercing();
    }

    /**
     * Appends the given players with no duplicate check, so calling this twice with the same
     * players lists them twice.
     */
    public void addTrackingPlayers(Collection<EntityPlayerMP> trackingPlayers) {
        this.trackingPlayers.addAll(trackingPlayers);
    }

    public Collection<EntityPlayerMP> getTrackingPlayers() {
        // Read-only view over the live list, so players added later show up in a view handed out
        // earlier.
        return Collections.unmodifiableCollection(trackingPlayers);
    }
}
