package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.util.SHHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A player swung the item in their off hand; the server swings it too and tells everyone else in
 * the dimension.
 */
public class MessageSwingOffhand extends AbstractMessage<MessageSwingOffhand>
{
    /**
     * Entity id of the player who swung.
     */
    private int id;

    /**
     * Used when a message arrives; fromBytes then fills the id.
     */
    public MessageSwingOffhand()
    {
    }

    public MessageSwingOffhand(EntityPlayer player)
    {
        id = player.func_145782_y();
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getSender(id);

        // The swinging player's own client already swung when the message was sent.
        if (player != null && (context.side.isServer() || !FiskHeroes.proxy.isClientPlayer(player)))
        {
            SHHelper.swingOffhandItem(player);

            // Only the server relays, so a copy that reaches a client is never sent on.
            if (context.side.isServer())
            {
                SHNetworkManager.wrapper.sendToDimension(new MessageSwingOffhand(player), player.field_71093_bK);
            }
        }
    }
}
