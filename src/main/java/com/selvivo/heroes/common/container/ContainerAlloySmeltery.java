/*
 * Runs the screen for a two-input smelter with one output slot and one fuel slot, placed as
 * container slots 0 to 3 ahead of the player's own slots. Shift-click routing in the transfer
 * method uses those indices and treats 4 to 30 as the main player grid and 31 to 39 as the hotbar.
 * The tile's fuel amount and burn time reach clients as progress-bar values. A listener gets both
 * in full when it attaches. The periodic sync resends a value only when it changes, and the client
 * update method writes it back into its tile, with key 0 for fuel and key 1 for burn time.
 */
package com.selvivo.heroes.common.container;

import java.util.Iterator;

import com.selvivo.heroes.common.tileentity.TileEntityAlloySmeltery;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerAlloySmeltery extends ContainerBasic<TileEntityAlloySmeltery>
{
    public static final int INPUT1 = 0;
    public static final int INPUT2 = 1;
    public static final int OUTPUT = 2;
    public static final int FUEL = 3;

    /**
     * Values sent in the previous sync pass; the sync compares against these so unchanged numbers
     * are not resent.
     */
    private int lastFuelAmount;
    private int lastBurnTime;

    public ContainerAlloySmeltery(InventoryPlayer inventoryPlayer, TileEntityAlloySmeltery tile)
    {
        super(tile);

        func_75146_a(new Slot(tile, INPUT1, 67, 19));
        func_75146_a(new Slot(tile, INPUT2, 85, 19));
        // The output slot also gets the player that owns the opening inventory.
        func_75146_a(new SlotAlloyOutput(inventoryPlayer.field_70458_d, tile, OUTPUT, 116, 34));
        // The fuel slot is the inner class below, which accepts only one item.
        func_75146_a(new Fuel(tile, FUEL, 39, 39));

        // The -5 is handed to ContainerBasic's player-inventory builder; what it shifts is decided
        // there.
        addPlayerInventory(inventoryPlayer, -5);
    }

    @Override
    public void func_75132_a(ICrafting icrafting)
    {
        super.func_75132_a(icrafting);
        // A newly attached listener needs both values at once, because the change check in the
        // sync pass skips them while they stay the same.
        icrafting.func_71112_a(this, 0, tileentity.fuelAmount);
        icrafting.func_71112_a(this, 1, tileentity.burnTime);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();
        Iterator<ICrafting> iterator = field_75149_d.iterator();

        while (iterator.hasNext())
        {
            ICrafting icrafting = iterator.next();

            // Both checks compare with the previous pass, and those values are updated only after
            // the loop, so every listener receives the same set of changes.
            if (lastFuelAmount != tileentity.fuelAmount)
            {
                icrafting.func_71112_a(this, 0, tileentity.fuelAmount);
            }

            if (lastBurnTime != tileentity.burnTime)
            {
                icrafting.func_71112_a(this, 1, tileentity.burnTime);
            }
        }

        lastFuelAmount = tileentity.fuelAmount;
        lastBurnTime = tileentity.burnTime;
    }

    /**
     * Runs on the client only; the keys must match the numbers the two sending methods use.
     */
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int key, int value)
    {
        if (key == 0)
        {
            tileentity.fuelAmount = value;
        }

        if (key == 1)
        {
            tileentity.burnTime = value;
        }
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);
        // MAX is the last machine slot, so MAX + 1 is the first player slot and MAX + 37 is the
        // exclusive end of the player range.
        final int MAX = FUEL;

        if (slot != null && slot.func_75216_d())
        {
            ItemStack slotStack = slot.func_75211_c();
            stack = slotStack.func_77946_l();

            if (slotId == OUTPUT)
            {
                // The true flag fills the player slots from the end of the range first.
                if (!func_75135_a(slotStack, MAX + 1, MAX + 37, true))
                {
                    return null;
                }

                slot.func_75220_a(slotStack, stack);
            }
            else if (slotId > MAX)
            {
                // A player stack of the fuel item only ever goes to the fuel slot; if that slot
                // can't take it, the click does nothing rather than trying the inputs.
                if (slotStack.func_77973_b() == Items.field_151065_br)
                {
                    if (!func_75135_a(slotStack, FUEL, FUEL + 1, false))
                    {
                        return null;
                    }
                }
                else if (slotId >= MAX + 1 && slotId < MAX + 37)
                {
                    // The end index is exclusive, so with OUTPUT at 2 only input slots 0 and 1 are
                    // tried.
                    if (!func_75135_a(slotStack, 0, OUTPUT, false))
                    {
                        return null;
                    }
                }

                else if (slotId >= MAX + 28 && slotId < MAX + 37 && !func_75135_a(slotStack, MAX + 1, MAX + 28, false))
                {
                    return null;
                }
            }
            else if (!func_75135_a(slotStack, MAX + 1, MAX + 37, false))
            {
                return null;
            }

            // A fully moved stack has size 0, so the slot is cleared rather than left holding an
            // empty stack.
            if (slotStack.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            // A null result tells the caller that the click moved nothing.
            if (slotStack.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, slotStack);
        }

        return stack;
    }

    /**
     * Fuel slot that admits one item only; the transfer method tests the same item, so the two
     * checks must change together.
     */
    class Fuel extends Slot
    {
        public Fuel(IInventory inventory, int index, int xPosition, int yPosition)
        {
            super(inventory, index, xPosition, yPosition);
        }

        @Override
        public boolean func_75214_a(ItemStack stack)
        {
            return stack.func_77973_b() == Items.field_151065_br;
        }
    }
}
