// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.item;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * A dropped stack: falls, slides, is picked up by a player walking into it (once its pick-up
 * delay is over) and vanishes when its lifespan ends.
 */
public class EntityItem extends Entity
{
    public int field_70292_b;
    public int field_145804_b;
    private int field_70291_e = 5;
    private String field_145801_f;
    private String field_145802_g;
    public int lifespan = 6000;

    public EntityItem(World world, double x, double y, double z)
    {
        super(world);
        func_70105_a(0.25F, 0.25F);
        field_70129_M = field_70131_O / 2.0F;
        func_70107_b(x, y, z);
        field_70177_z = (float) (Math.random() * 360.0D);
        field_70159_w = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D));
        field_70181_x = 0.20000000298023224D;
        field_70179_y = (double) ((float) (Math.random() * 0.20000000298023224D - 0.10000000149011612D));
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack)
    {
        this(world, x, y, z);
        func_92058_a(stack);
        lifespan = stack.func_77973_b() == null ? 6000 : stack.func_77973_b().getEntityLifespan(stack, world);
    }

    public EntityItem(World world)
    {
        super(world);
        func_70105_a(0.25F, 0.25F);
        field_70129_M = field_70131_O / 2.0F;
    }

    @Override
    protected boolean func_70041_e_()
    {
        return false;
    }

    @Override
    protected void func_70088_a()
    {
        func_70096_w().func_82709_a(10, 5);
    }

    @Override
    public void func_70071_h_()
    {
        ItemStack stack = func_70096_w().func_82710_f(10);

        if (stack != null && stack.func_77973_b() != null && stack.func_77973_b().onEntityItemUpdate(this))
        {
            return;
        }

        if (stack == null)
        {
            func_70106_y();
            return;
        }

        // This stub does less than Forge's EntityItem here. It never merges with nearby item
        // stacks and is not pushed out of blocks. It also has no lava handling, where the real
        // item bounces up and fizzes.
        super.func_70071_h_();

        if (field_145804_b > 0)
        {
            --field_145804_b;
        }

        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70181_x -= 0.03999999910593033D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        float friction = 0.98F;

        if (field_70122_E)
        {
            friction = field_70170_p.func_147439_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b) - 1, MathHelper.func_76128_c(field_70161_v)).field_149765_K * 0.98F;
        }

        field_70159_w *= (double) friction;
        field_70181_x *= 0.9800000190734863D;
        field_70179_y *= (double) friction;

        if (field_70122_E)
        {
            field_70181_x *= -0.5D;
        }

        ++field_70292_b;

        // Forge posts ItemExpireEvent at this point, letting a listener cancel the despawn and
        // extend the lifespan; this stub just removes the item.
        if (!field_70170_p.field_72995_K && field_70292_b >= lifespan)
        {
            func_70106_y();
        }

        if (stack.field_77994_a <= 0)
        {
            func_70106_y();
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // In the real class a nether star is not hurt by explosions; this stub damages every stack
        // alike.
        if (func_85032_ar())
        {
            return false;
        }

        func_70018_K();
        field_70291_e = (int) ((float) field_70291_e - amount);

        if (field_70291_e <= 0)
        {
            func_70106_y();
        }

        return false;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74777_a("Health", (short) ((byte) field_70291_e));
        nbt.func_74777_a("Age", (short) field_70292_b);
        nbt.func_74768_a("Lifespan", lifespan);

        if (field_145801_f != null)
        {
            nbt.func_74778_a("Thrower", field_145801_f);
        }

        if (field_145802_g != null)
        {
            nbt.func_74778_a("Owner", field_145802_g);
        }

        if (func_92059_d() != null)
        {
            nbt.func_74782_a("Item", func_92059_d().func_77955_b(new NBTTagCompound()));
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        field_70291_e = nbt.func_74765_d("Health") & 255;
        field_70292_b = nbt.func_74765_d("Age");

        if (nbt.func_74764_b("Owner"))
        {
            field_145802_g = nbt.func_74779_i("Owner");
        }

        if (nbt.func_74764_b("Thrower"))
        {
            field_145801_f = nbt.func_74779_i("Thrower");
        }

        func_92058_a(ItemStack.func_77949_a(nbt.func_74775_l("Item")));
        ItemStack stack = func_70096_w().func_82710_f(10);

        if (stack == null || stack.field_77994_a <= 0)
        {
            func_70106_y();
        }

        if (nbt.func_74764_b("Lifespan"))
        {
            lifespan = nbt.func_74762_e("Lifespan");
        }
    }

    @Override
    public void func_70100_b_(EntityPlayer player)
    {
        // Forge first posts EntityItemPickupEvent, which can cancel the pickup or force it with
        // ALLOW, and the real method also grants pickup achievements; this stub does neither.
        if (!field_70170_p.field_72995_K && field_145804_b <= 0)
        {
            ItemStack stack = func_92059_d();
            int count = stack.field_77994_a;

            if ((field_145802_g == null || lifespan - field_70292_b <= 200 || field_145802_g.equals(player.func_70005_c_())) && (count <= 0 || player.field_71071_by.func_70441_a(stack)))
            {
                FMLCommonHandler.instance().firePlayerItemPickupEvent(player, this);
                func_85030_a("random.pop", 0.2F, ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.7F + 1.0F) * 2.0F);
                player.func_71001_a(this, count);

                if (stack.field_77994_a <= 0)
                {
                    func_70106_y();
                }
            }
        }
    }

    @Override
    public String func_70005_c_()
    {
        return StatCollector.func_74838_a("item." + func_92059_d().func_77977_a());
    }

    @Override
    public boolean func_70075_an()
    {
        return false;
    }

    public ItemStack func_92059_d()
    {
        ItemStack stack = func_70096_w().func_82710_f(10);
        return stack == null ? new ItemStack(Blocks.field_150348_b) : stack;
    }

    public void func_92058_a(ItemStack stack)
    {
        func_70096_w().func_75692_b(10, stack);
        func_70096_w().func_82708_h(10);
    }

    public void func_145799_b(String thrower)
    {
        field_145801_f = thrower;
    }

    public String func_145800_j()
    {
        return field_145801_f;
    }
}
