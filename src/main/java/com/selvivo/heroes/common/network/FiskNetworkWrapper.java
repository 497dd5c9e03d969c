/*
 * A network wrapper that assigns message discriminators in registration order. It lets a message
 * class register as its own handler for one side or for both.
 */
package com.selvivo.heroes.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.relauncher.Side;

public class FiskNetworkWrapper extends CustomNetworkWrapper
{
    /**
     * Starting at -1 gives the first registration id 0, and each single-side call consumes one id.
     */
    private int nextId = -1;

    protected FiskNetworkWrapper(String channelName)
    {
        super(channelName);
    }

    protected <T extends IMessage & IMessageHandler<T, IMessage>> void registerMessage(Class<T> msg)
    {
        // Registering for both sides uses two ids. For example, the first message registered gets
        // 0 for CLIENT and 1 for SERVER.
        registerMessage(msg, Side.CLIENT);
        registerMessage(msg, Side.SERVER);
    }

    protected <T extends IMessage & IMessageHandler<T, IMessage>> void registerMessage(Class<T> msg, Side side)
    {
        registerMessage(msg, msg, ++nextId, side);
    }
}
