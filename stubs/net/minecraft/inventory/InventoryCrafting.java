// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory
{
    private ItemStack[] field_70466_a;
    private int field_70464_b;
    private Container field_70465_c;

    public InventoryCrafting(Container container, int width, int height)
    {
        field_70466_a = new ItemStack[width * height];
        field_70465_c = container;
        field_70464_b = width;
    }

    @Override
    public int func_70302_i_()
    {
        return field_70466_a.length;
    }

    @Override
    public ItemStack func_70301_a(int slot)
    {
        return slot >= func_70302_i_() ? null : field_70466_a[slot];
    }

    public ItemStack func_70463_b(int row, int column)
    {
        if (row >= 0 && row < field_70464_b)
        {
            int i = row + column * field_70464_b;
            return func_70301_a(i);
        }

        return null;
    }

    @Override
    public String func_145825_b()
    {
        return "container.crafting";
    }

    @Override
    public boolean func_145818_k_()
    {
        return false;
    }

    @Override
    public ItemStack func_70304_b(int slot)
    {
        if (field_70466_a[slot] != null)
        {
            ItemStack stack = field_70466_a[slot];
            field_70466_a[slot] = null;
            return stack;
        }

        return null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount)
    {
        if (field_70466_a[slot] != null)
        {
            ItemStack stack;

            if (field_70466_a[slot].field_77994_a <= amount)
            {
                stack = field_70466_a[slot];
                field_70466_a[slot] = null;
                field_70465_c.func_75130_a(this);
                return stack;
            }

            stack = field_70466_a[slot].func_77979_a(amount);

            if (field_70466_a[slot].field_77994_a == 0)
            {
                field_70466_a[slot] = null;
            }

            field_70465_c.func_75130_a(this);
            return stack;
        }

        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack)
    {
        field_70466_a[slot] = stack;
        field_70465_c.func_75130_a(this);
    }
}
