/*
 * Carries no data: the message is empty, and when it arrives the receiving client builds a new
 * GuiSelectTeam and hands it to the Minecraft instance to show.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.client.gui.GuiSelectTeam;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

public class MessageOpenGui extends AbstractMessage<MessageOpenGui>
{
    @Override
    public void fromBytes(ByteBuf buf)
    {
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
    }

    @Override
    public void receive()
    {
        displayScreen();
    }

    @SideOnly(Side.CLIENT)
    public void displayScreen()
    {
        Minecraft.func_71410_x().func_147108_a(new GuiSelectTeam());
    }
}
