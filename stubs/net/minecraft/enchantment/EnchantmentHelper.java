// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.DamageSource;

public class EnchantmentHelper
{
    private static final Random field_77522_a = new Random();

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

    public static Map func_82781_a(ItemStack stack)
    {
        LinkedHashMap map = new LinkedHashMap();
        NBTTagList list = stack.func_77973_b() == Items.field_151134_bR ? stack.func_77978_p().func_150295_c("StoredEnchantments", 10) : stack.func_77986_q();

        if (list != null)
        {
            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                short id = list.func_150305_b(i).func_74765_d("id");
                short level = list.func_150305_b(i).func_74765_d("lvl");
                map.put(Integer.valueOf(id), Integer.valueOf(level));
            }
        }

        return map;
    }

    public static void func_82782_a(Map map, ItemStack stack)
    {
        NBTTagList list = new NBTTagList();

        for (Object key : map.keySet())
        {
            int id = ((Integer) key).intValue();
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74777_a("id", (short) id);
            tag.func_74777_a("lvl", (short) ((Integer) map.get(key)).intValue());
            list.func_74742_a(tag);
        }

        if (list.func_74745_c() > 0)
        {
            stack.func_77983_a("ench", list);
        }
        else if (stack.func_77942_o())
        {
            stack.func_77978_p().func_82580_o("ench");
        }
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

    public static int func_77508_a(ItemStack[] stacks, DamageSource source)
    {
        int modifier = 0;

        if (stacks != null)
        {
            for (ItemStack stack : stacks)
            {
                modifier += func_77515_a(stack, source);
            }
        }

        if (modifier > 25)
        {
            modifier = 25;
        }

        return (modifier + 1 >> 1) + field_77522_a.nextInt((modifier >> 1) + 1);
    }

    private static int func_77515_a(ItemStack stack, DamageSource source)
    {
        int[] modifier = new int[1];
        func_77518_a((enchantment, level) -> modifier[0] += enchantment.func_77318_a(level, source), stack);
        return modifier[0];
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

    public static int func_77501_a(EntityLivingBase entity)
    {
        return func_77511_a(Enchantment.field_77340_h.field_77352_x, entity.func_70035_c());
    }

    public static int func_77509_b(EntityLivingBase entity)
    {
        return func_77506_a(Enchantment.field_77349_p.field_77352_x, entity.func_70694_bm());
    }

    public static boolean func_77502_d(EntityLivingBase entity)
    {
        return func_77506_a(Enchantment.field_77348_q.field_77352_x, entity.func_70694_bm()) > 0;
    }

    public static int func_77517_e(EntityLivingBase entity)
    {
        return func_77506_a(Enchantment.field_77346_s.field_77352_x, entity.func_70694_bm());
    }

    public static int func_77519_f(EntityLivingBase entity)
    {
        return func_77506_a(Enchantment.field_77335_o.field_77352_x, entity.func_70694_bm());
    }

    public static boolean func_77510_g(EntityLivingBase entity)
    {
        return func_77511_a(Enchantment.field_77341_i.field_77352_x, entity.func_70035_c()) > 0;
    }

    interface IModifier
    {
        void func_77493_a(Enchantment enchantment, int level);
    }
}
