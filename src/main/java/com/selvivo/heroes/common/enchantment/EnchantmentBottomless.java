/*
 * An enchantment that can go only on ItemQuiver stacks, even though the super call passes the
 * broad EnumEnchantmentType.all. Its three numeric overrides return the constants 1, 20 and 50 for
 * every level. canApplyAtEnchantingTable delegates to func_92089_a, so enchanting-table checks and
 * other checks accept the same items.
 */
package com.selvivo.heroes.common.enchantment;

import com.selvivo.heroes.common.item.ItemQuiver;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.ItemStack;

/**
 * Infinity for quivers: arrows shot from it are not used up.
 */
public class EnchantmentBottomless extends Enchantment
{
    public EnchantmentBottomless(int id, int weight)
    {
        super(id, weight, EnumEnchantmentType.all);
        func_77322_b("fiskheroes.infinity");
    }

    @Override
    public int func_77325_b()
    {
        return 1;
    }

    @Override
    public int func_77321_a(int level)
    {
        return 20;
    }

    @Override
    public int func_77317_b(int level)
    {
        return 50;
    }

    @Override
    public boolean func_92089_a(ItemStack stack)
    {
        // The stack's item is checked with instanceof, so subclasses of ItemQuiver also qualify.
        return stack.func_77973_b() instanceof ItemQuiver;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack)
    {
        return func_92089_a(stack);
    }
}
