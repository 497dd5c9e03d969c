/*
 * Acts as an output slot for the bullet press that players can take from but never place into. It
 * counts the items taken in amountCrafted and passes that count to the stack's func_77980_a. On
 * pickup it fires the crafting event and has the tile entity press on the server. It then uses up
 * one of each ingredient in the craft matrix and returns their container items.
 */
package com.selvivo.heroes.common.container;

import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;

public class SlotBulletPress extends Slot
{
    private final TileEntityBulletPress tileentity;
    private final EntityPlayer thePlayer;
    private final IInventory craftMatrix;
    private int amountCrafted;

    public SlotBulletPress(TileEntityBulletPress tile, EntityPlayer player, IInventory matrix, IInventory result, int id, int x, int y)
    {
        super(result, id, x, y);
        tileentity = tile;
        thePlayer = player;
        craftMatrix = matrix;
    }

    @Override
    public boolean func_75214_a(ItemStack stack)
    {
        return false;
    }

    @Override
    public ItemStack func_75209_a(int amount)
    {
        if (func_75216_d())
        {
            // Counts no more than the slot holds, since no more than that can be taken.
            amountCrafted += Math.min(amount, func_75211_c().field_77994_a);
        }

        return super.func_75209_a(amount);
    }

    @Override
    protected void func_75210_a(ItemStack stack, int amount)
    {
        amountCrafted += amount;
        func_75208_c(stack);
    }

    @Override
    protected void func_75208_c(ItemStack stack)
    {
        stack.func_77980_a(thePlayer.field_70170_p, thePlayer, amountCrafted);
        // The count is reset so each report covers only the items taken since the last one.
        amountCrafted = 0;
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack stack)
    {
        FMLCommonHandler.instance().firePlayerCraftingEvent(player, stack, craftMatrix);
        func_75208_c(stack);

        if (!thePlayer.field_70170_p.field_72995_K)
        {
            tileentity.press();
        }

        for (int i = 0; i < craftMatrix.func_70302_i_(); ++i)
        {
            ItemStack ingredient = craftMatrix.func_70301_a(i);

            if (ingredient != null)
            {
                // One item is taken from each filled ingredient slot.
                craftMatrix.func_70298_a(i, 1);

                if (ingredient.func_77973_b().hasContainerItem(ingredient))
                {
                    ItemStack remainder = ingredient.func_77973_b().getContainerItem(ingredient);

                    // A damageable remainder already past its max damage is destroyed through
                    // PlayerDestroyItemEvent instead of being returned.
                    if (remainder != null && remainder.func_77984_f() && remainder.func_77960_j() > remainder.func_77958_k())
                    {
                        MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(thePlayer, remainder));
                    }
                    else if (!ingredient.func_77973_b().func_77630_h(ingredient) || !thePlayer.field_71071_by.func_70441_a(remainder))
                    {
                        // This is reached when func_77630_h is false or the player's inventory
                        // refuses the remainder. The remainder goes back into the grid if the
                        // ingredient slot was emptied, as with an ingredient of size 1. With size
                        // 3 the slot still holds 2, so the player drops the remainder instead.
                        if (craftMatrix.func_70301_a(i) == null)
                        {
                            craftMatrix.func_70299_a(i, remainder);
                        }
                        else
                        {
                            thePlayer.func_71019_a(remainder, false);
                        }
                    }
                }
            }
        }
    }
}
