/*
 * Makes dual use depend on a Dual flag in the stack's tag instead of always being on; setDual
 * creates the tag if needed, sets the flag and returns the same stack.
 */
package com.selvivo.heroes.common.item.weapon;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public interface IDualOptionalItem extends IDualItem {
    String TAG_DUAL = "Dual";

    @Override
    default boolean isDual(ItemStack stack) {
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n(TAG_DUAL);
    }

    static ItemStack setDual(ItemStack stack) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74757_a(TAG_DUAL, true);
        return stack;
    }

    static boolean getIsDual(ItemStack stack) {
        // Expects a non-null stack.
        return stack.func_77973_b() instanceof IDualOptionalItem && ((IDualOptionalItem) stack.func_77973_b()).isDual(stack);
    }
}
