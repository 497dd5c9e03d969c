package com.selvivo.heroes.common.item;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;

/**
 * An item drawn only by its own item renderer, so it registers no icon.
 */
public class ItemUntextured extends Item
{
    @Override
    public void func_94581_a(IIconRegister register)
    {
    }
}
