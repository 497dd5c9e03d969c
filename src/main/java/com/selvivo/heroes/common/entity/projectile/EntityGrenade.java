/*
 * Simulates a thrown grenade that bounces off what it hits and calls GrenadeExplosion.execute. It
 * explodes on its first impact when isInstant is set; otherwise it explodes on the first tick, on
 * the side where field_72995_K is false, at which field_70173_aa exceeds fuseTime. func_70184_a
 * handles each impact: it may ignore the hit, snap to the hit point, explode, or scale and flip
 * the field_70159_w, field_70181_x and field_70179_y components. The thrower is carried three
 * ways: as a live reference, as a saved name that func_85052_h resolves lazily, and as an entity
 * id in spawn data.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.world.GrenadeExplosion;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EntityGrenade extends EntityThrowable implements IEntityAdditionalSpawnData
{
    /**
     * Used by the world-only constructor, and kept after loading when the saved data has no
     * DamageProfile compound.
     */
    private DamageProfile damageProfile = DamageProfiles.GRENADE;
    /**
     * Held apart from the base class so func_85052_h can fill it later by name; readSpawnData
     * fills it from an entity id.
     */
    private EntityLivingBase thrower;
    /**
     * Null when unknown; loading turns an empty saved string back into null.
     */
    private String throwerName;
    private boolean isInstant;
    private boolean affectsUser = true;
    /**
     * The comparison is strict, so with the default 50 the grenade explodes once field_70173_aa
     * holds 51 or more.
     */
    private int fuseTime = 50;
    private float radius = 3;
    /**
     * Changed only at 192, so the spin direction stays fixed between bounces.
     */
    private float angle;
    /**
     * Written only where field_72995_K is true; the prev fields keep the values from before the
     * latest update.
     */
    public float spinX, prevSpinX;
    public float spinY, prevSpinY;
    public Object tempServerData;

    public EntityGrenade(World world)
    {
        super(world);
        func_70105_a(0.2F, 0.2F);
        field_70155_l = 10;
    }

    public EntityGrenade(World world, EntityLivingBase thrower, DamageProfile damageProfile, boolean isInstant, boolean affectsUser, int fuseTime, float radius)
    {
        super(world, thrower);
        func_70105_a(0.2F, 0.2F);
        this.thrower = thrower;
        this.field_70155_l = 10;
        this.damageProfile = damageProfile;
        this.isInstant = isInstant;
        this.affectsUser = affectsUser;
        this.fuseTime = fuseTime;
        this.radius = radius;
    }

    @Override
    protected float func_70185_h()
    {
        return 0.075F;
    }

    @Override
    protected float func_70182_d()
    {
        return 1.75F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        isInstant = nbt.func_74767_n("Instant");
        affectsUser = nbt.func_74767_n("AffectsUser");
        fuseTime = nbt.func_74765_d("FuseTime");
        radius = nbt.func_74760_g("Radius");
        
        // Tag type 10 is an NBT compound; without one, the current damageProfile is kept.
        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
        
        throwerName = nbt.func_74779_i("ThrowerName");

        if (throwerName != null && throwerName.length() == 0)
        {
            throwerName = null;
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        nbt.func_74757_a("Instant", isInstant);
        nbt.func_74757_a("AffectsUser", affectsUser);
        // Stored as a short, so only fuse values within the short range survive a save and load
        // unchanged.
        nbt.func_74777_a("FuseTime", (short) fuseTime);
        nbt.func_74776_a("Radius", radius);
        
        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }

        // The name is captured only for an EntityPlayer thrower, so a reloaded grenade can find
        // its thrower again through func_85052_h.
        if ((throwerName == null || throwerName.length() == 0) && thrower != null && thrower instanceof EntityPlayer)
        {
            throwerName = thrower.func_70005_c_();
        }

        nbt.func_74778_a("ThrowerName", throwerName == null ? "" : throwerName);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (field_70170_p.field_72995_K)
        {
            prevSpinX = spinX;
            prevSpinY = spinY;

            float vel = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);

            spinX -= MathHelper.func_76134_b(angle) * vel;
            spinY -= MathHelper.func_76126_a(angle) * vel;
        }
        
        // Bounces never reset the fuse; it is measured against field_70173_aa alone.
        if (!field_70170_p.field_72995_K && field_70173_aa > fuseTime)
        {
            explode();
        }
    }

    public void explode()
    {
        // The thrower passed on comes from func_85052_h, so a name saved before a reload is
        // resolved here.
        GrenadeExplosion.execute(field_70170_p, func_85052_h(), this, field_70165_t, field_70163_u, field_70161_v, radius, damageProfile, affectsUser);
        func_70106_y();
    }

    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        // In a FiskTag game, hits on players with no FTScoreTeam and on FTBlocks.barrier are
        // ignored completely: no snap, no explosion and no bounce.
        if (FTHelper.isFiskTagEnabled(field_70170_p))
        {
            if (mop.field_72308_g instanceof EntityPlayer && FTScoreTeam.get((EntityPlayer) mop.field_72308_g) == null)
            {
                return;
            }
            else if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == FTBlocks.barrier)
            {
                return;
            }
        }
        // An entity hit first moves the grenade to the exact hit point, so an instant explosion is
        // centred there.
        if (mop.field_72308_g != null && mop.field_72307_f != null)
        {
            field_70165_t = mop.field_72307_f.field_72450_a;
            field_70163_u = mop.field_72307_f.field_72448_b;
            field_70161_v = mop.field_72307_f.field_72449_c;
        }
        // Instant grenades skip the bounce only on the detonating side; on the other side they
        // fall through to the bounce code.
        if (isInstant && !field_70170_p.field_72995_K)
        {
            explode();
            return;
        }

        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        float friction = 0.3F;

        // At 0.1 or below, the grenade is brought to rest instead of bouncing.
        if (velocity > 0.1F)
        {
            ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
            // An entity hit names no block; the grenade bounces off the entity as off a solid
            // block's side 0.
            Block block = mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK ? field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) : null;

            if (block != null && block.func_149688_o() != Material.field_151579_a)
            {
                block.func_149670_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, this);
            }
            // A block whose func_149668_a returns null does not bounce the grenade, and its
            // components stay unchanged.
            if (block == null || block.func_149668_a(field_70170_p, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) != null)
            {
                // Each axis keeps 30% of its value, and the axis the face points along is also
                // negated: with offsetY -1, the components (0.5, -1.0, 0.2) become (0.15, 0.3,
                // 0.06).
                field_70159_w *= (1 - Math.abs(dir.offsetX) * 2) * friction;
                field_70181_x *= (1 - Math.abs(dir.offsetY) * 2) * friction;
                field_70179_y *= (1 - Math.abs(dir.offsetZ) * 2) * friction;
                // Grows by at least 1 per bounce, plus a random share of the speed.
                angle += velocity * field_70146_Z.nextFloat() + 1;
            }
        }
        else
        {
            field_70179_y = field_70181_x = field_70159_w = 0;
        }
    }

    @Override
    public EntityLivingBase func_85052_h()
    {
        // While thrower stays null, the name lookup is repeated on every call; once found, the
        // result is kept.
        if (thrower == null && throwerName != null && throwerName.length() > 0)
        {
            thrower = field_70170_p.func_72924_a(throwerName);
        }
        return thrower;
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        // Reads the single int written by writeSpawnData; an id that does not resolve to an
        // EntityLivingBase leaves thrower null.
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            thrower = (EntityLivingBase) entity;
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // -1 stands for no thrower; readSpawnData must read the same single int.
        buf.writeInt(thrower != null ? thrower.func_145782_y() : -1);
    }
}
