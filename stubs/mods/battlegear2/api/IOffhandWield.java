// Stand-in for Battlegear 2 (not the real class): only what the mods use, written from their callers.
package mods.battlegear2.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IOffhandWield
{
    boolean isOffhandWieldable(ItemStack stack, EntityPlayer player);
}
