package com.selvivo.heroes.common.recipe.pizza;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.oredict.OreDictionary;

/**
 * A baked pizza: its toppings, one item each, and the flavour they add up to. Toppings that mask a
 * flavour take it off the whole pizza.
 */
public class Pizza
{
    public final ItemStack[] stacks;
    public final int flavor;

    public Pizza(ItemStack... toppings)
    {
        stacks = new ItemStack[toppings.length];

        int flavors = 0;
        int masks = 0;

        for (int i = 0; i < toppings.length; ++i)
        {
            // Copied so the caller's stacks keep their size; each topping is stored as one item.
            stacks[i] = toppings[i].func_77946_l();
            stacks[i].field_77994_a = 1;

            PizzaIngredient ingredient = PizzaRecipes.INSTANCE.get(stacks[i]);

            if (ingredient != null)
            {
                flavors |= ingredient.flavor;
                masks |= ingredient.mask;
            }
        }

        // Masks apply after all toppings are combined, so order doesn't matter: sweet and sour
        // (0x12) with a sour mask leaves sweet (0x2).
        flavor = flavors & ~masks;
    }

    /**
     * A pizza of random registered toppings, as the pizza chef bakes them.
     */
    public static Pizza generate(Random rand, int toppings)
    {
        List<ItemStack> list = new ArrayList<>(PizzaRecipes.INSTANCE.getIngredients().keySet());
        // With no registered ingredients the pizza is bare, since nextInt(0) would throw.
        ItemStack[] stacks = new ItemStack[list.isEmpty() ? 0 : toppings];

        for (int i = 0; i < stacks.length; ++i)
        {
            ItemStack stack = list.get(rand.nextInt(list.size())).func_77946_l();

            // A wildcard entry is pinned to metadata 0 so the topping is a concrete item.
            if (stack.func_77960_j() == OreDictionary.WILDCARD_VALUE)
            {
                stack.func_77964_b(0);
            }

            stacks[i] = stack;
        }

        return new Pizza(stacks);
    }

    /**
     * Gives the eater every effect whose flavours the pizza still has, one level higher when a
     * topping amplifies one of those flavours.
     */
    public void applyEffects(EntityPlayer player)
    {
        int amplifiers = 0;

        // Amplifiers come from every topping first, so one topping can raise another's effect.
        for (ItemStack stack : stacks)
        {
            PizzaIngredient ingredient = PizzaRecipes.INSTANCE.get(stack);

            if (ingredient != null)
            {
                amplifiers |= ingredient.amplifier;
            }
        }

        for (ItemStack stack : stacks)
        {
            PizzaIngredient ingredient = PizzaRecipes.INSTANCE.get(stack);

            if (ingredient != null)
            {
                for (Map.Entry<PizzaEffect, Integer> e : ingredient.effects.entrySet())
                {
                    // An effect needs all its flavour bits left after masking; any amplified bit
                    // among them gives amplifier 1 instead of 0. Each topping carrying the effect
                    // applies it again.
                    if ((flavor & e.getValue()) == e.getValue())
                    {
                        e.getKey().apply(player, (amplifiers & e.getValue()) > 0 ? 1 : 0);
                    }
                }
            }
        }
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        NBTTagList list = new NBTTagList();

        for (ItemStack stack : stacks)
        {
            list.func_74742_a(stack.func_77955_b(new NBTTagCompound()));
        }

        // Only toppings are saved; the flavour is rebuilt from the current ingredient table on
        // read.
        nbt.func_74782_a("Toppings", list);
        return nbt;
    }

    public static Pizza readFromNBT(NBTTagCompound nbt)
    {
        NBTTagList list = nbt.func_150295_c("Toppings", 10);
        List<ItemStack> stacks = new ArrayList<>();

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            ItemStack stack = ItemStack.func_77949_a(list.func_150305_b(i));

            // Toppings whose item no longer exists are left out.
            if (stack != null)
            {
                stacks.add(stack);
            }
        }

        return new Pizza(stacks.toArray(new ItemStack[0]));
    }
}
