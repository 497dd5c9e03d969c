// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Unlike Minecraft's class, this stub does not let func_92089_a accept axes and keeps the base
 * func_77317_b (cost plus 5) instead of Minecraft's cost plus 20.
 */
public class EnchantmentDamage extends Enchantment
{
    private static final String[] field_77359_A = new String[] {"all", "undead", "arthropods"};
    private static final int[] field_77360_B = new int[] {1, 5, 5};
    private static final int[] field_77362_C = new int[] {11, 8, 8};
    public final int field_77361_a;

    public EnchantmentDamage(int id, int weight, int type)
    {
        super(id, weight, EnumEnchantmentType.weapon);
        field_77361_a = type;
        func_77322_b("damage." + field_77359_A[type]);
    }

    @Override
    public int func_77321_a(int level)
    {
        return field_77360_B[field_77361_a] + (level - 1) * field_77362_C[field_77361_a];
    }

    @Override
    public float func_152376_a(int level, EnumCreatureAttribute attribute)
    {
        return field_77361_a == 0 ? (float) level * 1.25F : (field_77361_a == 1 && attribute == EnumCreatureAttribute.UNDEAD ? (float) level * 2.5F : (field_77361_a == 2 && attribute == EnumCreatureAttribute.ARTHROPOD ? (float) level * 2.5F : 0.0F));
    }

    @Override
    public void func_151368_a(EntityLivingBase user, Entity target, int level)
    {
        if (target instanceof EntityLivingBase)
        {
            EntityLivingBase living = (EntityLivingBase) target;

            if (field_77361_a == 2 && living.func_70668_bt() == EnumCreatureAttribute.ARTHROPOD)
            {
                int duration = 20 + user.func_70681_au().nextInt(10 * level);
                living.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, duration, 3));
            }
        }
    }
}
