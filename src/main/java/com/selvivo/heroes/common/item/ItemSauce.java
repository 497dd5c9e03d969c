/*
 * Soup-based food that keeps ItemSoup's behaviour for the given food level but uses the drink
 * action.
 */
package com.selvivo.heroes.common.item;

import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemSoup;
import net.minecraft.item.ItemStack;

public class ItemSauce extends ItemSoup
{
    public ItemSauce(int foodLevel)
    {
        super(foodLevel);
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.drink;
    }
}
