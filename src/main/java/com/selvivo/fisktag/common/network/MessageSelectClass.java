/*
 * Carries a player's chosen class index and alternate index as two bytes. On receipt the sender's
 * player is taken from the server handler of the message context, and both values are written into
 * that player's FTPlayerData.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageSelectClass extends AbstractMessage<MessageSelectClass>
{
    private int index;
    private int alt;

    public MessageSelectClass()
    {
    }

    public MessageSelectClass(int index, int alt)
    {
        this.index = index;
        this.alt = alt;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Masking with 0xFF reads each byte unsigned, so 0 to 255 survive the trip; an index of
        // 256 would be written as 0.
        index = buf.readByte() & 0xFF;
        alt = buf.readByte() & 0xFF;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(index);
        buf.writeByte(alt);
    }

    @Override
    public void receive()
    {
        // The player comes from the server handler, so this only works where the message arrives
        // on the server.
        EntityPlayer sender = context.getServerHandler().field_147369_b;
        FTPlayerData data = FTPlayerData.getData(sender);

        data.classIndex = index;
        data.classAltIndex = alt;
    }
}
