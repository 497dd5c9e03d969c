/*
 * Container for the suit fabricator tile: a 5-by-2 grid of input slots, a slot holding a single
 * suit drive, a slot for suit cores, then the player's inventory. The tile's printTime is mirrored
 * to clients as progress-bar id 0, sent in full when a listener joins and afterwards only when it
 * differs from the value seen on the previous sync pass. Shift-clicks route drives and cores to
 * their own slots and other player items into the grid.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerSuitFabricator extends ContainerBasic<TileEntitySuitFabricator>
{
    /**
     * printTime as seen on the last sync pass, used to skip resending an unchanged value.
     */
    private int lastPrintTime;

    public ContainerSuitFabricator(InventoryPlayer inventory, TileEntitySuitFabricator tile)
    {
        super(tile);
        int i;

        // Tile slots 0 to 9 in two rows of five, 18 pixels apart: slot 7 lands in column 2 of row
        // 1, at 89,36.
        for (i = 0; i < 10; ++i)
        {
            func_75146_a(new Slot(tile, i, 53 + i % 5 * 18, 18 + i / 5 * 18));
        }

        // Tile slot 10 holds at most one item and accepts only suit drives.
        func_75146_a(new Slot(tile, 10, 13, 66)
        {
            @Override
            public int func_75219_a()
            {
                return 1;
            }

            @Override
            public boolean func_75214_a(ItemStack stack)
            {
                return stack.func_77973_b() == ModItems.suitDrive;
            }
        });

        // Tile slot 11 accepts only suit cores, up to a full stack of 64.
        func_75146_a(new Slot(tile, 11, 147, 18)
        {
            @Override
            public int func_75219_a()
            {
                return 64;
            }

            @Override
            public boolean func_75214_a(ItemStack stack)
            {
                return stack.func_77973_b() == ModItems.suitCore;
            }
        });

        // Player slots start at container index 12.
        addPlayerInventory(inventory, 16);
    }

    @Override
    public void func_75132_a(ICrafting icrafting)
    {
        super.func_75132_a(icrafting);
        // A joining listener gets the current printTime at once.
        icrafting.func_71112_a(this, 0, tileentity.printTime);
    }

    @Override
    public void func_75142_b()
    {
        super.func_75142_b();

        for (Object crafter : field_75149_d)
        {
            ICrafting icrafting = (ICrafting) crafter;

            // Compared for each crafter but stored only after the loop, so every listener receives
            // the same change in one pass.
            if (lastPrintTime != tileentity.printTime)
            {
                icrafting.func_71112_a(this, 0, tileentity.printTime);
            }
        }

        lastPrintTime = tileentity.printTime;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_75137_b(int key, int value)
    {
        if (key == 0)
        {
            // On the client the value is written straight into the local tile.
            tileentity.printTime = value;
        }
    }

    public ItemStack func_82846_b(EntityPlayer player, int slotId)
    {
        ItemStack stack = null;
        Slot slot = (Slot) field_75151_b.get(slotId);

        // Index bounds: grid 0 to 9, drive 10, core 11 (MAX), player slots from 12 up to 47.
        final int INPUT_MIN = 0;
        final int INPUT_MAX = INPUT_MIN + 9;
        final int MAX = INPUT_MAX + 2;

        if (slot != null && slot.func_75216_d())
        {
            ItemStack stack1 = slot.func_75211_c();
            stack = stack1.func_77946_l();

            if (slotId > MAX)
            {
                // Drives go to slot 10 and cores to slot 11; any other player item is merged into
                // grid slots 0 to 9.
                if (stack1.func_77973_b() == ModItems.suitDrive)
                {
                    if (!func_75135_a(stack1, MAX - 1, MAX, false))
                    {
                        return null;
                    }
                }
                else if (stack1.func_77973_b() == ModItems.suitCore)
                {
                    if (!func_75135_a(stack1, MAX, MAX + 1, false))
                    {
                        return null;
                    }
                }
                else if (slotId >= MAX + 1 && slotId < MAX + 37)
                {
                    if (!func_75135_a(stack1, INPUT_MIN, INPUT_MAX + 1, false))
                    {
                        return null;
                    }
                }
                else if (slotId >= MAX + 28 && slotId < MAX + 37)
                {
                    if (!func_75135_a(stack1, MAX + 1, MAX + 28, false))
                    {
                        return null;
                    }
                }
            }
            else if (!func_75135_a(stack1, MAX + 1, MAX + 37, false))
            {
                return null;
            }

            if (stack1.field_77994_a == 0)
            {
                slot.func_75215_d((ItemStack) null);
            }
            else
            {
                slot.func_75218_e();
            }

            // Nothing moved, so null tells the caller to stop.
            if (stack1.field_77994_a == stack.field_77994_a)
            {
                return null;
            }

            slot.func_82870_a(player, stack1);
        }

        return stack;
    }
}
