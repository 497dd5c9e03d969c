/*
 * Sends an SFX type plus an opaque payload; on receipt the type's handler gets the world and a
 * fresh buffer over the payload bytes.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.world.sfx.SFXType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class MessageSFX extends AbstractMessage<MessageSFX>
{
    private SFXType type;
    private byte[] data;

    public MessageSFX()
    {
    }

    public MessageSFX(SFXType type, byte[] data)
    {
        this.type = type;
        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf data)
    {
        // The modulo maps any byte onto a valid constant; for example, byte 7 with 5 types selects
        // index 2. An ordinal above 255 cannot be written in one byte.
        type = SFXType.values()[(data.readByte() & 255) % SFXType.values().length];
        this.data = new byte[data.readableBytes()];
        data.readBytes(this.data);
    }

    @Override
    public void toBytes(ByteBuf data)
    {
        data.writeByte(type.ordinal());
        data.writeBytes(this.data);
    }

    @Override
    public void receive()
    {
        // copiedBuffer gives the handler its own buffer with its own read index.
        type.handler.accept(getWorld(), Unpooled.copiedBuffer(data));
    }
}
