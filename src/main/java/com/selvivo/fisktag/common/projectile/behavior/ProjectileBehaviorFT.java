/*
 * Carries per-shot state for a FiskTag weapon projectile and forwards collisions to the projectile
 * type of its entry. The scoped flag and charge are fixed when the behavior is built. The headshot
 * flag is set during an entity hit and read later through isHeadshot, for example by
 * FiskTagWeapon.calculateDamage. An entity hit first runs the sound and headshot checks and then
 * delegates to entry.projectile, passing this behavior along, so the delegate sees the headshot
 * flag already updated.
 */
package com.selvivo.fisktag.common.projectile.behavior;

import com.selvivo.fisktag.common.game.setup.FTScoreEvent;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileBehaviorFT implements ProjectileBehavior
{
    private final FiskTagWeapon weapon;
    private final ProjectileEntry entry;

    private final boolean scoped;
    /**
     * Defaults to 1, so the three-argument constructor yields full charge; calculateDamage
     * multiplies the damage by it.
     */
    private float charge = 1;

    // FiskTag
    private boolean headshot;
    public int bounces;

    public ProjectileBehaviorFT(FiskTagWeapon weapon, ProjectileEntry entry, boolean scoped)
    {
        this.weapon = weapon;
        this.entry = entry;

        this.scoped = scoped;
    }

    public ProjectileBehaviorFT(FiskTagWeapon weapon, ProjectileEntry entry, Entity entity, float charge)
    {
        // Counts as scoped only when the weapon has a scope and Vars.SCOPE_TIMER for the shooting
        // entity is above zero at the moment the behavior is built.
        this(weapon, entry, weapon.getScope() != null && Vars.SCOPE_TIMER.get(entity) > 0);
        this.charge = charge;
    }

    public float getCharge()
    {
        return charge;
    }

    public boolean isScoped()
    {
        return scoped;
    }

    public boolean isHeadshot()
    {
        return headshot;
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        Entity shooter = projectile.ray.getShooter();

        if (!entity.field_70170_p.field_72995_K)
        {
            weapon.dispatchSoundAtEntity(entity, SoundTrigger.IMPACT_ENTITY);
        }

        // Headshots count only for scoped shots from a weapon whose scope allows them, and only
        // while FiskTag is enabled and a game is in progress.
        if (scoped && weapon.getScope() != null && weapon.getScope().allowHeadshots)
        {
            if (FTHelper.isFiskTagEnabled(entity.field_70170_p) && FTHelper.isGameInProgress(entity.field_70170_p))
            {
                // A hit is a headshot when hitVec.field_72448_b lies above entity.field_70163_u
                // plus func_70047_e and the shooter is a player; that player is credited a
                // HEADSHOT score event of 15.
                if (hitVec.field_72448_b > entity.field_70163_u + entity.func_70047_e() && shooter instanceof EntityPlayer)
                {
                    FTScoreEvent.HEADSHOT.add((EntityPlayer) shooter, 15);
                    headshot = true;
                }
            }
        }

        // Runs after headshot is set, so the delegate can read the updated flag through this
        // behavior; returning true reports every entity collision as handled.
        entry.projectile.handleEntityCollision(projectile, weapon, entry, this, entity, hitVec, direction, sideHit);
        return true;
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction)
    {
        entry.projectile.handleBlockCollision(projectile, weapon, entry, this, world, target, direction);
    }
}
