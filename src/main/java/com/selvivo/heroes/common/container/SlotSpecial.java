package com.selvivo.heroes.common.container;

import java.util.function.Predicate;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * A slot that takes only the stacks its predicate accepts, one at a time.
 */
public class SlotSpecial extends Slot
{
    private final Predicate<Object> predicate;

    public SlotSpecial(IInventory inventory, int index, int x, int y, Predicate<Object> predicate)
    {
        super(inventory, index, x, y);
        this.predicate = predicate;
    }

    @Override
    public int func_75219_a()
    {
        // One item at a time, so merges place one item per slot.
        return 1;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        // A null stack is refused before the predicate is tested.
        return stack != null && predicate.test(stack);
    }
}
