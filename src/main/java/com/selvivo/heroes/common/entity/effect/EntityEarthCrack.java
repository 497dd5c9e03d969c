/*
 * Lifts a target and then drives it down and damages it. The constructor finds the first block
 * with a solid top face beneath the target and stands the entity on it. Each tick, func_70071_h_
 * moves the target through three phases keyed on field_70173_aa. Once that passes 60, or once
 * target.field_70128_L is set, the server explodes a creeper target or applies the damage profile
 * to any other target, and the effect is removed. Caster and target ids go in the spawn data so
 * the client runs the same motion code.
 */
package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class EntityEarthCrack extends Entity implements IEntityAdditionalSpawnData
{
    public EntityLivingBase caster;
    public EntityLivingBase target;

    /**
     * Default used with the world-only constructor; the full constructor replaces it with the
     * profile passed in.
     */
    private DamageProfile damageProfile = DamageProfiles.EARTH_CRACK;

    public EntityEarthCrack(World world)
    {
        super(world);
        field_70145_X = true;
        field_70155_l = 10;
        field_70158_ak = true;
        field_70156_m = false;
        func_70105_a(0.1F, 0.1F);
    }

    public EntityEarthCrack(World world, EntityLivingBase caster, EntityLivingBase target, DamageProfile profile)
    {
        this(world);
        this.caster = caster;
        this.target = target;

        int x = MathHelper.func_76128_c(target.field_70165_t);
        // Starts one block below the floored y of the target, the block it would stand on.
        int y = MathHelper.func_76128_c(target.field_70163_u) - 1;
        int z = MathHelper.func_76128_c(target.field_70161_v);
        Block block = null;

        // Walk down until a block with a solid top face is found
        while (y > 0 && ((block = field_70170_p.func_147439_a(x, y, z)).isAir(field_70170_p, x, y, z) || !block.isSideSolid(field_70170_p, x, y, z, ForgeDirection.UP)))
        {
            y--;
        }

        // block is null only when the loop never ran, which happens when the starting y is 0 or
        // below. In that case nothing is added.
        if (block != null)
        {
            // The compound assignment narrows the added double to int, e.g. y = 63 plus 1.0 gives
            // 64.
            y += block.func_149669_A();
        }

        // Centres the entity on the block column.
        func_70107_b(x + 0.5, y, z + 0.5);
        this.damageProfile = profile;
    }

    @Override
    public void func_70071_h_()
    {
        if (target != null)
        {
            // With ticks = 60, the first phase runs while field_70173_aa < 24 (60 / 2.5), the
            // second until 55, and the last from 55 on.
            final int ticks = 60;
            // Zeroed every tick, so only field_70181_x moves the target.
            target.field_70179_y = target.field_70159_w = 0;

            if (field_70173_aa < ticks / 2.5F)
            {
                // The curve input rises from 0 to 1 over the first phase, e.g. at field_70173_aa =
                // 12 it is 12 * 2.5 / 60 = 0.5; Math.min caps it at 1.
                target.field_70181_x += 0.075 + 0.04 * FiskMath.curveCrests(Math.min(field_70173_aa * 2.5F / ticks, 1));
            }
            else if (field_70173_aa < ticks - 5)
            {
                // Damping by 0.9 and then adding 0.075 makes field_70181_x approach 0.75 (0.075 /
                // 0.1) if held long enough.
                target.field_70181_x *= 0.9;
                target.field_70181_x += 0.075;
            }
            else
            {
                // Subtracts 0.65 on each tick of this phase and keeps field_70143_R at 0
                // throughout.
                target.field_70181_x -= 0.65;
                target.field_70143_R = 0;
            }
        }

        // With a null target, only the count ends the effect.
        if (field_70173_aa > 60 || target != null && target.field_70128_L)
        {
            // Damage happens only on the server and only while target.field_70128_L is false.
            if (target != null && !target.field_70128_L && !field_70170_p.field_72995_K)
            {
                if (target instanceof EntityCreeper)
                {
                    SHReflection.creeperExplode((EntityCreeper) target);
                }
                else
                {
                    target.field_70172_ad = 0;
                    damageProfile.apply(target, SHHelper.filterDuplicate(caster), ModDamageSources.EARTH_CRACK, false);
                    func_85030_a("random.fizz", 2F, 1.5F);
                }
            }

            // Runs on both sides, whether or not damage was dealt.
            func_70106_y();
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public float func_70053_R()
    {
        return 0.0F;
    }

    @Override
    public boolean func_70027_ad()
    {
        return false;
    }

    @Override
    public boolean shouldRenderInPass(int pass)
    {
        return pass == 1;
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        return false;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // Writes the caster id and then the target id, using -1 for a null field. readSpawnData
        // reads them in that order and leaves a field unchanged when its id does not resolve to an
        // EntityLivingBase.
        buf.writeInt(caster != null ? caster.func_145782_y() : -1);
        buf.writeInt(target != null ? target.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        Entity entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            caster = (EntityLivingBase) entity;
        }

        entity = field_70170_p.func_73045_a(buf.readInt());

        if (entity instanceof EntityLivingBase)
        {
            target = (EntityLivingBase) entity;
        }
    }
}
