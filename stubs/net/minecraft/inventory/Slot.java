// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class Slot
{
    private final int field_75225_a;
    public final IInventory field_75224_c;
    public int field_75222_d;
    public int field_75223_e;
    public int field_75221_f;
    protected IIcon backgroundIcon;

    public Slot(IInventory inventory, int index, int x, int y)
    {
        field_75224_c = inventory;
        field_75225_a = index;
        field_75223_e = x;
        field_75221_f = y;
    }

    public void func_75220_a(ItemStack stack, ItemStack previous)
    {
        if (stack != null && previous != null && stack.func_77973_b() == previous.func_77973_b())
        {
            int i = previous.field_77994_a - stack.field_77994_a;

            if (i > 0)
            {
                func_75210_a(stack, i);
            }
        }
    }

    protected void func_75210_a(ItemStack stack, int amount)
    {
    }

    protected void func_75208_c(ItemStack stack)
    {
    }

    public void func_82870_a(EntityPlayer player, ItemStack stack)
    {
        func_75218_e();
    }

    public boolean func_75214_a(ItemStack stack)
    {
        return true;
    }

    public ItemStack func_75211_c()
    {
        return field_75224_c.func_70301_a(field_75225_a);
    }

    public boolean func_75216_d()
    {
        return func_75211_c() != null;
    }

    public void func_75215_d(ItemStack stack)
    {
        field_75224_c.func_70299_a(field_75225_a, stack);
        func_75218_e();
    }

    public void func_75218_e()
    {
        field_75224_c.func_70296_d();
    }

    public int func_75219_a()
    {
        return field_75224_c.func_70297_j_();
    }

    public IIcon func_75212_b()
    {
        return backgroundIcon;
    }

    public ItemStack func_75209_a(int amount)
    {
        return field_75224_c.func_70298_a(field_75225_a, amount);
    }

    public boolean func_82869_a(EntityPlayer player)
    {
        return true;
    }
}
