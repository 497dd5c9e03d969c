/*
 * Defines a sword whose use is switched off: the use action is none, the use duration is zero, and
 * a right-click returns the stack unchanged without side effects.
 */
package com.selvivo.heroes.common.item.weapon;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemRuptureScythe extends ItemSwordSH
{
    public ItemRuptureScythe()
    {
        super(5f, 800);
    }

    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.none;
    }

    public int func_77626_a(ItemStack stack)
    {
        return 0;
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        return stack;
    }
}
