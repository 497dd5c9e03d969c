/*
 * Common base for the mod's containers: each one is tied either to a tile entity, whose world it
 * takes, or only to a world. Subclasses add their own slots and then the player's through
 * addPlayerInventory, whose order of adding decides which slot indices are the hotbar.
 * func_75145_c checks that the tile is still in place and the player near it. mergeItemStack moves
 * a stack into a range of slots in two passes: first onto slots already holding a matching stack,
 * then into empty slots.
 */
package com.selvivo.heroes.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Shared base of the mod's menus: the tile or world they belong to, the player's 36 slots and a
 * merge that respects what each slot accepts.
 */
public abstract class ContainerBasic<T extends TileEntity> extends Container
{
    /**
     * Null when the container was built from a world alone; func_75145_c then always returns true.
     */
    public final T tileentity;
    public final World worldObj;

    public ContainerBasic(T tile)
    {
        tileentity = tile;
        worldObj = tile.func_145831_w();
    }

    public ContainerBasic(World world)
    {
        tileentity = null;
        worldObj = world;
    }

    /**
     * Adds the 27 main slots and then the 9 hotbar slots, so the hotbar is always the last nine.
     * The offset moves the whole block down from the vanilla position (y 84).
     */
    public void addPlayerInventory(InventoryPlayer inventoryPlayer, int offset)
    {
        // Inventory indices 9 to 35 are the main grid, row by row. Row 1, column 2 is index 2 + 9
        // + 9 = 20, at x 44 and y 102 + offset.
        for (int i = 0; i < 3; ++i)
        {
            for (int j = 0; j < 9; ++j)
            {
                func_75146_a(makeInventorySlot(inventoryPlayer, j + i * 9 + 9, 8 + j * 18, 84 + i * 18 + offset));
            }
        }

        // Indices 0 to 8 go in last, 58 pixels below the first grid row (142 − 84).
        for (int i = 0; i < 9; ++i)
        {
            func_75146_a(makeInventorySlot(inventoryPlayer, i, 8 + i * 18, 142 + offset));
        }
    }

    /**
     * Subclasses can override this to give the player's slots their own Slot type.
     */
    public Slot makeInventorySlot(InventoryPlayer inventoryPlayer, int index, int x, int y)
    {
        return new Slot(inventoryPlayer, index, x, y);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player)
    {
        // An inventory tile decides for itself. Any other tile must still be the one at its own
        // position, and the player must be within the 64.0 limit of func_70092_e, measured to the
        // block centre through the 0.5 offsets.
        if (tileentity instanceof IInventory)
        {
            return ((IInventory) tileentity).func_70300_a(player);
        }
        else if (tileentity != null)
        {
            return worldObj.func_147438_o(tileentity.field_145851_c, tileentity.field_145848_d, tileentity.field_145849_e) == tileentity && player.func_70092_e(tileentity.field_145851_c + 0.5D, tileentity.field_145848_d + 0.5D, tileentity.field_145849_e + 0.5D) <= 64.0D;
        }

        return true;
    }

    /**
     * Like func_75135_a, but with checkValid a slot only takes what it accepts and never more than
     * its own limit (one for armour slots).
     */
    protected boolean mergeItemStack(ItemStack stack, int start, int end, boolean reverse, boolean checkValid)
    {
        if (!checkValid)
        {
            // Without checkValid, the inherited merge is used as it is.
            return func_75135_a(stack, start, end, reverse);
        }

        boolean merged = false;
        int i = reverse ? end - 1 : start;

        // The first pass runs only when func_77985_e holds. It adds to slots whose stack has the
        // same item, the same func_77960_j value when func_77981_g holds, and passes func_77970_a.
        if (stack.func_77985_e())
        {
            while (stack.field_77994_a > 0 && (!reverse && i < end || reverse && i >= start))
            {
                Slot slot = (Slot) field_75151_b.get(i);
                ItemStack current = slot.func_75211_c();

                if (current != null && slot.func_75214_a(stack) && current.func_77973_b() == stack.func_77973_b() && (!stack.func_77981_g() || stack.func_77960_j() == current.func_77960_j()) && ItemStack.func_77970_a(stack, current))
                {
                    // The limit is the smaller of the stack's maximum and the slot's. With max 64,
                    // 50 in the slot and 20 incoming, the total of 70 is over the limit, so the
                    // slot becomes 64 and 6 stay in the incoming stack.
                    int max = Math.min(stack.func_77976_d(), slot.func_75219_a());
                    int total = current.field_77994_a + stack.field_77994_a;

                    if (total <= max)
                    {
                        stack.field_77994_a = 0;
                        current.field_77994_a = total;
                        slot.func_75218_e();
                        merged = true;
                    }
                    else if (current.field_77994_a < max)
                    {
                        stack.field_77994_a -= max - current.field_77994_a;
                        current.field_77994_a = max;
                        slot.func_75218_e();
                        merged = true;
                    }
                }

                i += reverse ? -1 : 1;
            }
        }

        if (stack.field_77994_a > 0)
        {
            // The second pass starts again from the same end and fills empty slots that accept the
            // stack.
            i = reverse ? end - 1 : start;

            while (stack.field_77994_a > 0 && (!reverse && i < end || reverse && i >= start))
            {
                Slot slot = (Slot) field_75151_b.get(i);

                if (slot.func_75211_c() == null && slot.func_75214_a(stack))
                {
                    // Each empty slot receives at most its own limit, so 3 items going into slots
                    // capped at one fill three slots with one item each.
                    int amount = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), slot.func_75219_a()));
                    slot.func_75215_d(stack.func_77979_a(amount));
                    slot.func_75218_e();
                    merged = true;
                }

                i += reverse ? -1 : 1;
            }
        }

        // True when any amount moved, even if part is left; the caller finds what is left in the
        // stack itself.
        return merged;
    }
}
