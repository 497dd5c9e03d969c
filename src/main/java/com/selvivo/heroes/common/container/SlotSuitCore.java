/*
 * Provides an equipment slot that holds one item and accepts only stacks HeroTracker.isHeroCore
 * approves, drawing ItemArmor.func_94602_b(1) as its background on the client.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class SlotSuitCore extends Slot
{
    public SlotSuitCore(IInventory inventory, int index, int x, int y)
    {
        super(inventory, index, x, y);
    }

    @Override
    public int func_75219_a()
    {
        // A limit of 1 keeps at most one core in the slot.
        return 1;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return HeroTracker.isHeroCore(stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_75212_b()
    {
        return ItemArmor.func_94602_b(1);
    }
}
