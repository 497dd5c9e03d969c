/*
 * Holds the two enchantment instances, built from config ids by register(), so both fields stay
 * null until register() has run.
 */
package com.selvivo.heroes.common.enchantment;

import com.selvivo.heroes.common.config.SHConfig;

import net.minecraft.enchantment.Enchantment;

public class SHEnchantments
{
    public static Enchantment capacity;
    public static Enchantment infinity;

    public static void register()
    {
        capacity = new EnchantmentHolding(SHConfig.capacityId, 5);
        infinity = new EnchantmentBottomless(SHConfig.infinityId, 2);
    }
}
