/*
 * A small spike thrown with EntityThrowable physics that deals its damage profile on impact. It is
 * removed after 200 updates or on any impact that is not ignored. The exception is an entity hit
 * that the profile refuses, which leaves the spike flying. Half of the entity hits first zero the
 * target's field_70172_ad. The profile is stored in NBT.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityCactusSpike extends EntityThrowable implements IPiercingProjectile
{
    private DamageProfile damageProfile = DamageProfiles.SPIKE;

    public EntityCactusSpike(World world)
    {
        super(world);
        func_70105_a(0.1F, 0.1F);
    }

    public EntityCactusSpike(World world, EntityLivingBase shooter, DamageProfile profile)
    {
        super(world, shooter);
        func_70105_a(0.1F, 0.1F);
        damageProfile = profile;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Removed once field_70173_aa passes 200, whether or not it has hit anything.
        if (field_70173_aa > 200)
        {
            func_70106_y();
        }
    }

    @Override
    protected float func_70185_h()
    {
        return 0.0175F;
    }

    @Override
    protected float func_70182_d()
    {
        return 4.5F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }

        Entity entity = mop.field_72308_g;

        if (entity != null)
        {
            // A coin flip decides whether to zero field_70172_ad, so about half of the hits start
            // from 0 on that field.
            if (field_70146_Z.nextBoolean())
            {
                entity.field_70172_ad = 0;
            }

            // When the profile refuses the hit, the method returns before func_70106_y, so the
            // spike survives and keeps moving.
            if (!damageProfile.apply(entity, func_85052_h(), ModDamageSources.causeSpikeDamage(this, func_85052_h()), false))
            {
                return;
            }
        }

        // Reached for block hits and for entity hits the profile accepted.
        func_70106_y();
    }

    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        // Returns false, where AbstractEntityWeb returns true.
        return false;
    }
}
