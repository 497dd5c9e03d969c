package com.selvivo.heroes.common.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;

/**
 * Spent by the suit augmentor to raise a suit's augments. Also registers the outline shown in the
 * augmentor's empty upgrade slot.
 */
public class ItemSuitUpgrade extends Item
{
    @SideOnly(Side.CLIENT)
    public static IIcon outlineIcon;

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        super.func_94581_a(iconRegister);
        // Registered beside the item's own icon, named after its texture with "_outline". The
        // static field stays unset until icons are registered.
        outlineIcon = iconRegister.func_94245_a(func_111208_A() + "_outline");
    }
}
