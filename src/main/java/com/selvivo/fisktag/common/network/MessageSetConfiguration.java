/*
 * Sends a configuration key, or null, and on receipt passes it to setConfig on the FTMapData of
 * the receiving world.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class MessageSetConfiguration extends AbstractMessage<MessageSetConfiguration>
{
    private String key;

    public MessageSetConfiguration()
    {
    }

    public MessageSetConfiguration(String key)
    {
        this.key = key;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        key = ByteBufUtils.readUTF8String(buf);

        // An empty string stands for null, mirroring toBytes, so null reaches setConfig and an
        // empty key cannot be told apart from null.
        if (key.isEmpty())
        {
            key = null;
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, key != null ? key : "");
    }

    @Override
    public void receive()
    {
        FTMapData.get(getWorld()).setConfig(key);
    }
}
