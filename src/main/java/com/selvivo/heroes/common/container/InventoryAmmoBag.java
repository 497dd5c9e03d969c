/*
 * Item-backed five-slot inventory for the ammo bag, which holds only bullets in stacks of up to
 * 64. The factory builds it from a stack or an inventory slot and recognises ammo bag items.
 * Static helpers pack an equipped bag's slot and enchantment flag into one byte, and read that
 * byte from the player's EQUIPPED_AMMO_BAG var to find the equipped bag and open its inventory.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.client.gui.GuiAmmoBag;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class InventoryAmmoBag extends InventoryItem<InventoryAmmoBag>
{
    /**
     * Recognises bags by item; the two constructor references cover creation from a stack and from
     * a slot.
     */
    public static final InventoryItemFactory<InventoryAmmoBag> FACTORY = new InventoryItemFactory<InventoryAmmoBag>(InventoryAmmoBag::new, InventoryAmmoBag::new, t -> t.func_77973_b() == ModItems.ammoBag);

    private InventoryAmmoBag(EntityPlayer player, ItemStack stack)
    {
        super(player, stack);
    }

    private InventoryAmmoBag(EntityPlayer player, int slot)
    {
        super(player, slot);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public GuiContainer createGui(InventoryPlayer inventory)
    {
        return new GuiAmmoBag(inventory, this);
    }

    /**
     * Index of the first slot holding a bullet, limited to bullets equal to preferred when that is
     * not null; -1 when none matches.
     */
    public int getNextBullet(Bullet preferred)
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            ItemStack stack = stacks[i];

            if (stack != null && stack.func_77973_b() == ModItems.bullet)
            {
                if (preferred == null || preferred.equals(Bullet.get(stack)))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public String func_145825_b()
    {
        return "gui.ammo_bag";
    }

    @Override
    public int func_70302_i_()
    {
        return 5;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public boolean isItemValid(ItemStack stack)
    {
        return stack.func_77973_b() == ModItems.bullet;
    }

    /**
     * Slot in the low seven bits plus 0x80 when the stack is enchanted: slot 3 of an enchanted bag
     * gives 0x83. -1 when there is no stack or no slot.
     */
    public static byte pack(ItemStack stack, int slot)
    {
        return (byte) (stack == null || slot == -1 ? -1 : slot | (stack.func_77948_v() ? 0x80 : 0));
    }

    public static byte pack(EntityPlayer player)
    {
        byte slot = FACTORY.locate(player);
        // -1 when the factory finds no bag on the player.
        return slot == -1 ? -1 : pack(FiskServerUtils.getStackInSlot(player, slot), slot);
    }

    public static boolean hasEquipped(Entity entity)
    {
        return Vars.EQUIPPED_AMMO_BAG.get(entity) != -1;
    }

    public static ItemStack getEquipped(EntityPlayer player)
    {
        byte slot = Vars.EQUIPPED_AMMO_BAG.get(player);
        // Masks off the enchantment bit to get the slot back.
        return slot == -1 ? null : FiskServerUtils.getStackInSlot(player, slot & 0x7F);
    }

    public static InventoryAmmoBag getInventory(EntityPlayer player)
    {
        ItemStack stack = getEquipped(player);
        // null when no bag is equipped.
        return stack != null ? FACTORY.create(player, stack) : null;
    }
}
