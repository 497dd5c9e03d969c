// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory
{
    private String field_70483_a;
    private int field_70481_b;
    private ItemStack[] field_70482_c;
    private List<IInvBasic> field_70480_d;
    private boolean field_94051_e;

    public InventoryBasic(String title, boolean customName, int size)
    {
        field_70483_a = title;
        field_94051_e = customName;
        field_70481_b = size;
        field_70482_c = new ItemStack[size];
    }

    public void func_110134_a(IInvBasic listener)
    {
        if (field_70480_d == null)
        {
            field_70480_d = new ArrayList<IInvBasic>();
        }

        field_70480_d.add(listener);
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return slot >= 0 && slot < field_70482_c.length ? field_70482_c[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (field_70482_c[slot] != null)
        {
            ItemStack stack;

            if (field_70482_c[slot].field_77994_a <= amount)
            {
                stack = field_70482_c[slot];
                field_70482_c[slot] = null;
                func_70296_d();
                return stack;
            }

            stack = field_70482_c[slot].func_77979_a(amount);

            if (field_70482_c[slot].field_77994_a == 0)
            {
                field_70482_c[slot] = null;
            }

            func_70296_d();
            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        if (field_70482_c[slot] != null)
        {
            ItemStack stack = field_70482_c[slot];
            field_70482_c[slot] = null;
            return stack;
        }

        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        field_70482_c[slot] = stack;

        if (stack != null && stack.field_77994_a > func_70297_j_())
        {
            stack.field_77994_a = func_70297_j_();
        }

        func_70296_d();
    }

    @Override
    public int func_70302_i_()
    {
        return field_70481_b;
    }

    @Override
    public String func_145825_b()
    {
        return field_70483_a;
    }

    @Override
    public boolean func_145818_k_()
    {
        return field_94051_e;
    }

    @Override
    public void func_70296_d()
    {
        if (field_70480_d != null)
        {
            for (IInvBasic listener : field_70480_d)
            {
                listener.func_76316_a(this);
            }
        }
    }
}
