// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager
{
    private static final CraftingManager field_77598_a = new CraftingManager();
    /**
     * Starts empty: Minecraft's constructor fills this list with the vanilla recipes and sorts
     * them, so a lookup in this stub finds only recipes added through this class.
     */
    private List field_77597_b = new ArrayList();

    public static final CraftingManager func_77594_a()
    {
        return field_77598_a;
    }

    public ShapedRecipes func_92103_a(ItemStack output, Object... params)
    {
        String pattern = "";
        int i = 0;
        int width = 0;
        int height = 0;

        if (params[i] instanceof String[])
        {
            String[] rows = (String[]) params[i++];

            for (String row : rows)
            {
                ++height;
                width = row.length();
                pattern = pattern + row;
            }
        }
        else
        {
            while (params[i] instanceof String)
            {
                String row = (String) params[i++];
                ++height;
                width = row.length();
                pattern = pattern + row;
            }
        }

        HashMap<Character, ItemStack> keys = new HashMap<Character, ItemStack>();

        for (; i < params.length; i += 2)
        {
            Character key = (Character) params[i];
            ItemStack stack = null;

            if (params[i + 1] instanceof Item)
            {
                stack = new ItemStack((Item) params[i + 1]);
            }
            else if (params[i + 1] instanceof Block)
            {
                stack = new ItemStack((Block) params[i + 1], 1, 32767);
            }
            else if (params[i + 1] instanceof ItemStack)
            {
                stack = (ItemStack) params[i + 1];
            }

            keys.put(key, stack);
        }

        ItemStack[] items = new ItemStack[width * height];

        for (int j = 0; j < width * height; ++j)
        {
            char c = pattern.charAt(j);
            items[j] = keys.containsKey(c) ? keys.get(c).func_77946_l() : null;
        }

        ShapedRecipes recipe = new ShapedRecipes(width, height, items, output);
        field_77597_b.add(recipe);
        return recipe;
    }

    public void func_77596_b(ItemStack output, Object... params)
    {
        ArrayList items = new ArrayList();

        for (Object obj : params)
        {
            if (obj instanceof ItemStack)
            {
                items.add(((ItemStack) obj).func_77946_l());
            }
            else if (obj instanceof Item)
            {
                items.add(new ItemStack((Item) obj));
            }
            else
            {
                if (!(obj instanceof Block))
                {
                    throw new RuntimeException("Invalid shapeless recipy!");
                }

                items.add(new ItemStack((Block) obj));
            }
        }

        field_77597_b.add(new ShapelessRecipes(output, items));
    }

    public ItemStack func_82787_a(InventoryCrafting inventory, World world)
    {
        int count = 0;
        ItemStack first = null;
        ItemStack second = null;

        for (int i = 0; i < inventory.func_70302_i_(); ++i)
        {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null)
            {
                if (count == 0)
                {
                    first = stack;
                }

                if (count == 1)
                {
                    second = stack;
                }

                ++count;
            }
        }

        if (count == 2 && first.func_77973_b() == second.func_77973_b() && first.field_77994_a == 1 && second.field_77994_a == 1 && first.func_77973_b().isRepairable())
        {
            Item item = first.func_77973_b();
            int durability = item.func_77612_l() - first.func_77952_i();
            int other = item.func_77612_l() - second.func_77952_i();
            int total = durability + other + item.func_77612_l() * 5 / 100;
            int damage = item.func_77612_l() - total;

            if (damage < 0)
            {
                damage = 0;
            }

            return new ItemStack(first.func_77973_b(), 1, damage);
        }

        for (Object obj : field_77597_b)
        {
            IRecipe recipe = (IRecipe) obj;

            if (recipe.func_77569_a(inventory, world))
            {
                return recipe.func_77572_b(inventory);
            }
        }

        return null;
    }

    public List func_77592_b()
    {
        return field_77597_b;
    }
}
