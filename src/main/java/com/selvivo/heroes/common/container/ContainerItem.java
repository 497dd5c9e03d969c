/*
 * Builds a screen for an inventory kept inside an item. It has one slot per inventory index,
 * placed where slotPos says and accepting only what the inventory's isItemValid accepts, followed
 * by the player's slots. Shift-clicks move stacks between the item inventory and the player slots,
 * and any stack that matches the inventory's factory is refused. While containerItem is null, the
 * player slot at itemSlot can't be taken from.
 */
package com.selvivo.heroes.common.container;

import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerItem<T extends InventoryItem<T>> extends ContainerBasic
{
    public final T inventory;

    public ContainerItem(InventoryPlayer inventoryPlayer, final T inventoryItem, int offset, Function<Integer, int[]> slotPos)
    {
        // The base receives the player's world instead of a tile.
        super(inventoryPlayer.field_70458_d.field_70170_p);

        inventory = inventoryItem;

        for (int i = 0; i < inventoryItem.func_70302_i_(); ++i)
        {
            // slotPos returns the x, y pair for slot i, so the array needs at least two entries.
            int[] pos = slotPos.apply(i);
            func_75146_a(new Slot(inventoryItem, i, pos[0], pos[1])
            {
                @Override
                public boolean func_75214_a(ItemStack stack)
                {
                    return inventoryItem.isItemValid(stack);
                }
            });
        }

        addPlayerInventory(inventoryPlayer, offset);
    }

    @Override
    public Slot makeInventorySlot(InventoryPlayer inventoryPlayer, int index, int x, int y)
    {
        // Only the player slot whose index equals itemSlot is replaced, and only while
        // containerItem is null; every other index gets the base slot.
        return inventory.containerItem == null && index == inventory.itemSlot ? new Slot(inventoryPlayer, index, x, y)
        {
            @Override
            public boolean func_82869_a(EntityPlayer player)
            {
                return false;
            }
        } : super.makeInventorySlot(inventoryPlayer, index, x, y);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        return inventory.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);

        if (slot != null && slot.func_75216_d())
        {
            ItemStack slotStack = slot.func_75211_c();
            stack = slotStack.func_77946_l();

            // This check comes before any move, so a matching stack stays put whichever side it is
            // on.
            if (inventory.factory.matches(stack))
            {
                return null;
            }
            else if (slotId < inventory.func_70302_i_())
            {
                // Inventory slots fill the player slots from the end of the range first.
                if (!func_75135_a(slotStack, inventory.func_70302_i_(), field_75151_b.size(), true))
                {
                    return null;
                }
            }
            else
            {
                // Player stacks that the inventory rejects are refused before any merge is tried.
                if (!inventory.isItemValid(slotStack))
                {
                    return null;
                }
                else if (!func_75135_a(slotStack, 0, inventory.func_70302_i_(), false))
                {
                    return null;
                }
            }

            if (slotStack.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            if (slotStack.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, slotStack);
        }

        return stack;
    }

    /**
     * True only for a ContainerItem whose inventory's itemSlot equals the given slot index.
     */
    public static boolean isInstance(Container container, int slot)
    {
        return container instanceof ContainerItem && ((ContainerItem) container).inventory.itemSlot == slot;
    }
}
