/*
 * An empty message: when it arrives, reload() calls func_72712_a on the Minecraft instance's
 * field_71438_f on the receiving client.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

public class MessageReloadChunks extends AbstractMessage<MessageReloadChunks>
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
        reload();
    }

    /**
     * Marked client-only so the server side needs no Minecraft class; no message field is used.
     */
    @SideOnly(Side.CLIENT)
    public void reload()
    {
        Minecraft.func_71410_x().field_71438_f.func_72712_a();
    }
}
