/*
 * Simulates an ice shard. On the side where field_72995_K is false, it applies its damage profile
 * to an entity it hits, broadcasts status byte 17 for entity hits, and removes itself after any
 * hit that is not ignored. func_70103_a turns byte 17 into eight ice digging particles, and a
 * block hit where field_72995_K is true raises it locally at the hit point. A shard that hits
 * nothing is removed once field_70173_aa passes 200.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityDiggingFX;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityIcicle extends EntityThrowable implements IPiercingProjectile
{
    private DamageProfile damageProfile = DamageProfiles.ICICLE;

    public EntityIcicle(World world)
    {
        super(world);
    }
    
    public EntityIcicle(World world, EntityLivingBase entity, DamageProfile damageProfile)
    {
        super(world, entity);
        this.damageProfile = damageProfile;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Ends a shard that never hits anything.
        if (field_70173_aa > 200)
        {
            func_70106_y();
        }
    }

    @Override
    protected float func_70185_h()
    {
        return 0.025F;
    }

    @Override
    protected float func_70182_d()
    {
        return 4;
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
        // An ignored collision plays no sound and leaves the shard untouched.
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }
        
        if (!field_70170_p.field_72995_K)
        {
            if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
            {
                field_70170_p.func_72960_a(this, (byte) 17);

                // On a coin flip, half of entity hits zero the target's field_70172_ad before
                // damage is applied.
                if (field_70146_Z.nextBoolean())
                {
                    mop.field_72308_g.field_70172_ad = 0;
                }

                // func_85052_h supplies both the attacker given to the profile and the one in the
                // icicle damage source.
                damageProfile.apply(mop.field_72308_g, func_85052_h(), ModDamageSources.causeIcicleDamage(this, func_85052_h()), false);
            }

            // Block and entity hits both end the shard here, but only entity hits send the status
            // byte.
            func_70106_y();
        }
        else if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            // With no broadcast for block hits, this side moves to the hit point and raises byte
            // 17 itself.
            field_70165_t = mop.field_72307_f.field_72450_a;
            field_70163_u = mop.field_72307_f.field_72448_b;
            field_70161_v = mop.field_72307_f.field_72449_c;
            func_70103_a((byte) 17);
        }

        // Plays for every hit that is not ignored, on both sides, at a pitch between 0.9 and 1.0.
        func_85030_a(SHSounds.ENTITY_ICICLE_IMPACT.toString(), 1, 0.9F + field_70146_Z.nextFloat() * 0.1F);
    }

    /**
     * Breaks the shard without a collision, giving the same sound, byte 17 broadcast and removal
     * as an entity hit.
     */
    public void shatter()
    {
        func_85030_a(SHSounds.ENTITY_ICICLE_IMPACT.toString(), 1, 0.9F + field_70146_Z.nextFloat() * 0.1F);

        if (!field_70170_p.field_72995_K)
        {
            field_70170_p.func_72960_a(this, (byte) 17);
            func_70106_y();
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_70103_a(byte id)
    {
        if (id == 17 && field_70170_p.field_72995_K)
        {
            // Each particle starts at the shard's position with zero speed and uses the
            // Blocks.field_150432_aD texture.
            for (int i = 0; i < 8; ++i)
            {
                EntityFX fx = new EntityDiggingFX(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 0.0D, 0.0D, 0.0D, Blocks.field_150432_aD, 0, 0);
                fx.func_70538_b(1, 1, 1);

                SHParticlesClient.spawnParticleClient(fx, 16);
            }
        }
        
        // super still runs for byte 17, so any base handling of that byte also happens.
        super.func_70103_a(id);
    }

    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        return false;
    }
}
