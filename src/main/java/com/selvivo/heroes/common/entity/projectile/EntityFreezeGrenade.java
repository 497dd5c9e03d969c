/*
 * A lobbed grenade whose impact is handled only on the server: it triggers a freeze explosion of
 * size 3 carrying the stored damage profile, then removes the grenade. The profile persists
 * through NBT, and the grenade is discarded once its age passes 1200 ticks.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.world.FreezeExplosion;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityFreezeGrenade extends EntityThrowable
{
    private DamageProfile damageProfile = DamageProfiles.FREEZE_GRENADE;

    public EntityFreezeGrenade(World world)
    {
        super(world);
    }

    public EntityFreezeGrenade(World world, EntityLivingBase entity, DamageProfile profile)
    {
        super(world, entity);
        damageProfile = profile;
    }

    @Override
    protected float func_70185_h()
    {
        // Gravity of 0.05 with a speed of 1.25 gives a lobbed arc.
        return 0.05F;
    }

    @Override
    protected float func_70182_d()
    {
        return 1.25F;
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
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (field_70173_aa > 1200)
        {
            func_70106_y();
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        if (!field_70170_p.field_72995_K)
        {
            // The ignore check runs only on the server here, so clients never act on an impact.
            if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
            {
                return;
            }
            // On an entity hit the grenade moves to the exact hit point so the explosion centres
            // there; block hits explode at the grenade's current position.
            if (mop.field_72308_g != null && mop.field_72307_f != null)
            {
                field_70165_t = mop.field_72307_f.field_72450_a;
                field_70163_u = mop.field_72307_f.field_72448_b;
                field_70161_v = mop.field_72307_f.field_72449_c;
            }

            FreezeExplosion.create(field_70170_p, func_85052_h(), damageProfile, field_70165_t, field_70163_u, field_70161_v, 3, true, true);
            // Removed in the same call that creates the explosion.
            func_70106_y();
        }
    }
}
