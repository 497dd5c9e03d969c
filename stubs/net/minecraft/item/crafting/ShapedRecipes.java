// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe
{
    public final int field_77576_b;
    public final int field_77577_c;
    public final ItemStack[] field_77574_d;
    private ItemStack field_77575_e;
    /**
     * Nothing in this stub can set this flag, so a crafted result never takes the tag of an input
     * stack; Minecraft sets it through func_92100_c.
     */
    private boolean field_92101_f;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output)
    {
        field_77576_b = width;
        field_77577_c = height;
        field_77574_d = items;
        field_77575_e = output;
    }

    @Override
    public ItemStack func_77571_b()
    {
        return field_77575_e;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inventory, World world)
    {
        for (int i = 0; i <= 3 - field_77576_b; ++i)
        {
            for (int j = 0; j <= 3 - field_77577_c; ++j)
            {
                if (func_77573_a(inventory, i, j, true))
                {
                    return true;
                }

                if (func_77573_a(inventory, i, j, false))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean func_77573_a(InventoryCrafting inventory, int x, int y, boolean mirror)
    {
        for (int k = 0; k < 3; ++k)
        {
            for (int l = 0; l < 3; ++l)
            {
                int i = k - x;
                int j = l - y;
                ItemStack expected = null;

                if (i >= 0 && j >= 0 && i < field_77576_b && j < field_77577_c)
                {
                    expected = mirror ? field_77574_d[field_77576_b - i - 1 + j * field_77576_b] : field_77574_d[i + j * field_77576_b];
                }

                ItemStack actual = inventory.func_70463_b(k, l);

                if (actual != null || expected != null)
                {
                    if (actual == null || expected == null)
                    {
                        return false;
                    }

                    if (expected.func_77973_b() != actual.func_77973_b())
                    {
                        return false;
                    }

                    if (expected.func_77960_j() != 32767 && expected.func_77960_j() != actual.func_77960_j())
                    {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inventory)
    {
        ItemStack result = func_77571_b().func_77946_l();

        if (field_92101_f)
        {
            for (int i = 0; i < inventory.func_70302_i_(); ++i)
            {
                ItemStack stack = inventory.func_70301_a(i);

                if (stack != null && stack.func_77942_o())
                {
                    result.func_77982_d((NBTTagCompound) stack.func_77978_p().func_74737_b());
                }
            }
        }

        return result;
    }
}
