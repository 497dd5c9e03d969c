package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.recipe.pizza.FlavorAttributes;
import com.selvivo.heroes.common.recipe.pizza.Pizza;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

/**
 * A pizza, or a pizza box, as an item. The pizza is kept in the "Pizza" tag; the damage is the
 * metadata it is placed with (slices eaten; 8 is an empty box).
 */
public class ItemPizza extends ItemBlock
{
    public ItemPizza(Block block)
    {
        super(block);
        func_77625_d(1);
    }

    public static ItemStack set(ItemStack stack, Pizza pizza)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        // Replaces any pizza already stored. Other tags on the stack are kept, because an existing
        // compound is reused.
        stack.func_77978_p().func_74782_a("Pizza", pizza.writeToNBT(new NBTTagCompound()));
        return stack;
    }

    /**
     * Null when the stack holds no pizza.
     */
    public static Pizza get(ItemStack stack)
    {
        // Tag type 10 is a compound, so a "Pizza" tag of any other type reads as no pizza. A null
        // stack also gives null.
        return stack != null && stack.func_77942_o() && stack.func_77978_p().func_150297_b("Pizza", 10) ? Pizza.readFromNBT(stack.func_77978_p().func_74775_l("Pizza")) : null;
    }

    @Override
    public int func_77647_b(int damage)
    {
        // The damage becomes the placement metadata, so a partly eaten pizza is placed with the
        // same slices gone.
        return damage;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
        Pizza pizza = get(stack);

        if (pizza != null)
        {
            // Toppings are listed first in gray, then one green line for each flavor in the
            // pizza's flavor value.
            for (ItemStack topping : pizza.stacks)
            {
                list.add(EnumChatFormatting.GRAY + topping.func_82833_r());
            }

            for (String flavor : FlavorAttributes.getFlavors(pizza.flavor))
            {
                list.add(EnumChatFormatting.DARK_GREEN + StatCollector.func_74838_a("tooltip.pizza.flavor." + flavor));
            }
        }
    }
}
