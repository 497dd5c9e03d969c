// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A skeleton (type 0) or wither skeleton (type 1); it shoots arrows at its target.
 */
public class EntitySkeleton extends EntityMob implements IRangedAttackMob
{
    public EntitySkeleton(World world)
    {
        super(world);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(13, Byte.valueOf((byte) 0));
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.skeleton.say";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.skeleton.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.skeleton.death";
    }

    @Override
    public EnumCreatureAttribute func_70668_bt()
    {
        return EnumCreatureAttribute.UNDEAD;
    }

    /**
     * Unlike Minecraft, the bow's power, punch and flame enchantments are ignored, and wither
     * skeletons (type 1) shoot no burning arrows.
     */
    @Override
    public void func_82196_d(EntityLivingBase target, float distanceFactor)
    {
        EntityArrow arrow = new EntityArrow(field_70170_p, this, target, 1.6F, (float) (14 - field_70170_p.field_73013_u.func_151525_a() * 4));
        arrow.func_70239_b((double) (distanceFactor * 2.0F) + field_70146_Z.nextGaussian() * 0.25D + (double) ((float) field_70170_p.field_73013_u.func_151525_a() * 0.11F));
        func_85030_a("random.bow", 1.0F, 1.0F / (func_70681_au().nextFloat() * 0.4F + 0.8F));
        field_70170_p.func_72838_d(arrow);
    }

    public int func_82202_m()
    {
        return field_70180_af.func_75683_a(13);
    }

    public void func_82201_a(int type)
    {
        field_70180_af.func_75692_b(13, Byte.valueOf((byte) type));
        field_70178_ae = type == 1;

        if (type == 1)
        {
            func_70105_a(0.72F, 2.34F);
        }
        else
        {
            func_70105_a(0.6F, 1.8F);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        // Minecraft also resets its combat task (bow or melee) after reading; this stub has no AI
        // tasks.
        super.func_70037_a(nbt);

        if (nbt.func_150297_b("SkeletonType", 99))
        {
            func_82201_a(nbt.func_74771_c("SkeletonType"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74774_a("SkeletonType", (byte) func_82202_m());
    }
}
