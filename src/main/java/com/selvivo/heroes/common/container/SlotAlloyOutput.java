/*
 * An output slot that refuses every insert. It counts how many items are taken through
 * func_75209_a and func_75210_a, then passes that count to the stack's func_77980_a in
 * func_75208_c and resets it to zero.
 */
package com.selvivo.heroes.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Output of the alloy smeltery: nothing goes in, and taken alloys get their item's creation hook,
 * as the furnace output does.
 */
public class SlotAlloyOutput extends Slot
{
    private final EntityPlayer thePlayer;
    /**
     * Summed until func_75208_c runs, which resets it to zero.
     */
    private int amountTaken;

    public SlotAlloyOutput(EntityPlayer player, IInventory inventory, int index, int x, int y)
    {
        super(inventory, index, x, y);
        thePlayer = player;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return false;
    }

    @Override
    public ItemStack func_75209_a(int amount)
    {
        if (func_75216_d())
        {
            // Counts no more than the slot holds, so asking for 64 from a slot holding 10 adds 10.
            amountTaken += Math.min(amount, func_75211_c().field_77994_a);
        }

        return super.func_75209_a(amount);
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack stack)
    {
        func_75208_c(stack);
        super.func_82870_a(player, stack);
    }

    @Override
    protected void func_75210_a(ItemStack stack, int amount)
    {
        amountTaken += amount;
        func_75208_c(stack);
    }

    @Override
    protected void func_75208_c(ItemStack stack)
    {
        stack.func_77980_a(thePlayer.field_70170_p, thePlayer, amountTaken);
        amountTaken = 0;
    }
}
