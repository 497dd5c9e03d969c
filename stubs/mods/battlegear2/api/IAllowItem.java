// Stand-in for Battlegear 2 (not the real class): only what the mods use, written from their callers.
package mods.battlegear2.api;

import net.minecraft.item.ItemStack;

public interface IAllowItem
{
    boolean allowOffhand(ItemStack mainhand, ItemStack offhand);
}
