/*
 * Keeps the alloy recipes in a map that remembers insertion order. The map is filled by register()
 * and searched by getAlloy(), which walks the keys in that order and returns the first recipe the
 * two stacks satisfy, in either slot order. register() has to run before getAlloy() can find
 * anything. Calling it again adds every recipe a second time, because AlloyRecipe does not
 * override equals and so each new instance is a distinct key.
 */
package com.selvivo.heroes.common.recipe;

import com.selvivo.heroes.common.item.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * What the alloy smeltery makes: two inputs, each with the amount one craft takes, in either
 * order.
 */
public class AlloyRecipes
{
    public static final AlloyRecipes INSTANCE = new AlloyRecipes();

    /**
     * Insertion order decides which recipe wins when two could match the same pair. Each value is
     * the same output stack as the key's output field.
     */
    private final Map<AlloyRecipe, ItemStack> smeltingList = new LinkedHashMap<>();

    public void register()
    {
        // Input counts are minimums that matches() checks: this recipe needs at least 2 of
        // Items.field_151042_j in one slot.
        addAlloy(new ItemStack(Items.field_151042_j, 2), new ItemStack(Items.field_151128_bU), new ItemStack(ModItems.titaniumIngot));
        // One craft gives two goldTitaniumIngot.
        addAlloy(new ItemStack(ModItems.titaniumIngot), new ItemStack(Items.field_151043_k), new ItemStack(ModItems.goldTitaniumIngot, 2));
        addAlloy(new ItemStack(ModItems.rawVibranium, 2), new ItemStack(Items.field_151042_j), new ItemStack(ModItems.vibraniumIngot));
        addAlloy(new ItemStack(ModItems.rawDwarfStar), new ItemStack(ModItems.titaniumIngot), new ItemStack(ModItems.dwarfStarAlloy));
        addAlloy(new ItemStack(Items.field_151043_k), new ItemStack(ModItems.radiantOlivineDust, 2), new ItemStack(ModItems.iridescentGold));
    }

    public void addAlloy(ItemStack input1, ItemStack input2, ItemStack output)
    {
        smeltingList.put(new AlloyRecipe(input1, input2, output), output);
    }

    /**
     * The recipe the two stacks make, in either order, if both hold enough; otherwise null.
     */
    public AlloyRecipe getAlloy(ItemStack stack1, ItemStack stack2)
    {
        for (AlloyRecipe recipe : smeltingList.keySet())
        {
            // Example: titaniumIngot x1 in the second slot and Items.field_151043_k x5 in the
            // first fail the first test, but pass the swapped one.
            if (recipe.matches(stack1, stack2) || recipe.matches(stack2, stack1))
            {
                return recipe;
            }
        }

        // Also reached when either stack is null, since matches() rejects null.
        return null;
    }

    /**
     * Returns the live map, so changes made by callers change the recipes.
     */
    public Map<AlloyRecipe, ItemStack> getSmeltingList()
    {
        return smeltingList;
    }

    public static class AlloyRecipe
    {
        public final ItemStack input1;
        public final ItemStack input2;
        public final ItemStack output;

        public AlloyRecipe(ItemStack input1, ItemStack input2, ItemStack output)
        {
            this.input1 = input1;
            this.input2 = input2;
            this.output = output;
        }

        private boolean matches(ItemStack stack1, ItemStack stack2)
        {
            // Each stack's field_77994_a must be at least the recipe's. For example, one
            // rawVibranium fails the recipe that asks for 2.
            return stack1 != null && stack2 != null && stack1.func_77969_a(input1) && stack2.func_77969_a(input2) && stack1.field_77994_a >= input1.field_77994_a && stack2.field_77994_a >= input2.field_77994_a;
        }
    }
}
