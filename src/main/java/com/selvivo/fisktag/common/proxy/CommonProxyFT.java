package com.selvivo.fisktag.common.proxy;

import com.selvivo.fisktag.FTJoinData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.event.CommonEventHandlerFT;
import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageJoinData;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent.EntityConstructing;
import net.minecraftforge.event.entity.player.PlayerEvent.Clone;

/**
 * Server proxy: the FiskTag channel, items, blocks and event handlers, and the player data that
 * every player carries.
 */
public class CommonProxyFT
{
    public void preInit()
    {
        // Packets are registered before anything can send them.
        FTNetworkManager.registerPackets();

        registerEventHandler(CommonEventHandlerFT.INSTANCE);
        // The proxy's own @SubscribeEvent methods below also go on both buses.
        registerEventHandler(this);
    }

    public void init()
    {
        FTItems.register();
        FTBlocks.register();
    }

    public void registerEventHandler(Object obj)
    {
        // Handlers go on both the Forge and FML buses, so one object gets both kinds of events.
        MinecraftForge.EVENT_BUS.register(obj);
        FMLCommonHandler.instance().bus().register(obj);
    }

    @SubscribeEvent
    public void onEntityConstructing(EntityConstructing event)
    {
        if (event.entity instanceof EntityPlayer)
        {
            // Every player entity gets its own FTPlayerData; onPlayerClone reads it from both the
            // new and the old entity.
            event.entity.registerExtendedProperties(FTPlayerData.IDENTIFIER, new FTPlayerData());
        }
    }

    @SubscribeEvent
    public void onPlayerClone(Clone event)
    {
        // The loadout survives death and dimension changes; copy scrubs the old entity's reference.
        FTPlayerData.getData(event.entityPlayer).copy(FTPlayerData.getData(event.original));
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerLoggedInEvent event)
    {
        // Login, respawn and dimension change each send a fresh snapshot.
        sendJoinData(event.player);
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerRespawnEvent event)
    {
        // The client builds a new player entity on respawn, which starts without the loadout.
        sendJoinData(event.player);
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerChangedDimensionEvent event)
    {
        // A new client world starts with FiskTag disabled and no configuration.
        sendJoinData(event.player);
    }

    private void sendJoinData(EntityPlayer player)
    {
        // sendTo needs an EntityPlayerMP, so any other player is skipped and nothing is sent.
        if (player instanceof EntityPlayerMP)
        {
            // The snapshot is built now, from the player's current data.
            FTNetworkManager.wrapper.sendTo(new MessageJoinData(new FTJoinData(player)), (EntityPlayerMP) player);
        }
    }
}
