/*
 * Describes items that can zoom through a scope, with a per-stack switch, a zoom level and an
 * optional overlay. get falls back to the NULL instance, so its result never needs a null check.
 */
package com.selvivo.heroes.common.item.weapon;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;

public interface IScopeWeapon {
    /**
     * Reports no scope and a zoom of 0.
     */
    IScopeWeapon NULL = new IScopeWeapon() {

        @Override
        public boolean canUseScope(ItemStack stack) {
            return false;
        }

        @Override
        public float getScopeZoom(ItemStack stack) {
            return 0;
        }
    };

    default boolean canUseScope(ItemStack stack) {
        return true;
    }

    float getScopeZoom(ItemStack stack);

    @SideOnly(Side.CLIENT)
    default boolean hasScopeOverlay(ItemStack stack) {
        return false;
    }

    /**
     * Unlike hasScope, expects a non-null stack.
     */
    static IScopeWeapon get(ItemStack stack) {
        return stack.func_77973_b() instanceof IScopeWeapon ? (IScopeWeapon) stack.func_77973_b() : NULL;
    }

    static boolean hasScope(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof IScopeWeapon && ((IScopeWeapon) stack.func_77973_b()).canUseScope(stack);
    }
}
