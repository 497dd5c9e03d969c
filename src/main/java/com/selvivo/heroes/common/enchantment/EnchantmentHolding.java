/*
 * A quiver-only enchantment whose two level-based overrides grow linearly.
 * canApplyAtEnchantingTable delegates to func_92089_a, so the table accepts exactly the same
 * ItemQuiver stacks as other checks, despite the broad type passed to super.
 */
package com.selvivo.heroes.common.enchantment;

import com.selvivo.heroes.common.item.ItemQuiver;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.ItemStack;

/**
 * Capacity: each level lets a quiver hold 16 more arrows per slot.
 */
public class EnchantmentHolding extends Enchantment
{
    public EnchantmentHolding(int id, int weight)
    {
        super(id, weight, EnumEnchantmentType.all);
        func_77322_b("fiskheroes.capacity");
    }

    @Override
    public int func_77325_b()
    {
        return 3;
    }

    @Override
    public int func_77321_a(int level)
    {
        // Level 1 gives 1, level 2 gives 11 and level 3 gives 21.
        return 1 + (level - 1) * 10;
    }

    @Override
    public int func_77317_b(int level)
    {
        // Always 15 above func_77321_a: 16, 26 and 36 for levels 1 to 3.
        return func_77321_a(level) + 15;
    }

    @Override
    public boolean func_92089_a(ItemStack stack)
    {
        return stack.func_77973_b() instanceof ItemQuiver;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack)
    {
        return func_92089_a(stack);
    }
}
