/*
 * A slow throwable that leaves a trail of cryo smoke. When it hits something and field_72995_K is
 * false, it sets off a FreezeExplosion of its stored radius and damage profile. On an entity hit
 * it first moves to the exact hit point, so the explosion is centred there. It is removed after
 * 1200 updates or after exploding. The radius and profile are saved to NBT.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.world.FreezeExplosion;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityColdBall extends EntityThrowable implements INonSolid
{
    private DamageProfile damageProfile = DamageProfiles.COLD_BALL;
    /**
     * Defaults to 1 for instances built with the world-only constructor. The shooter constructor
     * and NBT reads replace it.
     */
    private float radius = 1.0F;

    public EntityColdBall(World world)
    {
        super(world);
    }

    public EntityColdBall(World world, EntityLivingBase player, DamageProfile profile, float r)
    {
        super(world, player);
        damageProfile = profile;
        radius = r;
    }

    @Override
    protected float func_70185_h()
    {
        return 0.03F;
    }

    @Override
    protected float func_70182_d()
    {
        return 1.5F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        // Read without a presence check, unlike DamageProfile below, so the stored Radius value is
        // always used.
        radius = nbt.func_74760_g("Radius");

        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74776_a("Radius", radius);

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

        // Five particles per update, each with a velocity component in [-0.075, 0.075), from
        // (nextFloat - 0.5) * 0.15.
        if (field_70170_p.field_72995_K)
        {
            float spread = 0.15F;

            for (int i = 0; i < 5; ++i)
            {
                SHParticleType.CRYO_SMOKE.spawn(field_70165_t, field_70163_u, field_70161_v, (field_70146_Z.nextFloat() - 0.5F) * spread, (field_70146_Z.nextFloat() - 0.5F) * spread, (field_70146_Z.nextFloat() - 0.5F) * spread);
            }
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // Impact handling runs only when field_72995_K is false, so the explosion and removal
        // happen on that side alone.
        if (!field_70170_p.field_72995_K)
        {
            if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
            {
                return;
            }

            // Both the entity and its hit vector must be present. A block hit keeps the current
            // position as the explosion centre.
            if (mop.field_72308_g != null && mop.field_72307_f != null)
            {
                field_70165_t = mop.field_72307_f.field_72450_a;
                field_70163_u = mop.field_72307_f.field_72448_b;
                field_70161_v = mop.field_72307_f.field_72449_c;
            }

            FreezeExplosion.create(field_70170_p, func_85052_h(), damageProfile, field_70165_t, field_70163_u, field_70161_v, radius, true, true);
            func_70106_y();
        }
    }
}
