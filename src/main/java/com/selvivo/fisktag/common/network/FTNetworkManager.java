/*
 * Builds the fisktag network channel and registers each message class with the side that handles
 * it: most go to the client, while joining a team and selecting a class go to the server.
 * registerPackets creates the single instance and stores it in wrapper, which stays null until
 * then, so it must run before any message is sent.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.heroes.common.network.FiskNetworkWrapper;

import cpw.mods.fml.relauncher.Side;

public class FTNetworkManager extends FiskNetworkWrapper
{
    public static FTNetworkManager wrapper;
    
    /**
     * Private so the only instance is the one registerPackets builds.
     */
    private FTNetworkManager()
    {
        super("fisktag");
        
        registerMessage(MessageJoinTeam.class, Side.SERVER);
        registerMessage(MessageOpenGui.class, Side.CLIENT);
        registerMessage(MessageReloadChunks.class, Side.CLIENT);
        registerMessage(MessageOverlayMessage.class, Side.CLIENT);
        registerMessage(MessageSyncBiomes.class, Side.CLIENT);
        registerMessage(MessageSyncHealth.class, Side.CLIENT);
        registerMessage(MessageSyncMatchInfo.class, Side.CLIENT);
        registerMessage(MessageSetConfiguration.class, Side.CLIENT);
        registerMessage(MessageDeathMessage.class, Side.CLIENT);
        registerMessage(MessageRoundStart.class, Side.CLIENT);
        registerMessage(MessageSelectClass.class, Side.SERVER);
        // The one registration here made without a side argument.
        registerMessage(MessageSelectWeapon.class);
        registerMessage(MessageFTSession.Enable.class, Side.CLIENT);
        registerMessage(MessageFTSession.SyncGame.class, Side.CLIENT);
        registerMessage(MessageFTSession.StopGame.class, Side.CLIENT);
        registerMessage(MessageControlPoint.StartWatching.class, Side.CLIENT);
        registerMessage(MessageControlPoint.StopWatching.class, Side.CLIENT);
        registerMessage(MessageControlPoint.SyncBalance.class, Side.CLIENT);
        registerMessage(MessageControlPoint.SyncProgress.class, Side.CLIENT);
        registerMessage(MessageControlPoint.Capture.class, Side.CLIENT);
        registerMessage(MessageJoinData.class, Side.CLIENT);
    }
    
    public static void registerPackets()
    {
        wrapper = new FTNetworkManager();
    }
}
