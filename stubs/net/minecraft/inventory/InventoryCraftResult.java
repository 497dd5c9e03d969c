// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCraftResult implements IInventory
{
    private ItemStack[] field_70467_a = new ItemStack[1];

    @Override
    public int func_70302_i_()
    {
        return 1;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return field_70467_a[0];
    }

    @Override
    public String func_145825_b()
    {
        return "Result";
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (field_70467_a[0] != null)
        {
            ItemStack stack = field_70467_a[0];
            field_70467_a[0] = null;
            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        return func_70298_a(slot, 1);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        field_70467_a[0] = stack;
    }
}
