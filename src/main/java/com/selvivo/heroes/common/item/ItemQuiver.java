/*
 * Quiver item with two variants, selected by metadata: 0 is plain and any value above 0 is "auto".
 * Both variants open the quiver GUI on use and can be placed on any display stand. While an auto
 * quiver sits in a player's inventory and is not being held, the server side pulls items into it.
 * Every eighth tick it moves one accepted item at a time from the player's main inventory.
 * Metadata also picks the name suffix and the icon.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.container.ContainerItem;
import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

public class ItemQuiver extends Item implements IEquipmentItem
{
    @SideOnly(Side.CLIENT)
    private IIcon iconAuto;

    public ItemQuiver()
    {
        func_77625_d(1);
        func_77627_a(true);
    }

    @Override
    public boolean func_77616_k(ItemStack stack)
    {
        return true;
    }

    /**
     * Fixed value of 10, the same for every quiver stack.
     */
    @Override
    public int func_77619_b()
    {
        return 10;
    }

    @Override
    public boolean canEquip(ItemStack stack, TileEntityDisplayStandBase tile)
    {
        return true;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean currentlyHeld)
    {
        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer)entity;

            // Ensures the stack has a tag before anything else, even on the client and for the
            // plain variant.
            if (!stack.func_77942_o())
            {
                stack.func_77982_d(new NBTTagCompound());
            }

            // Runs only when field_72995_K is false, the quiver is not in the current slot, and
            // the variant is auto.
            if (!player.field_70170_p.field_72995_K && !currentlyHeld && stack.func_77960_j() > 0)
            {
                // field_70173_aa % 8 == 0 limits the pull to one tick in eight: 16 runs, 17 to 23
                // do not. It is skipped while the player's open container is a ContainerItem for
                // this slot, presumably so the open GUI is not changed underneath it.
                if (player.field_70173_aa % 8 == 0 && !ContainerItem.isInstance(player.field_71070_bA, slot))
                {
                    InventoryQuiver quiver = InventoryQuiver.FACTORY.create(player, slot);

                    for (int i = 0; i < player.field_71071_by.field_70462_a.length; i++)
                    {
                        ItemStack invStack = player.field_71071_by.field_70462_a[i];

                        // Slot 0 validity check decides whether the quiver accepts this kind of
                        // item.
                        if (invStack != null && quiver.func_94041_b(0, invStack))
                        {
                            // Offers a one-item copy so the source stack is changed only after the
                            // quiver has taken it.
                            ItemStack singleStack = invStack.func_77946_l();
                            singleStack.field_77994_a = 1;

                            if (quiver.addItemStackToInventory(singleStack))
                            {
                                // Decrements the source and clears the slot once it reaches zero,
                                // so no empty stack is left behind.
                                if (--invStack.field_77994_a <= 0)
                                {
                                    player.field_71071_by.field_70462_a[i] = null;
                                }

                                // Returns after the first successful transfer, so at most one item
                                // moves per run. A rejected copy falls through to the next slot.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        InventoryQuiver.FACTORY.openGui(player);
        return stack;
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        // Any metadata above 0 adds ".auto", matching the icon choice in func_77617_a.
        return super.func_77667_c(stack) + (stack.func_77960_j() > 0 ? ".auto" : "");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item, 1, 0));
        list.add(new ItemStack(item, 1, 1));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int damage)
    {
        // field_77791_bV is the icon filled by the superclass registration, and iconAuto the extra
        // "_auto" texture.
        return damage > 0 ? iconAuto : field_77791_bV;
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        // Superclass registration must run too, because the plain variant's icon comes from it.
        super.func_94581_a(iconRegister);
        iconAuto = iconRegister.func_94245_a(func_111208_A() + "_auto");
    }
}
