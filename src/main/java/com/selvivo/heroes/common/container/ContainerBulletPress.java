/*
 * Runs a bullet press screen in which a one-by-three crafting grid feeds a result slot at index 0,
 * and player slots follow from index 4. Each change to the grid rebuilds the result from the tip,
 * casing and propellant. A result appears only when the propellant's power does not exceed the
 * casing's tolerance. The grid belongs to the open screen rather than the tile, so when the screen
 * closes on the server its contents go back to the player. Shift-clicks route each ingredient type
 * to its own grid slot.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ContainerBulletPress extends ContainerBasic<TileEntityBulletPress>
{
    public static final int OUTPUT = 0;
    /**
     * One column of three; container slots 1 to 3 map in order to grid indices 0 to 2.
     */
    public InventoryCrafting craftMatrix = new InventoryCrafting(this, 1, 3);
    public IInventory craftResult = new InventoryCraftResult();

    public ContainerBulletPress(InventoryPlayer inventoryPlayer, TileEntityBulletPress tile)
    {
        super(tile);

        func_75146_a(new SlotBulletPress(tile, inventoryPlayer.field_70458_d, craftMatrix, craftResult, OUTPUT, 112, 22));

        for (int i = 0; i < 3; ++i)
        {
            func_75146_a(new Slot(craftMatrix, i, 52, 18 + i * 18));
        }

        addPlayerInventory(inventoryPlayer, 2);
        // Called once here so the result slot is correct from the start, before any grid slot
        // changes.
        func_75130_a(craftMatrix);
    }

    @Override
    public void func_75130_a(IInventory inventory)
    {
        Bullet bullet = Bullet.fromCrafting(craftMatrix);
        ItemStack stack = null;

        // For example, propellant power 3 with casing tolerance 3 gives a result, while power 4
        // gives none and clears the result slot.
        if (bullet != null && bullet.getPropellant().power <= bullet.getCasing().tolerance)
        {
            // Each valid grid produces a stack of 8 bullets.
            stack = bullet.create(8);
        }

        craftResult.func_70299_a(0, stack);
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        super.func_75134_a(player);

        // Only the server removes the grid contents and drops them for the player.
        if (!worldObj.field_72995_K)
        {
            for (int i = 0; i < craftMatrix.func_70302_i_(); ++i)
            {
                // Each grid slot is emptied as it is read, so the grid holds nothing once the
                // screen has closed.
                ItemStack stack = craftMatrix.func_70304_b(i);

                if (stack != null)
                {
                    player.func_71019_a(stack, false);
                }
            }
        }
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
            // MAX is the last grid slot, so player slots run from 4 up to but not including 40.
            final int MAX = 3;

            if (slotId == OUTPUT)
            {
                if (!func_75135_a(slotStack, MAX + 1, MAX + 37, true))
                {
                    return null;
                }

                slot.func_75220_a(slotStack, stack);
            }
            else if (slotId > MAX)
            {
                Item item = slotStack.func_77973_b();

                // The conditions short-circuit: a tip tries slot 1, a casing slot 2 and a
                // propellant slot 3. If an item's own slot can't take it, the next type check is
                // tried, and the click returns null when nothing places it.
                if (BulletTip.REGISTRY.getItems().contains(item) && func_75135_a(slotStack, 1, 2, false) || BulletCasing.REGISTRY.getItems().contains(item)
                        && func_75135_a(slotStack, 2, 3, false) || BulletPropellant.REGISTRY.getItems().contains(item) && func_75135_a(slotStack, 3, 4, false))
                {
                    ;
                }
                else
                {
                    return null;
                }
            }
            else if (!func_75135_a(slotStack, MAX + 1, MAX + 37, false))
            {
                return null;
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

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot)
    {
        // Leaves the result inventory out of stack gathering, so only the result slot's own take
        // handling removes bullets from it.
        return slot.field_75224_c != craftResult && super.func_94530_a(stack, slot);
    }
}
