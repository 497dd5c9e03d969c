// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagList;

public class EnchantmentHelper
{
    public static int func_77506_a(int id, ItemStack stack)
    {
        if (stack == null)
        {
            return 0;
        }

        NBTTagList list = stack.func_77986_q();

        if (list == null)
        {
            return 0;
        }

        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            short enchantment = list.func_150305_b(i).func_74765_d("id");
            short level = list.func_150305_b(i).func_74765_d("lvl");

            if (enchantment == id)
            {
                return level;
            }
        }

        return 0;
    }

    public static int func_77511_a(int id, ItemStack[] stacks)
    {
        if (stacks == null)
        {
            return 0;
        }

        int max = 0;

        for (ItemStack stack : stacks)
        {
            int level = func_77506_a(id, stack);

            if (level > max)
            {
                max = level;
            }
        }

        return max;
    }

    public static float func_77512_a(EntityLivingBase attacker, EntityLivingBase target)
    {
        float[] modifier = new float[1];
        func_77518_a((enchantment, level) -> modifier[0] += enchantment.func_152376_a(level, target.func_70668_bt()), attacker.func_70694_bm());
        return modifier[0] > 0.0F ? modifier[0] : 0.0F;
    }

    public static void func_151384_a(EntityLivingBase user, Entity attacker)
    {
        if (user != null)
        {
            for (ItemStack stack : user.func_70035_c())
            {
                func_151381_a(stack, user, attacker, false);
            }
        }

        // Minecraft applies the held item here only when the attacker is a player; this stub does
        // so for any living attacker.
        if (attacker instanceof EntityLivingBase)
        {
            func_151381_a(user.func_70694_bm(), user, attacker, false);
        }
    }

    public static void func_151385_b(EntityLivingBase user, Entity target)
    {
        if (user != null)
        {
            for (ItemStack stack : user.func_70035_c())
            {
                func_151381_a(stack, user, target, true);
            }
        }

        // Minecraft applies the held item here only when the user is a player; this stub does so
        // for any non-null user.
        if (user != null)
        {
            func_151381_a(user.func_70694_bm(), user, target, true);
        }
    }

    private static void func_151381_a(ItemStack stack, EntityLivingBase user, Entity other, boolean damaged)
    {
        func_77518_a((enchantment, level) ->
        {
            if (damaged)
            {
                enchantment.func_151368_a(user, other, level);
            }
            else
            {
                enchantment.func_151367_b(user, other, level);
            }
        }, stack);
    }

    private static void func_77518_a(EnchantmentHelper.IModifier modifier, ItemStack stack)
    {
        if (stack != null)
        {
            NBTTagList list = stack.func_77986_q();

            if (list != null)
            {
                for (int i = 0; i < list.func_74745_c(); ++i)
                {
                    short id = list.func_150305_b(i).func_74765_d("id");
                    short level = list.func_150305_b(i).func_74765_d("lvl");

                    if (Enchantment.field_77331_b[id] != null)
                    {
                        modifier.func_77493_a(Enchantment.field_77331_b[id], level);
                    }
                }
            }
        }
    }

    public static int func_77507_b(EntityLivingBase attacker, EntityLivingBase target)
    {
        return func_77506_a(Enchantment.field_77337_m.field_77352_x, attacker.func_70694_bm());
    }

    public static int func_90036_a(EntityLivingBase entity)
    {
        return func_77506_a(Enchantment.field_77334_n.field_77352_x, entity.func_70694_bm());
    }

    interface IModifier
    {
        void func_77493_a(Enchantment enchantment, int level);
    }
}
