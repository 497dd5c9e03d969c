/*
 * Sends a tile entity's position and a free-form byte payload. The sender's writer fills a
 * temporary buffer, whose readable bytes are stored in the message. On receipt, the tile at that
 * position in the receiving player's world gets the bytes through ITileDataCallback, along with
 * the player.
 */
package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

/**
 * Hands bytes to a tile entity on the other side, typically from its screen on the client to the
 * server.
 */
public class MessageTileTrigger extends AbstractMessage<MessageTileTrigger>
{
    private int x, y, z;
    private byte[] data;

    public MessageTileTrigger()
    {
    }

    public MessageTileTrigger(TileEntity tile, Consumer<ByteBuf> writer)
    {
        x = tile.field_145851_c;
        y = tile.field_145848_d;
        z = tile.field_145849_e;

        ByteBuf buf = Unpooled.buffer();
        writer.accept(buf);
        data = new byte[buf.readableBytes()];
        buf.readBytes(data);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        // There is no length prefix: the payload is everything that follows the three coordinates.
        data = new byte[buf.readableBytes()];
        buf.readBytes(data);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeBytes(data);
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer();
        TileEntity tile = player.field_70170_p.func_147438_o(x, y, z);

        // Tiles that do not implement the callback ignore the message.
        if (tile instanceof ITileDataCallback)
        {
            ((ITileDataCallback) tile).receive(player, Unpooled.wrappedBuffer(data));
        }
    }

    public interface ITileDataCallback
    {
        void receive(EntityPlayer sender, ByteBuf buf);
    }
}
