// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class EnchantmentProtection extends Enchantment
{
    private static final String[] field_77354_A = new String[] {"all", "fire", "fall", "explosion", "projectile"};
    private static final int[] field_77355_B = new int[] {1, 10, 5, 5, 3};
    private static final int[] field_77357_C = new int[] {11, 8, 6, 8, 6};
    public final int field_77356_a;

    /**
     * With no override, func_77317_b stays at cost plus 5 here; Minecraft's class adds a per-type
     * range instead.
     */
    public EnchantmentProtection(int id, int weight, int type)
    {
        super(id, weight, EnumEnchantmentType.armor);
        field_77356_a = type;

        if (type == 2)
        {
            field_77351_y = EnumEnchantmentType.armor_feet;
        }

        func_77322_b("protect." + field_77354_A[type]);
    }

    @Override
    public int func_77321_a(int level)
    {
        return field_77355_B[field_77356_a] + (level - 1) * field_77357_C[field_77356_a];
    }

    public static double func_92092_a(Entity entity, double strength)
    {
        int level = EnchantmentHelper.func_77511_a(Enchantment.field_77327_f.field_77352_x, entity.func_70035_c());

        if (level > 0)
        {
            strength -= (double) MathHelper.func_76128_c(strength * (double) ((float) level * 0.15F));
        }

        return strength;
    }
}
