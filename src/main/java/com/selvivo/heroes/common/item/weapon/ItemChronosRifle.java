package com.selvivo.heroes.common.item.weapon;

import net.minecraft.item.ItemStack;

/**
 * A two-handed energy rifle. It fires the same bolts as Rip Hunter's gun, held to the shoulder,
 * with a closer scope.
 */
public class ItemChronosRifle extends ItemRipHuntersGun
{
    @Override
    public float getScopeZoom(ItemStack stack)
    {
        // A fixed zoom for every stack, in place of the parent's value.
        return 0.3F;
    }
}
