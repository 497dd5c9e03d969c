/*
 * Carries one player's whole mod state from the server to clients, together with the server's
 * arrow type count. The constructor captures it, toBytes and fromBytes move it in one fixed order,
 * and receive merges it into the local copy of that player's data.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.SHEntityData;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.type.DataManager;
import com.selvivo.heroes.common.data.var.DataVar;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The whole state of one player, sent when the player joins, respawns or changes dimension, and
 * when the player's status effects change. Also carries how many arrow types the server has.
 */
public class MessageSyncPlayer extends MessageSyncBase<MessageSyncPlayer>
{
    private int id;
    private int serverArrows;

    public MessageSyncPlayer()
    {
    }

    public MessageSyncPlayer(EntityPlayer player)
    {
        super(player);
        id = player.func_145782_y();
        // The count rides along with every player sync, so a client learns it on the first sync it
        // gets.
        serverArrows = DataManager.serverArrows;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The read order has to mirror toBytes: id, arrow count, then the base class's fields.
        id = buf.readInt();
        serverArrows = buf.readShort();
        super.fromBytes(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        // Only two bytes go on the wire, and fromBytes reads them back as a signed short.
        buf.writeShort(serverArrows);
        super.toBytes(buf);
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer(id);

        if (player != null)
        {
            SHPlayerData data = SHPlayerData.getData(player);
            SHEntityData entityData = SHEntityData.getData(player);

            // Entries are merged one at a time, so keys the message lacks keep their local values.
            // The fields below are replaced whole.
            for (Map.Entry<DataVar, Object> e : dataContainer)
            {
                data.dataContainer.put(e.getKey(), e.getValue());
            }

            data.wornSuit = wornSuit;
            data.arrowCollection = arrowCollection;
            data.vanityCollection = vanityCollection;
            entityData.activeEffects = activeEffects;
            entityData.temperature = temperature;
        }

        // This is applied even when no player with that id is found on this side.
        DataManager.serverArrows = serverArrows;
    }
}
