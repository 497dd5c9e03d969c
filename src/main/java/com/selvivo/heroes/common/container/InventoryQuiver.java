/*
 * Provides a five-slot quiver inventory on the quiver item that accepts only trick arrows. Its
 * per-slot limit grows with the capacity enchantment. getCurrentArrow and consumeArrowItemStack
 * pick the same slot: the player's SELECTED_ARROW index when it points at a filled slot, otherwise
 * the first filled slot.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.client.gui.GuiQuiver;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.enchantment.SHEnchantments;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class InventoryQuiver extends InventoryItem<InventoryQuiver>
{
    /**
     * Both constructors are supplied so the factory can build a quiver from a slot or from a
     * stack.
     */
    public static final InventoryItemFactory<InventoryQuiver> FACTORY = new InventoryItemFactory<>(InventoryQuiver::new, InventoryQuiver::new, t -> t.func_77973_b() == ModItems.quiver);

    private InventoryQuiver(EntityPlayer player, ItemStack stack)
    {
        super(player, stack);
    }

    private InventoryQuiver(EntityPlayer player, int slot)
    {
        super(player, slot);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public GuiContainer createGui(InventoryPlayer inventory)
    {
        return new GuiQuiver(inventory, this);
    }

    public ItemStack getCurrentArrow()
    {
        int slot = getFirstSlotID();
        int selected = Vars.SELECTED_ARROW.get(thePlayer).byteValue();

        if (selected >= 0 && selected < stacks.length && stacks[selected] != null)
        {
            slot = selected;
        }

        // When every slot is empty this falls back to slot 0, so the result is null.
        if (slot < 0)
        {
            slot = 0;
        }

        return func_70301_a(slot);
    }

    public void consumeArrowItemStack()
    {
        int slot = getFirstSlotID();
        int selected = Vars.SELECTED_ARROW.get(thePlayer).byteValue();

        if (selected >= 0 && selected < stacks.length && stacks[selected] != null)
        {
            slot = selected;
        }

        // Nothing happens when all slots are empty. Otherwise one arrow is removed, an emptied
        // slot is cleared and the change is saved to the item.
        if (slot >= 0)
        {
            if (--stacks[slot].field_77994_a <= 0)
            {
                stacks[slot] = null;
            }

            func_70296_d();
        }
    }

    @Override
    public String func_145825_b()
    {
        return "gui.quiver";
    }

    @Override
    public int func_70302_i_()
    {
        return 5;
    }

    @Override
    public int func_70297_j_()
    {
        ItemStack stack = getContainerItem();
        // The limit is 16 per slot plus 16 per capacity level, so level 2 gives 48. It is 16 when
        // no container item is found.
        return stack != null ? 16 + 16 * EnchantmentHelper.func_77506_a(SHEnchantments.capacity.field_77352_x, stack) : 16;
    }

    @Override
    public boolean isItemValid(ItemStack stack)
    {
        return stack.func_77973_b() == ModItems.trickArrow;
    }
}
