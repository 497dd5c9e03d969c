// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import java.text.DecimalFormat;
import java.util.Random;

import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public final class ItemStack
{
    public static final DecimalFormat field_111284_a = new DecimalFormat("#.###");
    public int field_77994_a;
    public int field_77992_b;
    private Item field_151002_e;
    public NBTTagCompound field_77990_d;
    int field_77991_e;
    public ItemStack(Block block)
    {
        this(block, 1);
    }

    public ItemStack(Block block, int size)
    {
        this(block, size, 0);
    }

    public ItemStack(Block block, int size, int damage)
    {
        this(Item.func_150898_a(block), size, damage);
    }

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int size)
    {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage)
    {
        field_151002_e = item;
        field_77994_a = size;
        field_77991_e = damage;

        if (field_77991_e < 0)
        {
            field_77991_e = 0;
        }
    }

    public static ItemStack func_77949_a(NBTTagCompound tag)
    {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.func_77973_b() != null ? stack : null;
    }

    private ItemStack()
    {
    }

    public ItemStack func_77979_a(int amount)
    {
        ItemStack stack = new ItemStack(field_151002_e, amount, field_77991_e);

        if (field_77990_d != null)
        {
            stack.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }

        field_77994_a -= amount;
        return stack;
    }

    public Item func_77973_b()
    {
        return field_151002_e;
    }

    public IIcon func_77954_c()
    {
        return func_77973_b().func_77650_f(this);
    }

    public int func_94608_d()
    {
        return func_77973_b().func_94901_k();
    }

    /**
     * Calls the item's use handler and returns its result; Minecraft also adds a use statistic to
     * the player when that result is true, which this stub does not.
     */
    public boolean func_77943_a(EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return func_77973_b().func_77648_a(this, player, world, x, y, z, side, hitX, hitY, hitZ);
    }

    public ItemStack func_77957_a(World world, EntityPlayer player)
    {
        return func_77973_b().func_77659_a(this, world, player);
    }

    public ItemStack func_77950_b(World world, EntityPlayer player)
    {
        return func_77973_b().func_77654_b(this, world, player);
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag)
    {
        tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) field_77991_e);

        if (field_77990_d != null)
        {
            tag.func_74782_a("tag", field_77990_d);
        }

        return tag;
    }

    public void func_77963_c(NBTTagCompound tag)
    {
        field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
        field_77994_a = tag.func_74771_c("Count");
        field_77991_e = tag.func_74765_d("Damage");

        if (field_77991_e < 0)
        {
            field_77991_e = 0;
        }

        if (tag.func_150297_b("tag", 10))
        {
            field_77990_d = tag.func_74775_l("tag");
        }
    }

    public int func_77976_d()
    {
        return func_77973_b().getItemStackLimit(this);
    }

    public boolean func_77985_e()
    {
        return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h());
    }

    public boolean func_77984_f()
    {
        return field_151002_e.getMaxDamage(this) <= 0 ? false : !func_77942_o() || !func_77978_p().func_74767_n("Unbreakable");
    }

    public boolean func_77981_g()
    {
        return field_151002_e.func_77614_k();
    }

    public boolean func_77951_h()
    {
        return func_77984_f() && field_151002_e.isDamaged(this);
    }

    public int func_77952_i()
    {
        return func_77973_b().getDisplayDamage(this);
    }

    public int func_77960_j()
    {
        return func_77973_b().getDamage(this);
    }

    public void func_77964_b(int damage)
    {
        func_77973_b().setDamage(this, damage);
    }

    public int func_77958_k()
    {
        return func_77973_b().getMaxDamage(this);
    }

    public boolean func_96631_a(int amount, Random rand)
    {
        if (!func_77984_f())
        {
            return false;
        }

        if (amount > 0)
        {
            int level = EnchantmentHelper.func_77506_a(Enchantment.field_77347_r.field_77352_x, this);
            int ignored = 0;

            for (int i = 0; level > 0 && i < amount; ++i)
            {
                if (net.minecraft.enchantment.EnchantmentDurability.func_92097_a(this, level, rand))
                {
                    ++ignored;
                }
            }

            amount -= ignored;

            if (amount <= 0)
            {
                return false;
            }
        }

        func_77964_b(func_77960_j() + amount);
        return func_77960_j() > func_77958_k();
    }

    /**
     * Unlike Minecraft, a stack that breaks here adds no break statistic to the player and does
     * not clear the player's held bow when its count reaches zero.
     */
    public void func_77972_a(int amount, EntityLivingBase entity)
    {
        if (!(entity instanceof EntityPlayer) || !((EntityPlayer) entity).field_71075_bZ.field_75098_d)
        {
            if (func_77984_f())
            {
                if (func_96631_a(amount, entity.func_70681_au()))
                {
                    entity.func_70669_a(this);
                    --field_77994_a;

                    if (field_77994_a < 0)
                    {
                        field_77994_a = 0;
                    }

                    field_77991_e = 0;
                }
            }
        }
    }

    /**
     * Minecraft adds a use statistic to the player when the item's hit handler returns true; this
     * stub discards that result.
     */
    public void func_77961_a(EntityLivingBase target, EntityPlayer player)
    {
        field_151002_e.func_77644_a(this, target, player);
    }

    public boolean func_111282_a(EntityPlayer player, EntityLivingBase target)
    {
        return field_151002_e.func_111207_a(this, player, target);
    }

    public ItemStack func_77946_l()
    {
        ItemStack stack = new ItemStack(field_151002_e, field_77994_a, field_77991_e);

        if (field_77990_d != null)
        {
            stack.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }

        return stack;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b)
    {
        return a == null && b == null ? true : (a != null && b != null ? (a.field_77990_d == null && b.field_77990_d != null ? false : a.field_77990_d == null || a.field_77990_d.equals(b.field_77990_d)) : false);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b)
    {
        return a == null && b == null ? true : (a != null && b != null ? a.func_77959_d(b) : false);
    }

    private boolean func_77959_d(ItemStack other)
    {
        return field_77994_a != other.field_77994_a ? false : (field_151002_e != other.field_151002_e ? false : (field_77991_e != other.field_77991_e ? false : (field_77990_d == null && other.field_77990_d != null ? false : field_77990_d == null || field_77990_d.equals(other.field_77990_d))));
    }

    public boolean func_77969_a(ItemStack other)
    {
        return other != null && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e;
    }

    public String func_77977_a()
    {
        return field_151002_e.func_77667_c(this);
    }

    public static ItemStack func_77944_b(ItemStack stack)
    {
        return stack == null ? null : stack.func_77946_l();
    }

    @Override
    public String toString()
    {
        return field_77994_a + "x" + field_151002_e.func_77658_a() + "@" + field_77991_e;
    }

    public void func_77945_a(World world, Entity entity, int slot, boolean isHeld)
    {
        if (field_77992_b > 0)
        {
            --field_77992_b;
        }

        field_151002_e.func_77663_a(this, world, entity, slot, isHeld);
    }

    /**
     * The amount argument is ignored here; Minecraft adds it to the player's crafting statistic
     * for the item before calling the item's creation handler.
     */
    public void func_77980_a(World world, EntityPlayer player, int amount)
    {
        field_151002_e.func_77622_d(this, world, player);
    }

    public int func_77988_m()
    {
        return func_77973_b().func_77626_a(this);
    }

    public EnumAction func_77975_n()
    {
        return func_77973_b().func_77661_b(this);
    }

    public void func_77974_b(World world, EntityPlayer player, int count)
    {
        func_77973_b().func_77615_a(this, world, player, count);
    }

    public boolean func_77942_o()
    {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p()
    {
        return field_77990_d;
    }

    public NBTTagList func_77986_q()
    {
        return field_77990_d == null ? null : field_77990_d.func_150295_c("ench", 10);
    }

    public void func_77982_d(NBTTagCompound tag)
    {
        field_77990_d = tag;
    }

    public String func_82833_r()
    {
        String s = func_77973_b().func_77653_i(this);

        if (field_77990_d != null && field_77990_d.func_150297_b("display", 10))
        {
            NBTTagCompound display = field_77990_d.func_74775_l("display");

            if (display.func_150297_b("Name", 8))
            {
                s = display.func_74779_i("Name");
            }
        }

        return s;
    }

    public ItemStack func_151001_c(String name)
    {
        if (field_77990_d == null)
        {
            field_77990_d = new NBTTagCompound();
        }

        if (!field_77990_d.func_150297_b("display", 10))
        {
            field_77990_d.func_74782_a("display", new NBTTagCompound());
        }

        field_77990_d.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    public boolean func_82837_s()
    {
        return field_77990_d == null ? false : (!field_77990_d.func_150297_b("display", 10) ? false : field_77990_d.func_74775_l("display").func_150297_b("Name", 8));
    }

    public boolean hasEffect(int pass)
    {
        return func_77973_b().hasEffect(this, pass);
    }

    public EnumRarity func_77953_t()
    {
        return func_77973_b().func_77613_e(this);
    }

    public boolean func_77948_v()
    {
        return field_77990_d != null && field_77990_d.func_150297_b("ench", 9);
    }

    public boolean func_82835_x()
    {
        return func_77973_b().func_82788_x();
    }

    /**
     * Minecraft returns modifiers read from an AttributeModifiers list in the stack's tag when one
     * is present; this stub always asks the item.
     */
    public Multimap func_111283_C()
    {
        return func_77973_b().getAttributeModifiers(this);
    }

    /**
     * Minecraft also attaches a hover event showing the stack's saved tag when the stack has an
     * item; this stub sets only the rarity colour.
     */
    public IChatComponent func_151000_E()
    {
        IChatComponent component = new ChatComponentText("[").func_150258_a(func_82833_r()).func_150258_a("]");
        component.func_150256_b().func_150238_a(func_77953_t().field_77937_e);
        return component;
    }
}
