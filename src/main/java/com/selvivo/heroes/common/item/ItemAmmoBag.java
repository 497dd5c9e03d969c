/*
 * Ammo bag item that opens its inventory GUI on use, lists its contents in the tooltip, and always
 * shows a bar based on how full the bag is. getActiveInventory is shared by the bar and the
 * tooltip: it returns the inventory of the player's open container when that container holds this
 * exact stack, and otherwise builds a new one from the stack through the factory. It can always be
 * equipped on a display stand.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.container.ContainerItem;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemAmmoBag extends Item implements IEquipmentItem
{
    public ItemAmmoBag()
    {
        func_77625_d(1);
    }

    @Override
    public double getDurabilityForDisplay(ItemStack stack)
    {
        // The bar needs the local player, so on the server side it returns 0 and the real value is
        // computed only on the client.
        if (FMLCommonHandler.instance().getSide().isClient())
        {
            return getDurabilityForDisplayClient(stack);
        }

        return 0;
    }

    @SideOnly(Side.CLIENT)
    private double getDurabilityForDisplayClient(ItemStack stack)
    {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        // The bar shows free space, one minus fullness, so an inventory 25% full shows 0.75.
        return 1 - FiskServerUtils.getInventoryFullness(getActiveInventory(player, stack));
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack)
    {
        return true;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        // The GUI is opened through the factory on every use, and the stack is returned unchanged.
        InventoryAmmoBag.FACTORY.openGui(player);
        return stack;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean flag)
    {
        InventoryAmmoBag inventory = getActiveInventory(player, stack);

        // One tooltip line per occupied slot, as the stack size, then "x", then the display name,
        // such as "12x Arrow"; empty slots are skipped.
        for (int i = 0; i < inventory.func_70302_i_(); i++)
        {
            ItemStack stack1 = inventory.func_70301_a(i);

            if (stack1 != null)
            {
                list.add(String.format("%sx %s", stack1.field_77994_a, stack1.func_82833_r()));
            }
        }
    }

    @Override
    public boolean canEquip(ItemStack stack, TileEntityDisplayStandBase tile)
    {
        return true;
    }

    public static InventoryAmmoBag getActiveInventory(EntityPlayer player, ItemStack stack)
    {
        if (player.field_71070_bA instanceof ContainerItem)
        {
            ContainerItem container = (ContainerItem) player.field_71070_bA;

            // The identity check (==) ties the open container to this very stack, so a different
            // bag in view is not shown with another bag's contents.
            if (container.inventory instanceof InventoryAmmoBag && ((InventoryAmmoBag) container.inventory).getContainerItem() == stack)
            {
                return (InventoryAmmoBag) container.inventory;
            }
        }

        // Otherwise a new inventory is created from the stack through InventoryAmmoBag.FACTORY.
        return InventoryAmmoBag.FACTORY.create(player, stack);
    }
}
