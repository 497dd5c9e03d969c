/*
 * Lists the currencies a fabricator node can cost, each pairing a function that reports how much
 * the player has with one that removes an amount. Both item currencies count and remove matching
 * stacks in the player's field_70462_a slots, while XP_LEVELS works on field_71068_ca.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.item.ModItems;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public enum PriceType
{
    IRID_GOLD(player -> getItems(player, ModItems.iridescentGold), (player, amount) -> consumeItems(player, amount, ModItems.iridescentGold)),
    TUTRIDIUM(player -> getItems(player, ModItems.tutridiumGem), (player, amount) -> consumeItems(player, amount, ModItems.tutridiumGem)),
    /**
     * When player.field_71075_bZ.field_75098_d is true the reported amount is Integer.MAX_VALUE,
     * so it is never below a requested price, and consumeLevels removes nothing.
     */
    XP_LEVELS(player -> player.field_71075_bZ.field_75098_d ? Integer.MAX_VALUE : player.field_71068_ca, PriceType::consumeLevels);

    private final Function<EntityPlayer, Integer> getter;
    private final BiConsumer<EntityPlayer, Integer> consumer;

    private PriceType(Function<EntityPlayer, Integer> getter, BiConsumer<EntityPlayer, Integer> consumer)
    {
        this.getter = getter;
        this.consumer = consumer;
    }

    public int get(EntityPlayer player)
    {
        return getter.apply(player);
    }

    public void consume(EntityPlayer player, int amount)
    {
        consumer.accept(player, amount);
    }

    private static int getItems(EntityPlayer player, Item item)
    {
        // Sums the stack sizes of every non-null slot holding exactly this Item, ignoring
        // metadata.
        return Stream.of(player.field_71071_by.field_70462_a).filter(stack -> stack != null && stack.func_77973_b() == item).mapToInt(stack -> stack.field_77994_a).sum();
    }

    /**
     * Only acts when player.field_70170_p.field_72995_K is false, removing from slots in index
     * order. E.g. amount 5 with stacks of 3 then 4 empties and nulls the first slot and leaves 2
     * in the second; if the slots hold less than the amount, the remainder is simply not taken.
     */
    private static void consumeItems(EntityPlayer player, int amount, Item item)
    {
        if (!player.field_70170_p.field_72995_K)
        {
            for (int i = 0; i < player.field_71071_by.field_70462_a.length && amount > 0; i++)
            {
                ItemStack stack = player.field_71071_by.field_70462_a[i];

                if (stack != null && stack.func_77973_b() == item)
                {
                    int taken = Math.min(amount, stack.field_77994_a);
                    amount -= taken;

                    if ((stack.field_77994_a -= taken) <= 0)
                    {
                        player.field_71071_by.field_70462_a[i] = null;
                    }
                }
            }

            // Called after the loop whether or not anything was taken.
            player.field_71071_by.func_70296_d();
        }
    }

    private static void consumeLevels(EntityPlayer player, int amount)
    {
        if (!player.field_71075_bZ.field_75098_d && !player.field_70170_p.field_72995_K)
        {
            // The amount is negated and passed to func_82242_a, under the same two checks as the
            // item consumers.
            player.func_82242_a(-amount);
        }
    }
}
