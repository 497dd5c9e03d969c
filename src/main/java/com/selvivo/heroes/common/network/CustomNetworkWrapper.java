package com.selvivo.heroes.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/**
 * The mod's base for network channels: FML's simple channel, on which FiskNetworkWrapper numbers
 * the messages itself.
 */
public class CustomNetworkWrapper extends SimpleNetworkWrapper
{
    /**
     * The channel name has to be the same on client and server for messages to reach the other
     * side.
     */
    public CustomNetworkWrapper(String channelName)
    {
        super(channelName);
    }
}
