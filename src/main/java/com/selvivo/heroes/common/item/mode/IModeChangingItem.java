/*
 * Lets an item step through its ModeState's enum modes by scrolling. The client picks the
 * neighbouring index and sends it as one byte through sendToServer. When the sender's world has
 * field_72995_K unset, receive stores that index on the stack and passes the old and new modes to
 * onChangeMode.
 */
package com.selvivo.heroes.common.item.mode;

import com.selvivo.heroes.client.hud.HudElementItemModeDial;
import com.selvivo.heroes.common.item.IScrollAction;
import com.selvivo.heroes.common.network.MessageItemTrigger;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

public interface IModeChangingItem<T extends Enum<T>> extends IScrollAction, MessageItemTrigger.IItemDataCallback {
    ModeState<T> getState();

    @Override
    @SideOnly(Side.CLIENT)
    default boolean hasScrollAction(EntityPlayer player, ItemStack stack)
    {
        return getState().test(player, stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    default void onScroll(EntityPlayer player, ItemStack stack, int scroll)
    {
        HudElementItemModeDial hud = getState().getHud();

        // Ignores scrolls until the dial's cooldown is back to 0; each accepted change sets it to
        // 3.
        if (hud.scrollCooldown == 0)
        {
            int index = getState().getIndex(stack);
            // Moves at most one step and clamps instead of wrapping: with two modes, +1 from index
            // 1 stays at 1 and nothing is sent.
            int i = getState().clamp(index + MathHelper.func_76125_a(scroll, -1, 1));

            if (index != i)
            {
                hud.scrollCooldown = 3;
                sendToServer(stack, buf -> buf.writeByte(i));
            }
        }
    }

    @Override
    default void receive(EntityPlayer sender, ItemStack stack, ByteBuf buf)
    {
        if (!sender.field_70170_p.field_72995_K)
        {
            T from = getState().get(stack);
            // Reads the byte unsigned; set clamps it and returns the index actually stored, and
            // from is read first so it still holds the previous mode.
            T to = getState().valueOf(getState().set(stack, buf.readByte() & 0xFF));

            onChangeMode(sender, stack, from, to);
        }
    }

    void onChangeMode(EntityPlayer player, ItemStack stack, T from, T to);
}
