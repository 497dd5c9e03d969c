/*
 * Base for grappling-hook projectiles that stay tied to the entity that fired them. Each
 * func_70071_h_ runs the EntityProjectile update, saves grappleTimer into prevGrappleTimer, and
 * then calls the subclass's onUpdateInternal while the shooter passes func_70089_S. If that check
 * fails the hook calls func_70106_y on itself. hook() records the entity it caught. The shooter
 * and hooked entity ids travel in spawn data, so the other side can resolve both.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.network.MessageHookEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class AbstractEntityGrapplingHook extends EntityProjectile implements MessageHookEntity.IHookingEntity
{
    /**
     * Set by hook() and sent as an id in the spawn data; it stays null until something is hooked.
     */
    public Entity hookedEntity;

    /**
     * prevGrappleTimer receives this value at the start of each update after the super call.
     * Subclasses change grappleTimer, which lets the two readings be blended between updates.
     */
    public float grappleTimer;
    public float prevGrappleTimer;

    public AbstractEntityGrapplingHook(World world)
    {
        super(world);
        // All three constructors set these two fields, so every hook gets the same values
        // whichever way it is created.
        field_70158_ak = true;
        field_70155_l = 20;
    }

    public AbstractEntityGrapplingHook(World world, double x, double y, double z)
    {
        super(world, x, y, z);
        field_70158_ak = true;
        field_70155_l = 20;
    }

    public AbstractEntityGrapplingHook(World world, EntityLivingBase shooter)
    {
        super(world, shooter);
        field_70158_ak = true;
        field_70155_l = 20;
    }

    /**
     * No-op by default; subclasses override it to act on the player, hero iteration and item
     * stack.
     */
    public void updateAll(EntityPlayer player, HeroIteration iter, ItemStack stack)
    {
    }

    @Override
    public float getVelocityFactor()
    {
        return 4.0F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.02F;
    }

    @Override
    protected int getLifespan()
    {
        return 6000;
    }

    @Override
    public void hook(Entity entity)
    {
        hookedEntity = entity;
        field_70254_i = false;
    }

    /**
     * @return The entity that this projectile is currently 'attached' to
     */
    public Entity getAttachment()
    {
        return getShooter();
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        prevGrappleTimer = grappleTimer;

        // With no shooter nothing after the super update runs, so onUpdateInternal is skipped and
        // the hook is not removed here.
        if (getShooter() != null)
        {
            if (getShooter().func_70089_S())
            {
                onUpdateInternal();
            }
            else
            {
                func_70106_y();
            }
        }
    }

    public abstract void onUpdateInternal();

    @Override
    public float func_70013_c(float f)
    {
        // Floors the hook's own position to block coordinates, which are replaced by the shooter's
        // below, so the hook takes its light value from where the shooter stands.
        int i = MathHelper.func_76128_c(field_70165_t);
        int j = MathHelper.func_76128_c(field_70121_D.field_72338_b);
        int k = MathHelper.func_76128_c(field_70161_v);

        if (getShooter() != null)
        {
            i = MathHelper.func_76128_c(getShooter().field_70165_t);
            j = MathHelper.func_76128_c(getShooter().field_70121_D.field_72338_b);
            k = MathHelper.func_76128_c(getShooter().field_70161_v);
        }

        // Checks the column (i, k) at y 0 before reading func_72801_o, and falls back to 0 when
        // the check fails.
        if (field_70170_p.func_72899_e(i, 0, k))
        {
            return field_70170_p.func_72801_o(i, j, k);
        }
        else
        {
            return 0.0F;
        }
    }

    @Override
    public void writeSpawnData(ByteBuf data)
    {
        // A missing shooter or hooked entity is written as id -1.
        data.writeInt(field_70250_c != null ? field_70250_c.func_145782_y() : -1);
        data.writeInt(hookedEntity != null ? hookedEntity.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf data)
    {
        // Reads in the order writeSpawnData wrote, shooter first and hooked entity second. Each
        // id, including -1, goes through the world's id lookup.
        field_70250_c = field_70170_p.func_73045_a(data.readInt());
        hookedEntity = field_70170_p.func_73045_a(data.readInt());
    }
}
