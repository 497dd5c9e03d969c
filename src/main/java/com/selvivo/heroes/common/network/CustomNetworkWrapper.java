package com.selvivo.heroes.common.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayerMP;

/**
 * One network channel: messages are registered with an id and the side that handles them, and
 * sent to the server, one player, a dimension, everyone near a point or everyone.
 */
public class CustomNetworkWrapper
{
    private final SimpleNetworkWrapper channel;

    public CustomNetworkWrapper(String channelName)
    {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel(channelName);
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int id, Side side)
    {
        channel.registerMessage(handler, message, id, side);
    }

    public void sendToServer(IMessage message)
    {
        channel.sendToServer(message);
    }

    public void sendTo(IMessage message, EntityPlayerMP player)
    {
        channel.sendTo(message, player);
    }

    public void sendToDimension(IMessage message, int dimension)
    {
        channel.sendToDimension(message, dimension);
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point)
    {
        channel.sendToAllAround(message, point);
    }

    public void sendToAll(IMessage message)
    {
        channel.sendToAll(message);
    }
}
