/*
 * Asks the suit augmentor container that a player has open to apply the upgrade for a button
 * index; nothing happens if another container is open.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.container.ContainerSuitAugmentor;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageSuitUpgrade extends AbstractMessage<MessageSuitUpgrade>
{
    private int id;
    private int index;

    public MessageSuitUpgrade()
    {
    }

    public MessageSuitUpgrade(EntityPlayer player, int buttonIndex)
    {
        this.id = player.func_145782_y();
        this.index = buttonIndex;
    }

    @Override
    public void fromBytes(ByteBuf data)
    {
        id = data.readInt();
        // The index is read as a signed byte, so values above 127 come back negative; for example,
        // 200 becomes -56.
        index = data.readByte();
    }

    @Override
    public void toBytes(ByteBuf data)
    {
        data.writeInt(id);
        data.writeByte(index);
    }

    @Override
    public void receive()
    {
        // On the server the player comes from the connection that sent the packet and the id is
        // ignored; on the client the id is looked up.
        EntityPlayer player = context.side.isServer() ? context.getServerHandler().field_147369_b : getPlayer(id);

        if (player != null && player.field_71070_bA instanceof ContainerSuitAugmentor)
        {
            ((ContainerSuitAugmentor) player.field_71070_bA).upgradeSuit(index);
        }
    }
}
