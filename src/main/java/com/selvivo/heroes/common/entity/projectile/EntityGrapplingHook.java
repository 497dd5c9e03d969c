/*
 * A hook fired from the grappling gun. A hook stuck in the ground pulls its shooting player toward
 * it, while a hook attached to another entity drags that entity back toward the player. updateAll
 * takes the player, their hero and their held item, detaches the hook once the player stops
 * qualifying and applies the pull. onUpdateInternal clears out duplicate hooks per shooter, ramps
 * grappleTimer and keeps an attached hook pinned to its target, and onImpactEntity attaches the
 * hook to the entity it hits.
 */
package com.selvivo.heroes.common.entity.projectile;

import java.util.List;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.Vectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityGrapplingHook extends AbstractEntityGrapplingHook
{
    public EntityGrapplingHook(World world)
    {
        super(world);
    }

    public EntityGrapplingHook(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityGrapplingHook(World world, EntityLivingBase shooter)
    {
        super(world, shooter);
    }

    @Override
    public void updateAll(EntityPlayer player, HeroIteration iter, ItemStack heldItem)
    {
        if (player == getShooter())
        {
            // The hook is removed when the gun is not held, the swing counter reads 1, the hero
            // lacks grappling permission or the player is gliding. Execution continues, so the
            // pull below still applies on this call.
            if (heldItem == null || heldItem.func_77973_b() != ModItems.grapplingGun || player.field_110158_av == 1 || (iter != null && !iter.hero.hasPermission(player, "USE_GRAPPLING_GUN")) || Vars.GLIDING.get(player))
            {
                func_70106_y();
            }

            if (field_70254_i || hookedEntity != null)
            {
                Entity target = player;
                // Unit vector from the player to the hook.
                Vec3 dir = Vec3.func_72443_a(field_70165_t - player.field_70165_t, field_70163_u - player.field_70163_u, field_70161_v - player.field_70161_v).func_72432_b();

                double drag = 0.9D;
                double pull = 0.35D;

                if (hookedEntity != null)
                {
                    target = hookedEntity;
                    // For an entity hook the pull becomes -0.245, so the same vector now moves the
                    // hooked entity from the hook point toward the player.
                    pull *= -0.7D;
                }

                // The pull eases off up close: its strength is min(distance / 4, 1) times pull. At
                // 2 blocks that is 0.5 * 0.35 = 0.175, added each update after the old motion is
                // damped by 0.9.
                dir = Vectors.multiply(dir, Math.min(func_70032_d(player) / 4.0F, 1.0F) * pull);
                target.field_70159_w = target.field_70159_w * drag + dir.field_72450_a;
                target.field_70181_x = target.field_70181_x * drag + dir.field_72448_b;
                target.field_70179_y = target.field_70179_y * drag + dir.field_72449_c;

                // Fall distance is cleared while moving or being pulled upward, so it does not
                // build up during the ascent.
                if (target.field_70181_x >= 0.0D || dir.field_72448_b >= 0.0D)
                {
                    target.field_70143_R = 0.0F;
                }
            }
        }
    }

    @Override
    public void onUpdateInternal()
    {
        // Scans every loaded entity on each update to find other live hooks from the same shooter.
        for (Entity entity : (List<Entity>) field_70170_p.field_72996_f)
        {
            if (entity instanceof EntityGrapplingHook && !(entity instanceof EntityGrapplingPair))
            {
                EntityGrapplingHook hook = (EntityGrapplingHook) entity;

                if (hook != this && hook.func_70089_S() && hook.getShooter() == getShooter())
                {
                    // The older hook (higher tick count) is removed. If the other hook is not
                    // older, this one removes itself and stops updating.
                    if (hook.field_70173_aa > field_70173_aa)
                    {
                        hook.func_70106_y();
                    }
                    else
                    {
                        func_70106_y();
                        return;
                    }
                }
            }
        }

        if ((field_70254_i || hookedEntity != null) && grappleTimer < 1.0F)
        {
            // Ramps by 0.2 per update once attached, reaching 1 after five updates.
            grappleTimer = Math.min(grappleTimer + 0.2F, 1.0F);
        }

        if (hookedEntity != null)
        {
            if (!hookedEntity.field_70128_L)
            {
                // Always pin hook to center of entity
                field_70165_t = hookedEntity.field_70165_t;
                // The vertical middle of the bounding box, measured from its base.
                field_70163_u = hookedEntity.field_70121_D.field_72338_b + hookedEntity.field_70131_O / 2.0F;
                field_70161_v = hookedEntity.field_70161_v;
            }
            else
            {
                // A dead target releases the hook.
                hookedEntity = null;
            }
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        // Runs on the server only and only while not yet attached, so later collisions never swap
        // the target.
        if (!field_70170_p.field_72995_K && hookedEntity == null)
        {
            // Attach hook to entity if hit
            if (mop.field_72308_g != null && mop.field_72308_g != getShooter())
            {
                hookWithNotify(mop.field_72308_g);
            }
        }
    }
}
