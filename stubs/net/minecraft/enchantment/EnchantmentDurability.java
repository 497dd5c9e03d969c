// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import java.util.Random;

import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class EnchantmentDurability extends Enchantment
{
    protected EnchantmentDurability(int id, int weight)
    {
        super(id, weight, EnumEnchantmentType.breakable);
        func_77322_b("durability");
    }

    @Override
    public int func_77321_a(int level)
    {
        return 5 + (level - 1) * 8;
    }

    public static boolean func_92097_a(ItemStack stack, int level, Random rand)
    {
        return stack.func_77973_b() instanceof ItemArmor && rand.nextFloat() < 0.6F ? false : rand.nextInt(level + 1) > 0;
    }
}
