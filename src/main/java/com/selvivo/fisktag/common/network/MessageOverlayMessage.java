/*
 * Sends a chat component to a client, to be shown in one overlay slot for a number of ticks.
 * toBytes writes the slot as one byte, then ticks as an int, then the component serialized to a
 * UTF-8 string, and fromBytes reads them back in that same order. On receipt the component is
 * turned into a string with func_150254_d and passed with the slot and ticks to
 * ClientProxyFT.GUI_OVERLAY.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.IChatComponent;

public class MessageOverlayMessage extends AbstractMessage<MessageOverlayMessage>
{
    private IChatComponent message;
    private int slot;
    private int ticks;

    public MessageOverlayMessage()
    {
    }

    public MessageOverlayMessage(int slot, IChatComponent message, int ticks)
    {
        this.slot = slot;
        this.message = message;
        this.ticks = ticks;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Only the low 8 bits of slot are written, and readByte sign-extends, so a slot of 200
        // comes back as -56.
        slot = buf.readByte();
        ticks = buf.readInt();
        message = IChatComponent.Serializer.func_150699_a(ByteBufUtils.readUTF8String(buf));
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(slot);
        buf.writeInt(ticks);
        ByteBufUtils.writeUTF8String(buf, IChatComponent.Serializer.func_150696_a(message));
    }

    @Override
    public void receive()
    {
        addMessage();
    }

    @SideOnly(Side.CLIENT)
    public void addMessage()
    {
        // Runs only on the client; message must be non-null here, because fromBytes always fills
        // it.
        ClientProxyFT.GUI_OVERLAY.addMessage(slot, message.func_150254_d(), ticks);
    }
}
