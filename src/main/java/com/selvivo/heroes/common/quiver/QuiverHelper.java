package com.selvivo.heroes.common.quiver;

import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.FiskServerUtils;

import java.util.Objects;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class QuiverHelper
{
    public static boolean hasQuiver(EntityPlayer player)
    {
        return Vars.EQUIPPED_QUIVER.get(player) != null;
    }

    /**
     * Puts the contents of the quiver the player wears (the one in EQUIPPED_QUIVER_SLOT) into
     * EQUIPPED_QUIVER, for everyone to see; syncs only on a change. Run on the server every tick.
     */
    public static void updateEquippedQuiver(EntityPlayer player)
    {
        int slot = Vars.EQUIPPED_QUIVER_SLOT.get(player);
        // A negative slot means no quiver is worn.
        ItemStack stack = slot >= 0 ? FiskServerUtils.getStackInSlot(player, slot) : null;
        Quiver quiver = InventoryQuiver.FACTORY.matches(stack) ? new Quiver(player, stack) : null;

        // Objects.equals covers a null on either side, and Quiver compares packed values, so an
        // unchanged quiver is not resynced every tick.
        if (!Objects.equals(quiver, Vars.EQUIPPED_QUIVER.get(player)))
        {
            Vars.EQUIPPED_QUIVER.set(player, quiver).sync();
        }
    }
}
