/*
 * Defines a golem-like cactus mob whose size, kept in watched data slot 16, sets its height, its
 * health cap (5 per size level, counted up to 3) and its spike damage. The constructor wires the
 * AI tasks and passes the class itself as the target filter, so targeting goes through
 * func_82704_a. Each tick on the server it may heal while wet, damages every living entity
 * touching its enlarged box, and counts ticks without a target; past a rule limit it plants cactus
 * blocks or dies. On death, a size above 1 spawns up to three size-1 cacti, and NBT keeps the
 * size, the donator flag and the idle count.
 */
package com.selvivo.heroes.common.entity;

import java.util.List;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackOnCollide;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAIMoveTowardsTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityGolem;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntityCactus extends EntityGolem implements IEntitySelector, INonBreathing
{
    /**
     * Ticks spent with no target; reset to 0 whenever a target exists, saved as "Idle" and
     * compared with Rule.TICKS_CACTUSLIFESPAN.
     */
    public int idlingTick;

    public EntityCactus(World world)
    {
        super(world);
        func_70661_as().func_75495_e(true);
        field_70714_bg.func_75776_a(1, new EntityAIAttackOnCollide(this, 1.0, true));
        field_70714_bg.func_75776_a(2, new EntityAIMoveTowardsTarget(this, 0.9, 32));
        field_70714_bg.func_75776_a(4, new EntityAIMoveTowardsRestriction(this, 1.0));
        field_70714_bg.func_75776_a(6, new EntityAIWander(this, 0.6));
        field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 6));
        field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
        field_70715_bh.func_75776_a(2, new EntityAIHurtByTarget(this, false));
        // The last argument is this entity, so the nearest-target search filters candidates
        // through func_82704_a below.
        field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityLivingBase.class, 0, false, true, this));
        // Random size from 1 to 3; setCactusSize also sets health and height, and it relies on
        // slot 16 having been added by func_70088_a during super(world).
        setCactusSize(1 + field_70146_Z.nextInt(3));
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        // Slot 16 holds the size as an int and slot 17 the donator flag as a byte; the getters and
        // setters at the end read these same ids, so the two places must change together.
        field_70180_af.func_75682_a(16, Integer.valueOf(0));
        field_70180_af.func_75682_a(17, Byte.valueOf((byte) 0));
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
        func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
    }

    /**
     * Target filter: it accepts only living entities that are not cacti, not invulnerable, not
     * creative players and not matched by Modifier.CACTUS_RECRUITMENT.
     */
    @Override
    public boolean func_82704_a(Entity entity)
    {
        if (!(entity instanceof EntityLivingBase))
        {
            return false;
        }

        if (!(entity instanceof EntityCactus) && !entity.func_85032_ar())
        {
            if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d)
            {
                return false;
            }

            if (Modifier.CACTUS_RECRUITMENT.test((EntityLivingBase) entity))
            {
                return false;
            }

            // For example, a zombie (IMob) is accepted, a cow (animal) is rejected, and a survival
            // player, being neither animal nor golem, is accepted.
            return entity instanceof IMob || !(entity instanceof EntityAnimal) && !(entity instanceof EntityGolem);
        }

        return false;
    }

    @Override
    public boolean func_70650_aV()
    {
        return true;
    }

    @Override
    protected int func_70682_h(int air)
    {
        return air;
    }

    @Override
    protected void func_82167_n(Entity entity)
    {
        // Touching a valid target gives a 1 in 20 chance per collision of switching the attack
        // target to it.
        if (entity instanceof EntityLivingBase && func_82704_a(entity) && field_70146_Z.nextInt(20) == 0)
        {
            func_70624_b((EntityLivingBase) entity);
        }

        super.func_82167_n(entity);
    }

    @Override
    public AxisAlignedBB func_70114_g(Entity entity)
    {
        return entity.field_70121_D;
    }

    @Override
    public AxisAlignedBB func_70046_E()
    {
        return field_70121_D;
    }

    @Override
    public boolean func_70104_M()
    {
        return true;
    }

    @Override
    public boolean func_70067_L()
    {
        return !field_70128_L;
    }

    protected float getAttackStrength()
    {
        // Twice the size, capped at size 3: size 1 deals 2, size 2 deals 4, and size 5 still deals
        // 6.
        return Math.min(getCactusSize(), 3) * 2;
    }

    @Override
    public void func_70636_d()
    {
        super.func_70636_d();
        // Re-applies width 1 and height equal to the size every tick, so the box on both sides
        // follows the size synced through the data watcher.
        func_70105_a(1, getCactusSize());

        if (!field_70170_p.field_72995_K)
        {
            // Heals 1 point while wet and below max health, only on ticks that are a multiple of
            // the heal-rate rule; with a rate of 20, that is ticks 0, 20, 40 and so on.
            if (func_70026_G() && func_110143_aJ() < func_110138_aP() && field_70173_aa % Rule.TICKS_CACTUSHEALRATE.get().intValue() == 0)
            {
                func_70691_i(1);
            }

            // The box is grown by 0.3 on every side and this cactus is excluded, so every living
            // entity in reach takes spike damage each tick, whether or not func_82704_a would
            // accept it.
            for (EntityLivingBase entity : (List<EntityLivingBase>) field_70170_p.func_82733_a(EntityLivingBase.class, func_70046_E().func_72314_b(0.3, 0.3, 0.3), this))
            {
                entity.func_70097_a(ModDamageSources.SPIKE.apply(this), getAttackStrength());
            }

            if (func_70777_m() == null)
            {
                // Without a target for too long, the cactus roots itself as blocks or dies
                if (++idlingTick > Rule.TICKS_CACTUSLIFESPAN.get().intValue() && !field_70170_p.field_72995_K)
                {
                    int x = MathHelper.func_76128_c(field_70165_t);
                    int y = MathHelper.func_76128_c(field_70163_u);
                    int z = MathHelper.func_76128_c(field_70161_v);

                    // If a cactus block can stand at the feet position, it stacks one block per
                    // size level upward and removes itself with health above zero, so the split in
                    // func_70106_y does not happen.
                    if (Blocks.field_150434_aF.func_149718_j(field_70170_p, x, y, z))
                    {
                        for (int dy = 0; dy < getCactusSize(); ++dy)
                        {
                            field_70170_p.func_147449_b(x, y + dy, z, Blocks.field_150434_aF);
                        }

                        func_70106_y();
                    }
                    else
                    {
                        // Otherwise zero health starts a normal death, and when func_70106_y later
                        // runs with health at 0, a larger cactus splits.
                        func_70606_j(0);
                    }
                }
            }
            else
            {
                idlingTick = 0;
            }
        }

        // When the squared horizontal speed exceeds 2.5E-7, one tick in five spawns block-crack
        // particles from the block just under its feet, built from that block's id and metadata.
        if (field_70159_w * field_70159_w + field_70179_y * field_70179_y > 2.5E-7 && field_70146_Z.nextInt(5) == 0)
        {
            int x = MathHelper.func_76128_c(field_70165_t);
            int y = MathHelper.func_76128_c(field_70163_u - 0.2 - field_70129_M);
            int z = MathHelper.func_76128_c(field_70161_v);
            Block block = field_70170_p.func_147439_a(x, y, z);

            if (block.func_149688_o() != Material.field_151579_a)
            {
                field_70170_p.func_72869_a("blockcrack_" + Block.func_149682_b(block) + "_" + field_70170_p.func_72805_g(x, y, z),
                        field_70165_t + (field_70146_Z.nextFloat() - 0.5) * field_70130_N, field_70121_D.field_72338_b + 0.1, field_70161_v + (field_70146_Z.nextFloat() - 0.5) * field_70130_N, 4 * (field_70146_Z.nextFloat() - 0.5), 0.5, (field_70146_Z.nextFloat() - 0.5) * 4);
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("Size", getCactusSize());
        nbt.func_74757_a("Donator", isDonatorSummoned());
        nbt.func_74768_a("Idle", idlingTick);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        // Health is saved before setCactusSize, which refills health to the new maximum, and
        // restored after it, so a wounded cactus stays wounded across a reload.
        float health = func_110143_aJ();
        setCactusSize(nbt.func_74762_e("Size"));
        func_70606_j(health);
        setDonatorSummoned(nbt.func_74767_n("Donator"));
        idlingTick = nbt.func_74762_e("Idle");
    }

    @Override
    protected String func_70639_aQ()
    {
        return null;
    }

    @Override
    protected String func_70621_aR()
    {
        return null;
    }

    @Override
    protected String func_70673_aS()
    {
        return null;
    }

    @Override
    protected void func_145780_a(int x, int y, int z, Block block)
    {
        func_85030_a(SHSounds.MOB_CACTUS_STEP.toString(), 1.0F, 1.0F);
    }

    @Override
    protected void func_70628_a(boolean recentlyHit, int looting)
    {
        // Size 1 drops one cactus and sizes above 3 drop size minus 3 (size 5 drops 2); sizes 2
        // and 3 drop nothing here and only split into size-1 cacti.
        if (getCactusSize() == 1)
        {
            func_145779_a(Item.func_150898_a(Blocks.field_150434_aF), getCactusSize());
        }
        else if (getCactusSize() > 3)
        {
            func_145779_a(Item.func_150898_a(Blocks.field_150434_aF), getCactusSize() - 3);
        }
    }

    @Override
    public void func_70106_y()
    {
        int size = getCactusSize();

        // A large cactus that dies splits into smaller ones
        if (!field_70170_p.field_72995_K && size > 1 && func_110143_aJ() <= 0.0F)
        {
            // Spawns min(size, 3) children; integer division puts index 0 at (-0.5, -0.5), index 1
            // at (0.5, -0.5) and index 2 at (-0.5, 0.5) from the parent.
            for (int index = 0; index < Math.min(size, 3); ++index)
            {
                float offsetX = (index % 2 - 0.5F);
                float offsetZ = (index / 2 - 0.5F);
                EntityCactus entity = new EntityCactus(field_70170_p);

                // Children are size 1, so they never split again, and they inherit the donator
                // flag.
                entity.setCactusSize(1);
                entity.setDonatorSummoned(isDonatorSummoned());
                entity.func_70012_b(field_70165_t + offsetX, field_70163_u + 0.5D, field_70161_v + offsetZ, field_70146_Z.nextFloat() * 360.0F, 0);
                field_70170_p.func_72838_d(entity);
            }
        }

        super.func_70106_y();
    }

    @Override
    public boolean func_70601_bi()
    {
        return false;
    }

    public int getCactusSize()
    {
        return field_70180_af.func_75679_c(16);
    }

    public void setCactusSize(int size)
    {
        field_70180_af.func_75692_b(16, size);
        func_70105_a(1, size);
        // Setting the same position again rebuilds the bounding box for the new height.
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        // Max health is 5 per size, capped at size 3 (size 2 gives 10, size 4 still 15), and
        // health is refilled to it; the experience value uses the same cap.
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(Math.min(size, 3) * 5);
        func_70606_j(func_110138_aP());
        field_70728_aV = Math.min(size, 3);
    }

    public boolean isDonatorSummoned()
    {
        // Any nonzero byte counts as true, though the setter writes only 0 or 1.
        return field_70180_af.func_75683_a(17) != 0;
    }

    public void setDonatorSummoned(boolean flag)
    {
        field_70180_af.func_75692_b(17, flag ? (byte) 1 : (byte) 0);
    }
}
