// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;

public class EnchantmentProtection extends Enchantment
{
    private static final String[] field_77354_A = new String[] {"all", "fire", "fall", "explosion", "projectile"};
    private static final int[] field_77355_B = new int[] {1, 10, 5, 5, 3};
    private static final int[] field_77357_C = new int[] {11, 8, 6, 8, 6};
    private static final int[] field_77353_D = new int[] {20, 12, 10, 12, 15};
    public final int field_77356_a;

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

    @Override
    public int func_77317_b(int level)
    {
        return func_77321_a(level) + field_77353_D[field_77356_a];
    }

    @Override
    public int func_77325_b()
    {
        return 4;
    }

    @Override
    public int func_77318_a(int level, DamageSource source)
    {
        if (source.func_76357_e())
        {
            return 0;
        }

        float f = (float) (6 + level * level) / 3.0F;
        return field_77356_a == 0 ? MathHelper.func_76141_d(f * 0.75F) : (field_77356_a == 1 && source.func_76347_k() ? MathHelper.func_76141_d(f * 1.25F) : (field_77356_a == 2 && source == DamageSource.field_76379_h ? MathHelper.func_76141_d(f * 2.5F) : (field_77356_a == 3 && source.func_94541_c() ? MathHelper.func_76141_d(f * 1.5F) : (field_77356_a == 4 && source.func_76352_a() ? MathHelper.func_76141_d(f * 1.5F) : 0))));
    }

    @Override
    public boolean func_77326_a(Enchantment other)
    {
        if (other instanceof EnchantmentProtection)
        {
            EnchantmentProtection protection = (EnchantmentProtection) other;
            return protection.field_77356_a == field_77356_a ? false : field_77356_a == 2 || protection.field_77356_a == 2;
        }

        return super.func_77326_a(other);
    }

    public static int func_92093_a(Entity entity, int duration)
    {
        int level = EnchantmentHelper.func_77511_a(Enchantment.field_77329_d.field_77352_x, entity.func_70035_c());

        if (level > 0)
        {
            duration -= MathHelper.func_76141_d((float) duration * (float) level * 0.15F);
        }

        return duration;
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
