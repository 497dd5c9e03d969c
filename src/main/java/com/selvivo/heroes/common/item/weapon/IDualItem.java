/*
 * Marks items that can be held as a pair and handle an off-hand swing. By default every such item
 * is dual and may swing, and test returns false for null stacks.
 */
package com.selvivo.heroes.common.item.weapon;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IDualItem {
    default boolean isDual(ItemStack stack) {
        return true;
    }

    default boolean canSwingOffHand(EntityPlayer player, ItemStack stack) {
        return true;
    }

    boolean onEntitySwingOffHand(EntityPlayer player, ItemStack stack);

    boolean onSwingEnd(EntityPlayer player, ItemStack stack, boolean first);

    static boolean test(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IDualItem && ((IDualItem) stack.func_77973_b()).isDual(stack);
    }
}
