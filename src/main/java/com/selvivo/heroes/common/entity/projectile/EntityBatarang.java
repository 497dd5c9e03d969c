/*
 * A thrown batarang whose damage scales with its speed and whose spin value advances with distance
 * travelled for as long as it is not stuck. When an entity hit lands, the shooter gets a
 * game-state packet if the victim is another player. A sound plays, and the batarang is removed
 * unless the target is an EntityEnderman. When a hit is refused, the batarang bounces back at a
 * tenth of its speed. The damage profile is kept in NBT so it survives reloads.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityBatarang extends EntityProjectile
{
    public DamageProfile damageProfile = DamageProfiles.BATARANG;

    public float spinTime;
    public float prevSpinTime;

    public EntityBatarang(World world)
    {
        super(world);
    }

    public EntityBatarang(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    /**
     * The given profile replaces the default BATARANG profile for this throw.
     */
    public EntityBatarang(World world, EntityLivingBase adam, DamageProfile profile)
    {
        super(world, adam);
        damageProfile = profile;
    }

    @Override
    public float getVelocityFactor()
    {
        return 3.5F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.03F;
    }

    @Override
    protected int getLifespan()
    {
        return 100;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        prevSpinTime = spinTime;

        // On the first update spinTime is still 0, so it gets a random start in [0, 100).
        // prevSpinTime is set to match, so the first step does not jump.
        if (spinTime == 0.0F)
        {
            spinTime += field_70146_Z.nextFloat() * 100.0F;
            prevSpinTime = spinTime;
        }

        if (!field_70254_i)
        {
            // Grows by the current speed each update in flight and stops once field_70254_i is
            // set, so a stuck batarang stops spinning.
            spinTime += MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // Only a compound tag (type 10) replaces the profile; otherwise the default or constructor
        // profile stays.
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
    protected DamageSource getDamageSource(Entity entity)
    {
        return ModDamageSources.causeBatarangDamage(this, getShooter());
    }

    @Override
    protected float calculateDamage(Entity entityHit)
    {
        // Damage fraction is speed / 3.5 / 0.96, capped at 1. Speed 1.68 gives 0.5, and any speed
        // of 3.36 or more gives 1.
        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        return Math.min(velocity / getVelocityFactor() / 0.96F, 1.0F);
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (mop.field_72308_g != null)
        {
            float dmg = calculateDamage(mop.field_72308_g);

            if (dmg > 0.0F)
            {
                if (damageProfile.apply(mop.field_72308_g, getShooter(), (DamageSource & IExtendedDamage) getDamageSource(mop.field_72308_g), dmg, false))
                {
                    // The packet is sent only when an EntityPlayerMP shooter hits a different
                    // player.
                    if (mop.field_72308_g instanceof EntityLivingBase && getShooter() instanceof EntityPlayerMP && mop.field_72308_g != getShooter()
                            && mop.field_72308_g instanceof EntityPlayer)
                    {
                        ((EntityPlayerMP) getShooter()).field_71135_a.func_147359_a(new S2BPacketChangeGameState(6, 0.0F));
                    }

                    // The pitch is 1.2 divided by a value in [0.9, 1.1), which gives roughly 1.09
                    // to 1.33.
                    func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));

                    // An EntityEnderman hit leaves the batarang alive; every other landed hit
                    // removes it.
                    if (!(mop.field_72308_g instanceof EntityEnderman))
                    {
                        func_70106_y();
                    }
                }
                else
                {
                    // Unlike the web, the bounce happens whether or not the target still passes
                    // func_70089_S. Motion is reversed at a tenth and the rotation turned 180
                    // degrees.
                    field_70159_w *= -0.1D;
                    field_70181_x *= -0.1D;
                    field_70179_y *= -0.1D;
                    field_70177_z += 180.0F;
                    field_70126_B += 180.0F;
                    field_70257_an = 0;
                }
            }
        }
    }
}
