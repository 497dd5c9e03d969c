package com.selvivo.heroes.common.interaction;

import io.netty.buffer.ByteBuf;

/**
 * What caused an interaction: the input type and three numbers whose meaning depends on it (the
 * clicked block for block clicks; the ticks held and the key index for key releases).
 */
public class InteractionInfo
{
    public final InteractionType type;
    public final int x;
    public final int y;
    public final int z;

    public InteractionInfo(InteractionType type, int x, int y, int z)
    {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public InteractionInfo(ByteBuf buf)
    {
        // The type byte is read unsigned, and an ordinal outside the enum becomes the first type.
        // Fields are read in the order toBytes writes them.
        this(InteractionType.get(buf.readByte() & 0xFF), buf.readInt(), buf.readInt(), buf.readInt());
    }

    public void toBytes(ByteBuf buf)
    {
        // The ordinal travels in one byte, so at most 256 types fit.
        buf.writeByte(type.ordinal());
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
    }

    @Override
    public String toString()
    {
        return "InteractionInfo [type=" + type + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
