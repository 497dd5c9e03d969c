/*
 * Base for web projectiles fired from one side of the shooter, which drift slightly, stick to
 * block faces and deal damage that grows with speed. shootFrom runs in two stages. In the
 * constructor it places the web beside the shooter and records the aim. On the first func_70071_h_
 * it turns that aim, plus a seeded random deviation, into velocity. The aim and side travel in
 * spawn data, so a client rebuilds the same flight from the same entity id. While in the ground,
 * grappleTimer climbs to 1. The web is removed after getLifespan().
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;

import io.netty.buffer.ByteBuf;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class AbstractEntityWeb extends EntityProjectile implements IPiercingProjectile, IButtonActivator
{
    public DamageProfile damageProfile = DamageProfiles.IMPACT_WEB;

    /**
     * -1 means no side has been set. shootFrom then does nothing until the shooter constructor or
     * readSpawnData supplies a side.
     */
    private int shootSide = -1;
    /**
     * Copied from the hit result in onImpactBlock.
     */
    public int blockSide;

    /**
     * False until the first update runs shootFrom in its velocity stage. readSpawnData sets it
     * early for webs already in the ground, so they never get launched again.
     */
    private boolean velocityInitialized;
    /**
     * Recorded from the shooter's rotation in the positioning stage. The velocity stage later adds
     * the deviation to these values.
     */
    private float shootYaw, shootPitch;

    public float grappleTimer;
    public float prevGrappleTimer;

    public AbstractEntityWeb(World world)
    {
        super(world);
        func_70105_a(0.3F, 0.3F);
    }

    public AbstractEntityWeb(World world, double x, double y, double z)
    {
        super(world, x, y, z);
        func_70105_a(0.3F, 0.3F);
    }

    /**
     * The bare block sets shootSide before shootFrom, because shootFrom returns at once while the
     * side is still -1.
     */
    public AbstractEntityWeb(World world, EntityLivingBase adam, DamageProfile profile, int side)
    {
        super(world, adam);
        func_70105_a(0.3F, 0.3F);
        damageProfile = profile;

        {
            shootSide = side;
            shootFrom(adam, 1.0F);
        }
    }

    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        return true;
    }

    @Override
    protected void shootFrom(Entity shooter, float velocity)
    {
        if (shootSide == -1)
        {
            return;
        }

        if (velocityInitialized)
        {
            // Seeded from func_145782_y(), so any side with the same id and the same shoot angles
            // draws the same deviation.
            Random rand = new Random(func_145782_y());
            rand.setSeed(rand.nextLong());

            // With stray factor 0.25, f = 2 and each offset is (0.5 - nextFloat) * 2, which gives
            // a value in (-1, 1] degrees.
            float f = getStrayFactor() * 8.0F;
            float dyaw = (0.5F - rand.nextFloat()) * f;
            float dpitch = (0.5F - rand.nextFloat()) * f;

            func_70101_b(shootYaw + dyaw, shootPitch + dpitch);

            // Builds a unit direction from yaw and pitch. For example, yaw 0 and pitch 0 give (0,
            // 0, 1). func_70186_c then scales it by velocity * 7.5.
            field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70181_x = -MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI);
            func_70186_c(field_70159_w, field_70181_x, field_70179_y, velocity * getVelocityFactor(), 0.0F);
        }
        else if (!shooter.field_70170_p.field_72995_K)
        {
            // Side 0 gives +0.17 and any other side gives -0.17. Subtracting cos(yaw)*f from x and
            // sin(yaw)*f from z moves the web sideways. At yaw 0, side 0 moves x by -0.17 and
            // leaves z unchanged.
            float f = (shootSide == 0 ? 1 : -1) * 0.17F;
            // Starts at 0.8 of the shooter's height above its bounding-box floor, then 0.1 lower.
            // The shooter's angles are stored in shootYaw and shootPitch in the same call.
            func_70012_b(shooter.field_70165_t, shooter.field_70121_D.field_72338_b + shooter.field_70131_O * 0.8F, shooter.field_70161_v,
                    shootYaw = shooter.field_70177_z, shootPitch = shooter.field_70125_A);

            field_70165_t -= MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * f;
            field_70163_u -= 0.1D;
            field_70161_v -= MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * f;

            func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            field_70129_M = 0.0F;
        }
    }

    @Override
    public float getVelocityFactor()
    {
        return 7.5F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.02F;
    }

    @Override
    public float getStrayFactor()
    {
        return 0.25F;
    }

    @Override
    public int getLifespan()
    {
        return 120;
    }

    protected boolean isInGround()
    {
        return field_70254_i;
    }

    @Override
    public void func_70071_h_()
    {
        // Launches only once. The rotation is zeroed afterwards, once shootFrom has already turned
        // it into motion.
        if (!velocityInitialized)
        {
            velocityInitialized = true;
            shootFrom(getShooter(), 1.0F);
            field_70125_A = field_70177_z = 0.0F;
        }

        super.func_70071_h_();

        prevGrappleTimer = grappleTimer;

        // Rises by 0.5 per update while in the ground, so it reaches the 1.0 cap after two
        // updates.
        if (isInGround() && grappleTimer < 1.0F)
        {
            grappleTimer = Math.min(grappleTimer + 0.5F, 1.0F);
        }

        if (field_70173_aa > getLifespan())
        {
            func_70106_y();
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
        return ModDamageSources.causeWebDamage(this, getShooter());
    }

    @Override
    protected float calculateDamage(Entity entityHit)
    {
        // Damage fraction is speed / 7.5 / 0.96, capped at 1. Speed 3.6 gives 0.5, and any speed
        // of 7.2 or more gives 1.
        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        return Math.min(velocity / getVelocityFactor() / 0.96F, 1.0F);
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        super.onImpactBlock(mop);
        ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
        Block block = field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);

        blockSide = mop.field_72310_e;

        // For each axis the face points along, the web is snapped to the block's bound on that
        // side and its motion on that axis is zeroed. On x and z it is pushed out by half its
        // width. On a downward face it sits its full height below the lower bound.
        if (dir.offsetX != 0)
        {
            field_70165_t = mop.field_72311_b + (dir.offsetX > 0 ? block.func_149753_y() : block.func_149704_x()) + dir.offsetX * field_70130_N / 2.0F;
            field_70159_w = 0.0F;
        }

        if (dir.offsetY != 0)
        {
            field_70163_u = mop.field_72312_c + (dir.offsetY > 0 ? block.func_149669_A() : block.func_149665_z() - field_70131_O);
            field_70181_x = 0.0F;
        }

        if (dir.offsetZ != 0)
        {
            field_70161_v = mop.field_72309_d + (dir.offsetZ > 0 ? block.func_149693_C() : block.func_149706_B()) + dir.offsetZ * field_70130_N / 2.0F;
            field_70179_y = 0.0F;
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (mop.field_72308_g != null)
        {
            float dmg = calculateDamage(mop.field_72308_g);

            if (dmg > 0.0F)
            {
                // After a hit that lands, the web is removed only when canTargetEntity allows it;
                // otherwise it keeps flying.
                if (damageProfile.apply(mop.field_72308_g, getShooter(), (DamageSource & IExtendedDamage) getDamageSource(mop.field_72308_g), dmg, false))
                {
                    if (canTargetEntity(mop.field_72308_g))
                    {
                        func_70106_y();
                    }
                }
                else if (mop.field_72308_g.func_70089_S())
                {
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

    @Override
    public void readSpawnData(ByteBuf data)
    {
        super.readSpawnData(data);

        // The leading boolean picks the layout and must match writeSpawnData. A web already in the
        // ground sends only the flag. Otherwise yaw, pitch and the side byte follow.
        if (data.readBoolean())
        {
            // Marking the web as initialised keeps the first update from launching a web that is
            // already stuck.
            field_70254_i = true;
            velocityInitialized = true;
        }
        else
        {
            shootYaw = data.readFloat();
            shootPitch = data.readFloat();
            shootSide = data.readByte();
        }
    }

    @Override
    public void writeSpawnData(ByteBuf data)
    {
        super.writeSpawnData(data);

        if (field_70254_i)
        {
            data.writeBoolean(true);
        }
        else
        {
            data.writeBoolean(false);
            data.writeFloat(shootYaw);
            data.writeFloat(shootPitch);
            data.writeByte(shootSide);
        }
    }
}
