/*
 * Forge entity and world events are hooked so that each constructed living entity gets an
 * SHEntityData, and each player also gets an SHPlayerData. The living update then advances that
 * data every tick on both sides. On the server in the Moon dimension, entities that breathe are
 * hurt every 20 ticks. When a server player starts tracking another player, that player's suit and
 * data reach only the one who now sees them. Client worlds get a listener whose only active
 * callback turns entity removals into EntityRemovedEvent posts.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.common.data.SHEntityData;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.entity.INonBreathing;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.MessageUpdateWornSuit;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.potion.SHPotions;
import com.selvivo.heroes.common.world.ModDimensions;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.world.IWorldAccess;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.WorldEvent;

/**
 * Gives living entities and players their mod data, ticks it, carries it over to the new player
 * entity after respawning, and tells players about the other players they start to see.
 */
public enum CommonEntityHandler
{
    INSTANCE;

    @SubscribeEvent
    public void onEntityConstructing(EntityEvent.EntityConstructing event)
    {
        // Players are also EntityLivingBase, so a player passes both checks and carries both
        // properties.
        if (event.entity instanceof EntityLivingBase)
        {
            event.entity.registerExtendedProperties(SHEntityData.IDENTIFIER, new SHEntityData());
        }

        if (event.entity instanceof EntityPlayer)
        {
            event.entity.registerExtendedProperties(SHPlayerData.IDENTIFIER, new SHPlayerData());
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        // No side check guards this, so the data ticks on client and server alike, before the Moon
        // check below.
        SHEntityData.getData(entity).onUpdate();

        // There is no air on the Moon: whatever breathes and is not protected suffocates there.
        if (!entity.field_70170_p.field_72995_K && entity.field_71093_bK == ModDimensions.MOON_ID && entity.field_70173_aa % 20 == 0 && canSuffocate(entity))
        {
            // Damage lands only on the server, in the Moon dimension, on ticks whose count is a
            // multiple of 20. For example, at counts 0, 20 and 40 the entity takes 2 damage each,
            // and none in between.
            entity.func_70097_a(DamageSource.field_76369_e, 2.0F);
        }
    }

    /**
     * The marker interface and the potion are checked first, so the hero lookup is skipped for
     * entities already exempt.
     */
    private boolean canSuffocate(EntityLivingBase entity)
    {
        if (entity instanceof INonBreathing || entity.func_70644_a(SHPotions.spaceBreathing))
        {
            return false;
        }

        Hero hero = HeroTracker.get(entity);
        // An entity with no hero always suffocates; one with a hero is spared only when the hero
        // has BREATHE_SPACE for that entity.
        return hero == null || !hero.hasProperty(entity, Hero.Property.BREATHE_SPACE);
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event)
    {
        // entityPlayer is the new player and original the one replaced, so data is copied from the
        // old entity onto the new.
        SHPlayerData.getData(event.entityPlayer).copy(SHPlayerData.getData(event.original));
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event)
    {
        // Only player targets matter, and only a server-side EntityPlayerMP can be sent a packet.
        if (event.target instanceof EntityPlayer && event.entityPlayer instanceof EntityPlayerMP)
        {
            EntityPlayer target = (EntityPlayer) event.target;
            EntityPlayerMP player = (EntityPlayerMP) event.entityPlayer;

            // Both packets go to the one player who now sees the target, not to everyone.
            SHNetworkManager.wrapper.sendTo(new MessageUpdateWornSuit(target, SHPlayerData.getData(target).getWornSuit()), player);
            SHNetworkManager.wrapper.sendTo(new MessageData.Broadcast(target), player);
        }
    }

    /**
     * Client worlds report entities that leave them, for effects that follow an entity.
     */
    @SubscribeEvent
    public void onWorldLoad(WorldEvent.Load event)
    {
        // Load also fires for server worlds; only client worlds get the listener, one per loaded
        // world.
        if (event.world.field_72995_K)
        {
            event.world.func_72954_a(new EntityRemovalListener());
        }
    }

    /**
     * Every IWorldAccess callback must be implemented, but only the entity-removal one acts.
     */
    private static class EntityRemovalListener implements IWorldAccess
    {
        @Override
        public void func_72709_b(Entity entity)
        {
            // Each removal from a client world posts a new EntityRemovedEvent on the Forge bus.
            MinecraftForge.EVENT_BUS.post(new EntityRemovedEvent(entity));
        }

        // The other world events are of no interest here.

        @Override
        public void func_147586_a(int x, int y, int z)
        {
        }

        @Override
        public void func_72704_a(String sound, double x, double y, double z, float volume, float pitch)
        {
        }

        @Override
        public void func_85102_a(EntityPlayer player, String sound, double x, double y, double z, float volume, float pitch)
        {
        }

        @Override
        public void func_72708_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ)
        {
        }

        @Override
        public void func_72703_a(Entity entity)
        {
        }

        @Override
        public void func_72706_a(EntityPlayer player, int type, int x, int y, int z, int data)
        {
        }

        @Override
        public void func_147588_b(int x, int y, int z)
        {
        }

        @Override
        public void func_147585_a(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
        {
        }

        @Override
        public void func_72702_a(String record, int x, int y, int z)
        {
        }

        @Override
        public void func_82746_a(int type, int x, int y, int z, int data)
        {
        }

        @Override
        public void func_147587_b(int entityId, int x, int y, int z, int progress)
        {
        }

        @Override
        public void func_147584_b()
        {
        }
    }
}
