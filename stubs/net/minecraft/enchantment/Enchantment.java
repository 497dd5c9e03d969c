// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.item.ItemStack;

public abstract class Enchantment
{
    public static final Enchantment[] field_77331_b = new Enchantment[256];
    public static final Enchantment field_77332_c = new EnchantmentProtection(0, 10, 0);
    public static final Enchantment field_77329_d = new EnchantmentProtection(1, 5, 1);
    public static final Enchantment field_77330_e = new EnchantmentProtection(2, 5, 2);
    public static final Enchantment field_77327_f = new EnchantmentProtection(3, 2, 3);
    public static final Enchantment field_77328_g = new EnchantmentProtection(4, 5, 4);
    public static final Enchantment field_77340_h = new Enchantment.Basic(5, 2, EnumEnchantmentType.armor_head, "oxygen", 3);
    public static final Enchantment field_77341_i = new Enchantment.Basic(6, 2, EnumEnchantmentType.armor_head, "waterWorker", 1);
    public static final Enchantment field_92091_k = new Enchantment.Basic(7, 1, EnumEnchantmentType.armor_torso, "thorns", 3);
    public static final Enchantment field_77338_j = new EnchantmentDamage(16, 10, 0);
    public static final Enchantment field_77339_k = new EnchantmentDamage(17, 5, 1);
    public static final Enchantment field_77336_l = new EnchantmentDamage(18, 5, 2);
    public static final Enchantment field_77337_m = new Enchantment.Basic(19, 5, EnumEnchantmentType.weapon, "knockback", 2);
    public static final Enchantment field_77334_n = new Enchantment.Basic(20, 2, EnumEnchantmentType.weapon, "fire", 2);
    public static final Enchantment field_77335_o = new Enchantment.Basic(21, 2, EnumEnchantmentType.weapon, "lootBonus", 3);
    public static final Enchantment field_77349_p = new Enchantment.Basic(32, 10, EnumEnchantmentType.digger, "digging", 5);
    public static final Enchantment field_77348_q = new Enchantment.Basic(33, 1, EnumEnchantmentType.digger, "untouching", 1);
    public static final Enchantment field_77347_r = new EnchantmentDurability(34, 5);
    public static final Enchantment field_77346_s = new Enchantment.Basic(35, 2, EnumEnchantmentType.digger, "lootBonusDigger", 3);
    public static final Enchantment field_77345_t = new Enchantment.Basic(48, 10, EnumEnchantmentType.bow, "arrowDamage", 5);
    public static final Enchantment field_77344_u = new Enchantment.Basic(49, 2, EnumEnchantmentType.bow, "arrowKnockback", 2);
    public static final Enchantment field_77343_v = new Enchantment.Basic(50, 2, EnumEnchantmentType.bow, "arrowFire", 1);
    public static final Enchantment field_77342_w = new Enchantment.Basic(51, 1, EnumEnchantmentType.bow, "arrowInfinite", 1);
    public final int field_77352_x;
    public EnumEnchantmentType field_77351_y;
    protected String field_77350_z;

    /**
     * The weight argument is not kept in this stub, unlike Minecraft, which stores it for the
     * enchanting table's random choice.
     */
    protected Enchantment(int id, int weight, EnumEnchantmentType type)
    {
        field_77352_x = id;
        field_77351_y = type;

        if (field_77331_b[id] != null)
        {
            throw new IllegalArgumentException("Duplicate enchantment id! " + getClass() + " and " + field_77331_b[id].getClass() + " Enchantment ID:" + id);
        }

        field_77331_b[id] = this;
    }

    /**
     * Every enchantment in this stub gives 1, as no stub subclass overrides it; Minecraft's
     * protection, damage and durability classes return 4, 5 and 3.
     */
    public int func_77325_b()
    {
        return 1;
    }

    public int func_77321_a(int level)
    {
        return 1 + level * 10;
    }

    public int func_77317_b(int level)
    {
        return func_77321_a(level) + 5;
    }

    public float func_152376_a(int level, EnumCreatureAttribute attribute)
    {
        return 0.0F;
    }

    public Enchantment func_77322_b(String name)
    {
        field_77350_z = name;
        return this;
    }

    public boolean func_92089_a(ItemStack stack)
    {
        return field_77351_y.func_77557_a(stack.func_77973_b());
    }

    public void func_151368_a(EntityLivingBase user, Entity target, int level)
    {
    }

    public void func_151367_b(EntityLivingBase user, Entity attacker, int level)
    {
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack)
    {
        return field_77351_y.func_77557_a(stack.func_77973_b());
    }

    static class Basic extends Enchantment
    {
        /**
         * The weight and maxLevel arguments are ignored, so each Basic enchantment keeps the base
         * level and cost formulas, while Minecraft's own classes for these enchantments set their
         * own maximum levels and costs.
         */
        Basic(int id, int weight, EnumEnchantmentType type, String name, int maxLevel)
        {
            super(id, weight, type);
            func_77322_b(name);
        }
    }
}
