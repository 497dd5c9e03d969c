/*
 * Forge event subscribers, held as a single enum instance, that keep entity data in step. When a
 * player begins tracking an IDataHolder entity, the handler records the pair, but only if the
 * player's field_72995_K flag is false. At the END phase of any server world tick it sends each
 * recorded player one MessageData.Broadcast per entity and forgets those pairs. Death and
 * living-update events of entities that DataVar is tracking are forwarded to DataVar's static
 * hooks, with players left out of the update hook.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public enum DataEventHandler
{
    INSTANCE;

    /**
     * HashMultimap ignores a repeated player-entity pair, so an entity tracked twice before the
     * next tick is broadcast once.
     */
    private Multimap<EntityPlayerMP, Entity> tracking = HashMultimap.create();

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event)
    {
        if (event.entityPlayer != null && !event.entityPlayer.field_70170_p.field_72995_K && event.target instanceof IDataHolder)
        {
            tracking.put((EntityPlayerMP)event.entityPlayer, event.target);
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event)
    {
        // Any server world's END tick flushes the pending pairs for all players, whatever world
        // they are in.
        if (event.phase == TickEvent.Phase.END && event.side.isServer() && !tracking.isEmpty())
        {
            // Send the full data of newly tracked entities to each tracking player
            for (Map.Entry<EntityPlayerMP, Collection<Entity>> e : new HashSet<>(tracking.asMap().entrySet()))
            {
                e.getValue().forEach(t -> SHNetworkManager.wrapper.sendTo(new MessageData.Broadcast(t), e.getKey()));
                // Removing keys while walking the live asMap view would break the loop, which is
                // why it walks a HashSet copy.
                tracking.removeAll(e.getKey());
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event)
    {
        if (DataVar.isTracking(event.entity))
        {
            DataVar.onDeath(event.entity);
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event)
    {
        if (DataVar.isTracking(event.entity) && !(event.entity instanceof EntityPlayer))
        {
            DataVar.onUpdate(event.entity);
        }
    }
}
