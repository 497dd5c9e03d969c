/*
 * A fast, nearly weightless laser bolt fired by a living shooter. The firing constructor places
 * and aims it from the shooter's eyes, with accuracy tied to the shooter's scope timer, and the
 * tick handler removes it after 120 ticks. On impact the server applies the stored damage profile,
 * then the bolt either puffs smoke or explodes, depending on a flag synced through the data
 * watcher. The thrower and hero suit reach clients in the spawn payload so getColor can pick the
 * suit's bolt colour there, while only the damage profile is kept in NBT.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyBolt;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityEnergyBolt extends EntityThrowable implements IEntityAdditionalSpawnData, INonSolid
{
    /**
     * Backs the overridden thrower getter. The firing constructor sets it on the server and
     * readSpawnData sets it on clients; otherwise it is null, which skips entity damage on impact.
     */
    private EntityLivingBase thrower;
    private DamageProfile damageProfile = DamageProfiles.LASER_BOLT;

    /**
     * Set only when the caller asked for scope damage and the shooter's scope timer was above zero
     * at firing; it raises impact damage by a factor of 1.6.
     */
    public boolean scoped;

    /**
     * Client-side cache of the colour resolved in getColor.
     */
    @SideOnly(Side.CLIENT)
    public Vec3 boltColor;
    public HeroIteration shooterSuit;

    public EntityEnergyBolt(World world)
    {
        super(world);
    }

    public EntityEnergyBolt(World world, EntityLivingBase entity, DamageProfile profile, HeroIteration iter, boolean scopeDamage)
    {
        super(world, entity);
        field_70158_ak = true;
        damageProfile = profile;
        shooterSuit = iter;
        thrower = entity;
        float scopeFactor = Vars.SCOPE_TIMER.get(entity);

        if (scopeDamage && scopeFactor > 0)
        {
            scoped = true;
        }

        // Inverted so that 1 means unscoped and 0 means fully scoped. For example, a timer of 0.75
        // gives 0.25, which cuts both the sideways muzzle offset and the inaccuracy below to a
        // quarter.
        scopeFactor = 1 - scopeFactor;

        // At a factor of 1 (timer 0) this block is skipped, and the placement and heading set by
        // the superclass constructor stand.
        if (scopeFactor < 1)
        {
            // Spawn at the shooter's eyes and fire along their look direction
            func_70012_b(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
            // Shifts the spawn point sideways along the yaw by at most 0.16 blocks; a timer of 1
            // gives no shift, lining the bolt up with the eye.
            field_70165_t -= MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F * scopeFactor;
            field_70163_u -= 0.1D;
            field_70161_v -= MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F * scopeFactor;
            func_70107_b(field_70165_t, field_70163_u, field_70161_v);

            // Only the direction of this vector matters: the heading call below normalises it,
            // applies the speed of 4 from the velocity override and scales the spread by the scope
            // factor.
            float speed = 0.4F;
            field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed;
            field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed;
            field_70181_x = -MathHelper.func_76126_a((field_70125_A + func_70183_g()) / 180.0F * (float) Math.PI) * speed;
            func_70186_c(field_70159_w, field_70181_x, field_70179_y, func_70182_d(), scopeFactor);
        }
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Removes the bolt once its age passes 120 ticks, whether or not it has hit anything.
        if (field_70173_aa > 120)
        {
            func_70106_y();
        }
    }

    @Override
    protected float func_70185_h()
    {
        // Near-zero gravity keeps the bolt on an almost straight line.
        return 0.001F;
    }

    @Override
    protected float func_70182_d()
    {
        return 4F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // Only a compound tag (type 10) replaces the profile; without one, the laser bolt default
        // stays.
        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        // A null profile writes no tag, so reading it back falls to the default.
        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // Collisions the helper says to ignore leave the bolt flying.
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }
        if (!this.field_70170_p.field_72995_K)
        {
            if (mop.field_72308_g != null && this.func_85052_h() != null)
            {
                // Clears the target's hurt cooldown so that closely spaced bolts each land their
                // damage.
                mop.field_72308_g.field_70172_ad = 0;
                // The multiplier is the configured laser bolt rule for the thrower and suit, times
                // 1.6 when scoped; a rule value of 1.0 becomes 1.6.
                this.damageProfile.apply(mop.field_72308_g, this.func_85052_h(), ModDamageSources.causeLaserDamage(this, this.func_85052_h()), Rule.DMGMULT_LASERBOLT.get(func_85052_h(), shooterSuit) * (scoped ? 1.6F : 1), false);
            }
        }

        // This branch runs on both sides, while the explosion in the other branch is created only
        // on the server.
        if (!this.isExplosive())
        {
            Vec3 pos = mop.field_72307_f;
            float speed = 0.05f;

            // Eight smoke puffs at the hit point, each with a random velocity of up to 0.05 per
            // axis.
            for (int i = 0; i < 8; ++i)
            {
                this.field_70170_p.func_72869_a("smoke", pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, (Math.random() * 2 - 1) * speed, (Math.random() * 2 - 1) * speed, (Math.random() * 2 - 1) * speed);
            }
        }
        else
        {
            if (!this.field_70170_p.field_72995_K)
            {
                // An explosion of power 1.25 credited to the thrower, with the final flag off.
                this.field_70170_p.func_72876_a(this.func_85052_h(), this.field_70165_t, this.field_70163_u, this.field_70161_v, 1.25F, false);
            }
        }

        // Reached on both sides for every collision not ignored above, so the bolt never outlives
        // a hit.
        func_70106_y();
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Watcher slot 2 holds the explosive flag as a byte so clients see it for the impact
        // effect; isExplosive and setExplosive read and write this same slot.
        this.field_70180_af.func_75682_a(2, (byte) 0);
    }

    public boolean isExplosive()
    {
        return this.field_70180_af.func_75683_a(2) > 0;
    }

    public void setExplosive(boolean explosive)
    {
        this.field_70180_af.func_75692_b(2, (byte) (explosive ? 1 : 0));
    }

    @SideOnly(Side.CLIENT)
    public Vec3 getColor()
    {
        // The lookup runs on first call. A null result is not cached, so it repeats on later calls
        // until it yields a colour.
        if (boltColor == null)
        {
            boltColor = AbstractRenderPropColor.get(shooterSuit, func_85052_h(), RenderPropEnergyBolt.class, (Vec3) null);
        }

        if (boltColor == null)
        {
            // Red fallback when the suit defines no bolt colour.
            return SHRenderHelper.RED;
        }

        return boltColor;
    }

    @Override
    public EntityLivingBase func_85052_h()
    {
        return thrower;
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        // Reads fields in the same order writeSpawnData writes them. An id of -1, or one not
        // naming a living entity, leaves thrower null.
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            thrower = (EntityLivingBase) entity;
        }

        String name = ByteBufUtils.readUTF8String(buf);
        // An empty name stands for no suit.
        shooterSuit = name.isEmpty() ? null : HeroIteration.get(name);
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // -1 marks a missing thrower.
        buf.writeInt(thrower != null ? thrower.func_145782_y() : -1);
        ByteBufUtils.writeUTF8String(buf, shooterSuit != null ? shooterSuit.getName() : "");
    }
}
