package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;

import net.minecraft.item.ItemStack;

/**
 * A tachyon device, carried in the inventory by speedsters, and its prototype, worn on display
 * stands.
 */
public class ItemTachyonDevice extends ItemUntextured implements IEquipmentItem
{
    public ItemTachyonDevice()
    {
        func_77625_d(1);
    }

    @Override
    public boolean canEquip(ItemStack stack, TileEntityDisplayStandBase tile)
    {
        // Every tachyon device stack may be put on a display stand, the prototype included.
        return true;
    }
}
