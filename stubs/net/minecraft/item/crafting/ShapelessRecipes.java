// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Unlike Minecraft's, this stub has no method giving the ingredient count.
 */
public class ShapelessRecipes implements IRecipe
{
    private final ItemStack field_77580_a;
    public final List field_77579_b;

    public ShapelessRecipes(ItemStack output, List items)
    {
        field_77580_a = output;
        field_77579_b = items;
    }

    @Override
    public ItemStack func_77571_b()
    {
        return field_77580_a;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inventory, World world)
    {
        ArrayList remaining = new ArrayList(field_77579_b);

        for (int i = 0; i < 3; ++i)
        {
            for (int j = 0; j < 3; ++j)
            {
                ItemStack stack = inventory.func_70463_b(j, i);

                if (stack != null)
                {
                    boolean found = false;

                    for (Object obj : remaining)
                    {
                        ItemStack expected = (ItemStack) obj;

                        if (stack.func_77973_b() == expected.func_77973_b() && (expected.func_77960_j() == 32767 || stack.func_77960_j() == expected.func_77960_j()))
                        {
                            found = true;
                            remaining.remove(expected);
                            break;
                        }
                    }

                    if (!found)
                    {
                        return false;
                    }
                }
            }
        }

        return remaining.isEmpty();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inventory)
    {
        return field_77580_a.func_77946_l();
    }
}
