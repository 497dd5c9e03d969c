package com.selvivo.heroes.common.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Captain America's shield. Held up with right-click, it blocks as a sword does.
 */
public class ItemCapsShield extends ItemUntextured
{
    public ItemCapsShield()
    {
        func_77625_d(1);
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.block;
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 72000;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        player.func_71008_a(stack, func_77626_a(stack));
        return stack;
    }
}
