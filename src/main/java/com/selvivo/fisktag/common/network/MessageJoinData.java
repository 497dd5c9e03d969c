/*
 * Wraps an FTJoinData for sending: the one-argument constructor keeps it for toBytes, the empty
 * one lets fromBytes rebuild it from the buffer, and receive then hands it to accept with the
 * player from getPlayer.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTJoinData;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

/**
 * Carries a player's FiskTag snapshot to the client when it joins a world.
 */
public class MessageJoinData extends AbstractMessage<MessageJoinData>
{
    private FTJoinData data;

    public MessageJoinData()
    {
    }

    public MessageJoinData(FTJoinData data)
    {
        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        data = new FTJoinData(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        data.toBytes(buf);
    }

    @Override
    public void receive()
    {
        data.accept(getPlayer());
    }
}
