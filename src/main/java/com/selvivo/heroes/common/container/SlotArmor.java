/*
 * Holds one item of a given armour type for a given entity: only stacks whose item calls itself
 * valid for that type on that entity are accepted, and on the client the empty slot shows the icon
 * for that type.
 */
package com.selvivo.heroes.common.container;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

/**
 * One armour piece, as the player's own armour slots: armour type 0 is the helmet, 3 the boots.
 */
public class SlotArmor extends Slot
{
    private final int armorType;
    private final Entity entity;

    public SlotArmor(IInventory inventory, int armorType, int index, int x, int y, Entity entity)
    {
        super(inventory, index, x, y);
        this.armorType = armorType;
        this.entity = entity;
    }

    @Override
    public int func_75219_a()
    {
        return 1;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        // A null stack is refused before its item is asked.
        return stack != null && stack.func_77973_b().isValidArmor(stack, armorType, entity);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_75212_b()
    {
        return ItemArmor.func_94602_b(armorType);
    }
}
