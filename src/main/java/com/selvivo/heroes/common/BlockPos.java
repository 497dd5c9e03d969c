package com.selvivo.heroes.common;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.MovingObjectPosition;

/**
 * The coordinates of one block.
 */
public final class BlockPos
{
    /**
     * equals and hashCode are not overridden, so two positions with the same coordinates are
     * different objects and different keys.
     */
    public final int x, y, z;

    public BlockPos(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Null unless the trace hit a block.
     */
    public static BlockPos from(MovingObjectPosition mop)
    {
        // A null result, or one that hit anything other than a block, gives null.
        if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
        {
            return new BlockPos(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
        }

        return null;
    }

    /**
     * A flag comes first, so a null position is sent too.
     */
    public static void toBytes(ByteBuf buf, BlockPos pos)
    {
        // fromBytes reads in this order: flag, then x, y, z. That is 13 bytes for a position and 1
        // byte for null.
        buf.writeBoolean(pos != null);

        if (pos != null)
        {
            buf.writeInt(pos.x);
            buf.writeInt(pos.y);
            buf.writeInt(pos.z);
        }
    }

    public static BlockPos fromBytes(ByteBuf buf)
    {
        // Arguments evaluate left to right, so the three reads come back as x, y, z.
        return buf.readBoolean() ? new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()) : null;
    }
}
