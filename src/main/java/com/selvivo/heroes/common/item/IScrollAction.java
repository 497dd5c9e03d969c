/*
 * Client-side hooks that let an item check whether it reacts to scrolling and handle a scroll
 * delta for a player's stack.
 */
package com.selvivo.heroes.common.item;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IScrollAction
{
    @SideOnly(Side.CLIENT)
    boolean hasScrollAction(EntityPlayer player, ItemStack stack);

    @SideOnly(Side.CLIENT)
    void onScroll(EntityPlayer player, ItemStack stack, int delta);
}
