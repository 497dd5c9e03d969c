// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityJumpHelper;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntityMoveHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class EntityLiving extends EntityLivingBase
{
    public int field_70757_a;
    protected int field_70728_aV;
    private final EntityLookHelper field_70749_g;
    private final EntityMoveHelper field_70765_h;
    private final EntityJumpHelper field_70767_i;
    private final PathNavigate field_70699_by;
    public final EntityAITasks field_70714_bg;
    public final EntityAITasks field_70715_bh;
    private EntityLivingBase field_70696_bz;
    private final EntitySenses field_70723_bA;
    private final ItemStack[] field_82182_bS = new ItemStack[5];
    protected float[] field_82174_bp = new float[5];
    private boolean field_82172_bs;
    private boolean field_82179_bU;
    private Entity field_70776_bF;
    protected int field_70700_bx;

    public EntityLiving(World world)
    {
        super(world);
        field_70714_bg = new EntityAITasks();
        field_70715_bh = new EntityAITasks();
        field_70749_g = new EntityLookHelper(this);
        field_70765_h = new EntityMoveHelper(this);
        field_70767_i = new EntityJumpHelper(this);
        field_70699_by = new PathNavigate(this, world);
        field_70723_bA = new EntitySenses(this);

        for (int i = 0; i < field_82174_bp.length; ++i)
        {
            field_82174_bp[i] = 0.085F;
        }
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
    }

    public EntityLookHelper func_70671_ap()
    {
        return field_70749_g;
    }

    public EntityMoveHelper func_70605_aq()
    {
        return field_70765_h;
    }

    public EntityJumpHelper func_70683_ar()
    {
        return field_70767_i;
    }

    public PathNavigate func_70661_as()
    {
        return field_70699_by;
    }

    public EntitySenses func_70635_at()
    {
        return field_70723_bA;
    }

    public EntityLivingBase func_70638_az()
    {
        return field_70696_bz;
    }

    public void func_70624_b(EntityLivingBase target)
    {
        field_70696_bz = target;
    }

    /**
     * The real class also returns false for the ghast class; this stub excludes only creepers.
     */
    public boolean func_70686_a(Class targetClass)
    {
        return EntityCreeper.class != targetClass;
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(11, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(10, "");
    }

    public int func_70627_aG()
    {
        return 80;
    }

    public void func_70642_aH()
    {
        String sound = func_70639_aQ();

        if (sound != null)
        {
            func_85030_a(sound, func_70599_aP(), func_70647_i());
        }
    }

    @Override
    public void func_70030_z()
    {
        super.func_70030_z();

        if (func_70089_S() && field_70146_Z.nextInt(1000) < field_70757_a++)
        {
            field_70757_a = -func_70627_aG();
            func_70642_aH();
        }
    }

    @Override
    protected float func_110146_f(float yaw, float turn)
    {
        // This stub snaps the body yaw to the facing and clamps the head to 75 degrees each side
        // at once; the real class hands this to a body helper that turns the body gradually when
        // the entity stands still.
        if (func_70650_aV())
        {
            field_70761_aq = field_70177_z;
            float head = MathHelper.func_76142_g(field_70759_as - field_70761_aq);

            if (head < -75.0F)
            {
                field_70759_as = field_70761_aq - 75.0F;
            }

            if (head > 75.0F)
            {
                field_70759_as = field_70761_aq + 75.0F;
            }

            return turn;
        }

        return super.func_110146_f(yaw, turn);
    }

    protected String func_70639_aQ()
    {
        return null;
    }

    protected Item func_146068_u()
    {
        return null;
    }

    @Override
    protected void func_70628_a(boolean recentlyHit, int looting)
    {
        Item item = func_146068_u();

        if (item != null)
        {
            int count = field_70146_Z.nextInt(3);

            if (looting > 0)
            {
                count += field_70146_Z.nextInt(looting + 1);
            }

            for (int i = 0; i < count; ++i)
            {
                func_145779_a(item, 1);
            }
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        // Unlike the real class, no lead state (Leashed and Leash tags) is written here or read
        // back below.
        super.func_70014_b(nbt);
        nbt.func_74757_a("CanPickUpLoot", func_98052_bS());
        nbt.func_74757_a("PersistenceRequired", field_82179_bU);
        NBTTagList equipment = new NBTTagList();

        for (ItemStack stack : field_82182_bS)
        {
            NBTTagCompound tag = new NBTTagCompound();

            if (stack != null)
            {
                stack.func_77955_b(tag);
            }

            equipment.func_74742_a(tag);
        }

        nbt.func_74782_a("Equipment", equipment);
        NBTTagList chances = new NBTTagList();

        for (float chance : field_82174_bp)
        {
            chances.func_74742_a(new NBTTagFloat(chance));
        }

        nbt.func_74782_a("DropChances", chances);
        nbt.func_74778_a("CustomName", func_94057_bL());
        nbt.func_74757_a("CustomNameVisible", func_94062_bN());
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        func_98053_h(nbt.func_74767_n("CanPickUpLoot"));
        field_82179_bU = nbt.func_74767_n("PersistenceRequired");

        if (nbt.func_150297_b("CustomName", 8) && nbt.func_74779_i("CustomName").length() > 0)
        {
            func_94058_c(nbt.func_74779_i("CustomName"));
        }

        func_94061_f(nbt.func_74767_n("CustomNameVisible"));

        if (nbt.func_150297_b("Equipment", 9))
        {
            NBTTagList equipment = nbt.func_150295_c("Equipment", 10);

            for (int i = 0; i < field_82182_bS.length; ++i)
            {
                field_82182_bS[i] = ItemStack.func_77949_a(equipment.func_150305_b(i));
            }
        }

        if (nbt.func_150297_b("DropChances", 9))
        {
            NBTTagList chances = nbt.func_150295_c("DropChances", 5);

            for (int i = 0; i < chances.func_74745_c(); ++i)
            {
                field_82174_bp[i] = chances.func_150308_e(i);
            }
        }
    }

    public void func_70657_f(float forward)
    {
        field_70701_bs = forward;
    }

    @Override
    public void func_70659_e(float speed)
    {
        super.func_70659_e(speed);
        func_70657_f(speed);
    }

    @Override
    public void func_70636_d()
    {
        super.func_70636_d();

        if (!field_70170_p.field_72995_K && func_98052_bS() && !field_70729_aU && field_70170_p.func_82736_K().func_82766_b("mobGriefing"))
        {
            List list = field_70170_p.func_72872_a(EntityItem.class, field_70121_D.func_72314_b(1.0D, 0.0D, 1.0D));

            for (Object obj : list)
            {
                EntityItem item = (EntityItem) obj;

                if (!item.field_70128_L && item.func_92059_d() != null)
                {
                    ItemStack stack = item.func_92059_d();
                    int slot = func_82159_b(stack);

                    // This stub only fills an empty slot; the real class may also swap in a better
                    // item, dropping the old one by its drop chance.
                    if (slot > -1 && func_71124_b(slot) == null)
                    {
                        func_70062_b(slot, stack);
                        field_82174_bp[slot] = 2.0F;
                        field_82179_bU = true;
                        func_71001_a(item, 1);
                        item.func_70106_y();
                    }
                }
            }
        }
    }

    @Override
    protected boolean func_70650_aV()
    {
        return false;
    }

    protected boolean func_70692_ba()
    {
        return true;
    }

    protected void func_70623_bb()
    {
        // Unlike Forge, no despawn event is fired here, so nothing outside can allow or deny the
        // despawn.
        if (field_82179_bU)
        {
            field_70708_bq = 0;
            return;
        }

        EntityPlayer player = field_70170_p.func_72890_a(this, -1.0D);

        if (player != null)
        {
            double dx = player.field_70165_t - field_70165_t;
            double dy = player.field_70163_u - field_70163_u;
            double dz = player.field_70161_v - field_70161_v;
            double distance = dx * dx + dy * dy + dz * dz;

            if (func_70692_ba() && distance > 16384.0D)
            {
                func_70106_y();
            }

            if (field_70708_bq > 600 && field_70146_Z.nextInt(800) == 0 && distance > 1024.0D && func_70692_ba())
            {
                func_70106_y();
            }
            else if (distance < 1024.0D)
            {
                field_70708_bq = 0;
            }
        }
    }

    @Override
    protected void func_70619_bc()
    {
        ++field_70708_bq;
        func_70623_bb();
        field_70723_bA.func_75523_a();
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        func_70629_bd();
        field_70765_h.func_75641_c();
        field_70749_g.func_75649_a();
        field_70767_i.func_75661_b();
    }

    protected void func_70629_bd()
    {
    }

    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();
        field_70702_br = 0.0F;
        field_70701_bs = 0.0F;
        func_70623_bb();
        float range = 8.0F;

        if (field_70146_Z.nextFloat() < 0.02F)
        {
            EntityPlayer player = field_70170_p.func_72890_a(this, (double) range);

            if (player != null)
            {
                field_70776_bF = player;
                field_70700_bx = 10 + field_70146_Z.nextInt(20);
            }
            else
            {
                field_70704_bt = (field_70146_Z.nextFloat() - 0.5F) * 20.0F;
            }
        }

        if (field_70776_bF != null)
        {
            func_70625_a(field_70776_bF, 10.0F, (float) func_70646_bf());

            if (field_70700_bx-- <= 0 || field_70776_bF.field_70128_L || field_70776_bF.func_70068_e(this) > (double) (range * range))
            {
                field_70776_bF = null;
            }
        }
        else
        {
            if (field_70146_Z.nextFloat() < 0.05F)
            {
                field_70704_bt = (field_70146_Z.nextFloat() - 0.5F) * 20.0F;
            }

            field_70177_z += field_70704_bt;
            field_70125_A = 0.0F;
        }

        if (func_70090_H() || func_70058_J())
        {
            field_70703_bu = field_70146_Z.nextFloat() < 0.8F;
        }
    }

    public int func_70646_bf()
    {
        return 40;
    }

    public void func_70625_a(Entity entity, float maxYaw, float maxPitch)
    {
        double dx = entity.field_70165_t - field_70165_t;
        double dz = entity.field_70161_v - field_70161_v;
        double dy;

        if (entity instanceof EntityLivingBase)
        {
            EntityLivingBase living = (EntityLivingBase) entity;
            dy = living.field_70163_u + (double) living.func_70047_e() - (field_70163_u + (double) func_70047_e());
        }
        else
        {
            dy = (entity.field_70121_D.field_72338_b + entity.field_70121_D.field_72337_e) / 2.0D - (field_70163_u + (double) func_70047_e());
        }

        double flat = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) (-(Math.atan2(dy, flat) * 180.0D / Math.PI));
        field_70125_A = func_70663_b(field_70125_A, pitch, maxPitch);
        field_70177_z = func_70663_b(field_70177_z, yaw, maxYaw);
    }

    private float func_70663_b(float from, float to, float max)
    {
        float diff = MathHelper.func_76142_g(to - from);

        if (diff > max)
        {
            diff = max;
        }

        if (diff < -max)
        {
            diff = -max;
        }

        return from + diff;
    }

    public boolean func_70601_bi()
    {
        return field_70170_p.func_72855_b(field_70121_D) && field_70170_p.func_72945_a(this, field_70121_D).isEmpty() && !field_70170_p.func_72875_a(field_70121_D, Material.field_151586_h) && !field_70170_p.func_72875_a(field_70121_D, Material.field_151587_i);
    }

    @Override
    public ItemStack func_70694_bm()
    {
        return field_82182_bS[0];
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return field_82182_bS[slot];
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
        field_82182_bS[slot] = stack;
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        return field_82182_bS;
    }

    protected void func_82164_bB()
    {
        // Vanilla dresses the mob in random vanilla armour by difficulty here; the stand-in's
        // item set has no vanilla armour.
    }

    public static int func_82159_b(ItemStack stack)
    {
        // The real class also gives slot 4 to a pumpkin or a skull; this stub does not.
        if (stack.func_77973_b() instanceof ItemArmor)
        {
            switch (((ItemArmor) stack.func_77973_b()).field_77881_a)
            {
                case 0:
                    return 4;
                case 1:
                    return 3;
                case 2:
                    return 2;
                case 3:
                    return 1;
            }
        }

        return 0;
    }

    public IEntityLivingData func_110161_a(IEntityLivingData data)
    {
        func_110148_a(SharedMonsterAttributes.field_111265_b).func_111121_a(new AttributeModifier("Random spawn bonus", field_70146_Z.nextGaussian() * 0.05D, 1));
        return data;
    }

    public void func_110163_bv()
    {
        field_82179_bU = true;
    }

    public boolean func_98052_bS()
    {
        return field_82172_bs;
    }

    public void func_98053_h(boolean canPickUpLoot)
    {
        field_82172_bs = canPickUpLoot;
    }

    public boolean func_104002_bU()
    {
        return field_82179_bU;
    }

    @Override
    public boolean func_130002_c(EntityPlayer player)
    {
        // Unlike the real class, there is no lead handling here, and a false from func_70085_c is
        // not passed on to the superclass.
        return func_70085_c(player);
    }

    protected boolean func_70085_c(EntityPlayer player)
    {
        return false;
    }

    public void func_94058_c(String name)
    {
        field_70180_af.func_75692_b(10, name);
    }

    public String func_94057_bL()
    {
        return field_70180_af.func_75681_e(10);
    }

    public boolean func_94056_bM()
    {
        return field_70180_af.func_75681_e(10).length() > 0;
    }

    public void func_94061_f(boolean visible)
    {
        field_70180_af.func_75692_b(11, Byte.valueOf((byte) (visible ? 1 : 0)));
    }

    public boolean func_94062_bN()
    {
        return field_70180_af.func_75683_a(11) == 1;
    }

    @Override
    public boolean func_94059_bO()
    {
        return func_94062_bN();
    }

    @Override
    public String func_70005_c_()
    {
        return func_94056_bM() ? func_94057_bL() : super.func_70005_c_();
    }
}
