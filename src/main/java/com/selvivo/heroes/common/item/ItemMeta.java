/*
 * Gives one item several variants chosen by damage value. The damage, clamped into the range of
 * the names array, picks both the name suffix and the icon, and the creative list offers one stack
 * for each name at damages 0 up to names.length - 1. Icons are registered under the item's icon
 * string, an underscore and the variant name, in the order of names, so icons[i] always matches
 * names[i].
 */
package com.selvivo.heroes.common.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

/**
 * An item with named variants by damage, each with its own name and icon.
 */
public class ItemMeta extends Item
{
    private final String[] names;

    @SideOnly(Side.CLIENT)
    private IIcon[] icons;

    public ItemMeta(String... names)
    {
        this.names = names;
        func_77627_a(true);
    }

    /**
     * Out-of-range damage is clamped instead of rejected: with names {"katana", "chokuto"}, damage
     * 7 gives index 1 and damage -3 gives index 0.
     */
    private int getIndex(int damage)
    {
        return MathHelper.func_76125_a(damage, 0, names.length - 1);
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        return super.func_77658_a() + "." + names[getIndex(stack.func_77960_j())];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        for (int i = 0; i < names.length; ++i)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int damage)
    {
        return icons[getIndex(damage)];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        // The array is rebuilt on each icon registration, one entry per name.
        icons = new IIcon[names.length];

        for (int i = 0; i < names.length; ++i)
        {
            icons[i] = iconRegister.func_94245_a(func_111208_A() + "_" + names[i]);
        }
    }
}
