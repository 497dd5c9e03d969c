// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A frame on a wall holding one stack, shown turned in eighths. Broken, it drops the stack it
 * holds (the stand-in's item set has no item frame item to drop as well).
 */
public class EntityItemFrame extends EntityHanging
{
    private float field_82337_e = 1.0F;

    public EntityItemFrame(World world)
    {
        super(world);
    }

    @Override
    protected void func_70088_a()
    {
        func_70096_w().func_82709_a(2, 5);
        func_70096_w().func_75682_a(3, Byte.valueOf((byte) 0));
    }

    @Override
    public int func_82329_d()
    {
        return 9;
    }

    @Override
    public int func_82330_g()
    {
        return 9;
    }

    /**
     * Unlike Minecraft, which also drops an item frame item and unlinks the held stack from the
     * frame and its map, this stub only drops a copy of that stack, with chance field_82337_e,
     * unless a creative player broke it.
     */
    @Override
    public void func_110128_b(Entity breaker)
    {
        ItemStack stack = func_82335_i();

        if (breaker instanceof EntityPlayer && ((EntityPlayer) breaker).field_71075_bZ.field_75098_d)
        {
            return;
        }

        if (stack != null && field_70146_Z.nextFloat() < field_82337_e)
        {
            func_70099_a(stack.func_77946_l(), 0.0F);
        }
    }

    public ItemStack func_82335_i()
    {
        return func_70096_w().func_82710_f(2);
    }

    /**
     * Minecraft also calls setItemFrame(this) on this copy; this stub leaves it unlinked.
     */
    public void func_82334_a(ItemStack stack)
    {
        if (stack != null)
        {
            stack = stack.func_77946_l();
            stack.field_77994_a = 1;
        }

        func_70096_w().func_75692_b(2, stack);
        func_70096_w().func_82708_h(2);
    }

    public int func_82333_j()
    {
        return func_70096_w().func_75683_a(3);
    }

    public void func_82336_g(int rotation)
    {
        func_70096_w().func_75692_b(3, Byte.valueOf((byte) (rotation % 4)));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        if (func_82335_i() != null)
        {
            nbt.func_74782_a("Item", func_82335_i().func_77955_b(new NBTTagCompound()));
            nbt.func_74774_a("ItemRotation", (byte) func_82333_j());
            nbt.func_74776_a("ItemDropChance", field_82337_e);
        }

        super.func_70014_b(nbt);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        NBTTagCompound item = nbt.func_74775_l("Item");

        if (item != null && !item.func_82582_d())
        {
            func_82334_a(ItemStack.func_77949_a(item));
            func_82336_g(nbt.func_74771_c("ItemRotation"));

            if (nbt.func_150297_b("ItemDropChance", 99))
            {
                field_82337_e = nbt.func_74760_g("ItemDropChance");
            }
        }

        super.func_70037_a(nbt);
    }

    @Override
    public boolean func_130002_c(EntityPlayer player)
    {
        if (func_82335_i() == null)
        {
            ItemStack held = player.func_70694_bm();

            if (held != null && !field_70170_p.field_72995_K)
            {
                func_82334_a(held);

                if (!player.field_71075_bZ.field_75098_d && --held.field_77994_a <= 0)
                {
                    player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
                }
            }
        }
        else if (!field_70170_p.field_72995_K)
        {
            func_82336_g(func_82333_j() + 1);
        }

        return true;
    }
}
