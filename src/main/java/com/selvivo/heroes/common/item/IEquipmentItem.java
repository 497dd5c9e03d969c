/*
 * Lets an item decide whether a given stack may be equipped on a display stand tile.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;

import net.minecraft.item.ItemStack;

public interface IEquipmentItem
{
    boolean canEquip(ItemStack stack, TileEntityDisplayStandBase tile);
}
