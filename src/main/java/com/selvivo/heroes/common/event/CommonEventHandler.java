/*
 * Each player tick is split around the vanilla update. At START the player data pre-updates before
 * the suit entities tick; at END the suits tick before the data updates. After that, the server
 * refreshes the quiver, the packed ammo bag and the tick and location criteria. Server world ticks
 * advance that world's SHMapData, and login, respawn and dimension change resend player data to
 * the client. Apart from the Gameboii cartridge handler, every later handler acts only on the
 * server and passes the player, wrapped for scripts, to the matching FabricatorCriteria trigger,
 * together with any block, item, entity, damage source or coordinates involved.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemGameboiiCartridge;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageGameboii;
import com.selvivo.heroes.common.network.MessageSyncRules;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.quiver.QuiverHelper;
import com.selvivo.heroes.pack.accessor.JSBlock;
import com.selvivo.heroes.pack.accessor.JSCoords;
import com.selvivo.heroes.pack.accessor.JSDamageSource;
import com.selvivo.heroes.pack.accessor.JSItem;
import com.selvivo.heroes.pack.accessor.JSLocation;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSPlayer;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AchievementEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;
import net.minecraftforge.event.world.BlockEvent;

/**
 * Drives the players: their suits and data tick with the player, their state is sent when they
 * join, respawn or change dimension, and what they do is handed to the fabricator's criteria.
 */
public enum CommonEventHandler
{
    INSTANCE;

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer player = event.player;
        // Fetched in both phases, so the same data object receives the pre-update at START and the
        // update at END.
        SHPlayerData data = SHPlayerData.getData(player);

        if (event.phase == TickEvent.Phase.START)
        {
            // At START the data runs before the suits, and at END after them, so the data's two
            // calls bracket both suit ticks.
            data.onPreUpdate();
            // The same call is made in both phases; only the phase handed to the proxy differs.
            FiskHeroes.proxy.tickSuitEntity(player, HeroTracker.iter(player), event.phase);
        }
        else
        {
            FiskHeroes.proxy.tickSuitEntity(player, HeroTracker.iter(player), event.phase);
            data.onUpdate();

            // Quiver, ammo bag and criteria are updated only on the server; the client skips them.
            if (!player.field_70170_p.field_72995_K)
            {
                QuiverHelper.updateEquippedQuiver(player);
                // Guns reload from this ammo bag before the inventory.
                Vars.EQUIPPED_AMMO_BAG.set(player, InventoryAmmoBag.pack(player)).sync();
                // Fires on the END phase of every server player tick, so whatever it drives runs
                // once per tick per player.
                FabricatorCriteria.tick.trigger(player, JSPlayer.wrapPlayer(player));
                // The location uses the floored block coordinates of the player's position. For
                // example, x = -0.5 floors to -1, not to the 0 that a plain cast would give.
                FabricatorCriteria.location.trigger(player, JSPlayer.wrapPlayer(player), JSLocation.wrap(player.field_70170_p, MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v)));
            }
        }
    }

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event)
    {
        // World ticks come in START and END phases on both sides. Keeping only END on the server
        // advances each server world's map data once per tick; the client world's data is ticked
        // from ClientEventHandler instead.
        if (event.phase == TickEvent.Phase.END && event.side.isServer())
        {
            SHMapData.get(event.world).onUpdate(event.world);
        }
    }

    /**
     * HIGH priority runs this before normal-priority handlers of the same login event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.player instanceof EntityPlayerMP)
        {
            // Rules are sent before the player data, and both go only to the joining player.
            SHNetworkManager.wrapper.sendTo(new MessageSyncRules(), (EntityPlayerMP) event.player);
            SHPlayerData.getData(event.player).sync();
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        // Only the player data is resent here and on dimension change; rules are sent just once,
        // at login.
        SHPlayerData.getData(event.player).sync();
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        SHPlayerData.getData(event.player).sync();
    }

    // ========================================
    // Fabricator criteria, counted on the server

    @SubscribeEvent
    public void onAchievement(AchievementEvent event)
    {
        if (!event.entityPlayer.field_70170_p.field_72995_K)
        {
            FabricatorCriteria.achievement.trigger(event.entityPlayer, JSPlayer.wrapPlayer(event.entityPlayer), event.achievement.field_75975_e);
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event)
    {
        // A break with no player is not counted.
        EntityPlayer player = event.getPlayer();

        if (player != null && !event.world.field_72995_K)
        {
            FabricatorCriteria.block_broken.trigger(player, JSPlayer.wrapPlayer(player), JSBlock.wrap(event.block, event.blockMetadata));
        }
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.PlaceEvent event)
    {
        if (event.player != null && !event.world.field_72995_K)
        {
            FabricatorCriteria.block_placed.trigger(event.player, JSPlayer.wrapPlayer(event.player), JSBlock.wrap(event.block, event.blockMetadata));
        }
    }

    @SubscribeEvent
    public void onEnderTeleport(EnderTeleportEvent event)
    {
        if (event.entityLiving instanceof EntityPlayer && !event.entityLiving.field_70170_p.field_72995_K)
        {
            EntityPlayer player = (EntityPlayer) event.entityLiving;
            // The target position is floored to block coordinates and paired with the player's
            // current dimension. For example, a targetY of 64.9 becomes 64 and -0.1 becomes -1.
            DimensionalCoords coords = new DimensionalCoords(MathHelper.func_76128_c(event.targetX), MathHelper.func_76128_c(event.targetY), MathHelper.func_76128_c(event.targetZ), player.field_71093_bK);
            FabricatorCriteria.ender_teleport.trigger(player, JSPlayer.wrapPlayer(player), JSCoords.wrap(coords));
        }
    }

    /**
     * LOWEST priority runs after the other handlers, so the event carries the damage they settled
     * on. A cancelled event never gets here, since this subscription does not ask for cancelled
     * ones.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingHurt(LivingHurtEvent event)
    {
        if (event.entityLiving.field_70170_p.field_72995_K)
        {
            return;
        }

        // The attacker is the entity that caused the damage, such as the shooter of an arrow
        // rather than the arrow.
        Entity attacker = event.source.func_76346_g();

        if (attacker instanceof EntityPlayer)
        {
            // A player hurting a player triggers both entity_hurt for the attacker and player_hurt
            // for the victim; a player hurting themselves triggers both too.
            FabricatorCriteria.entity_hurt.trigger((EntityPlayer) attacker, JSPlayer.wrapPlayer(attacker), JSEntity.wrap(event.entityLiving), JSDamageSource.wrap(event.source));
        }

        if (event.entityLiving instanceof EntityPlayer)
        {
            FabricatorCriteria.player_hurt.trigger((EntityPlayer) event.entityLiving, JSPlayer.wrapPlayer(event.entityLiving), JSDamageSource.wrap(event.source));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingDeath(LivingDeathEvent event)
    {
        if (event.entityLiving.field_70170_p.field_72995_K)
        {
            return;
        }

        // The death is sorted the same way as the hurt above: the killing player gets
        // entity_killed, and a dying player gets player_killed.
        Entity attacker = event.source.func_76346_g();

        if (attacker instanceof EntityPlayer)
        {
            FabricatorCriteria.entity_killed.trigger((EntityPlayer) attacker, JSPlayer.wrapPlayer(attacker), JSEntity.wrap(event.entityLiving), JSDamageSource.wrap(event.source));
        }

        if (event.entityLiving instanceof EntityPlayer)
        {
            FabricatorCriteria.player_killed.trigger((EntityPlayer) event.entityLiving, JSPlayer.wrapPlayer(event.entityLiving), JSDamageSource.wrap(event.source));
        }
    }

    @SubscribeEvent
    public void onStruckByLightning(EntityStruckByLightningEvent event)
    {
        if (event.entity instanceof EntityPlayer && !event.entity.field_70170_p.field_72995_K)
        {
            FabricatorCriteria.struck_by_lightning.trigger((EntityPlayer) event.entity, JSPlayer.wrapPlayer(event.entity));
        }
    }

    /**
     * Using a Gameboii cartridge plays its game: the player's client opens the console with it.
     */
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        ItemStack stack = event.entityPlayer.func_70694_bm();
        Cartridge cartridge;

        // Only right-clicks into the air count, not clicks on blocks. The cartridge is read only
        // once the item matches, and a stack whose cartridge comes back null opens nothing. The
        // server check comes before the cast to EntityPlayerMP.
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR && !event.entityPlayer.field_70170_p.field_72995_K && stack != null && stack.func_77973_b() == ModItems.gameboiiCartridge && (cartridge = ItemGameboiiCartridge.get(stack)) != null)
        {
            // The packet goes only to the interacting player's client.
            SHNetworkManager.wrapper.sendTo(new MessageGameboii.Open(cartridge), (EntityPlayerMP) event.entityPlayer);
        }
    }

    @SubscribeEvent
    public void onItemUseStart(PlayerUseItemEvent.Start event)
    {
        if (!event.entityPlayer.field_70170_p.field_72995_K)
        {
            // Counted when use begins, so an eating cut short counts here but not as consumed
            // below.
            FabricatorCriteria.item_used.trigger(event.entityPlayer, JSPlayer.wrapPlayer(event.entityPlayer), JSItem.wrap(event.item));
        }
    }

    /**
     * Only food and drinks count as consumed.
     */
    @SubscribeEvent
    public void onItemUseFinish(PlayerUseItemEvent.Finish event)
    {
        ItemStack stack = event.item;
        EnumAction action = stack.func_77975_n();

        // Items finished with any other action, such as a drawn bow, are not counted.
        if (!event.entityPlayer.field_70170_p.field_72995_K && (action == EnumAction.eat || action == EnumAction.drink))
        {
            FabricatorCriteria.item_consumed.trigger(event.entityPlayer, JSPlayer.wrapPlayer(event.entityPlayer), JSItem.wrap(stack));
        }
    }

    @SubscribeEvent
    public void onItemDestroyed(PlayerDestroyItemEvent event)
    {
        if (!event.entityPlayer.field_70170_p.field_72995_K)
        {
            // original is the stack as it was before it broke.
            FabricatorCriteria.item_destroyed.trigger(event.entityPlayer, JSPlayer.wrapPlayer(event.entityPlayer), JSItem.wrap(event.original));
        }
    }

    @SubscribeEvent
    public void onItemToss(ItemTossEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K)
        {
            // The counted stack is the one held by the dropped item entity.
            FabricatorCriteria.item_dropped.trigger(event.player, JSPlayer.wrapPlayer(event.player), JSItem.wrap(event.entityItem.func_92059_d()));
        }
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K)
        {
            FabricatorCriteria.item_crafted.trigger(event.player, JSPlayer.wrapPlayer(event.player), JSItem.wrap(event.crafting));
        }
    }

    @SubscribeEvent
    public void onItemSmelted(PlayerEvent.ItemSmeltedEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K)
        {
            FabricatorCriteria.item_smelted.trigger(event.player, JSPlayer.wrapPlayer(event.player), JSItem.wrap(event.smelting));
        }
    }

    /**
     * The player who threw the item is found by name; items nobody threw give the empty player.
     */
    @SubscribeEvent
    public void onItemPickup(PlayerEvent.ItemPickupEvent event)
    {
        if (!event.player.field_70170_p.field_72995_K)
        {
            String thrower = event.pickedUp.func_145800_j();
            // The thrower is looked up by name in the picker's world only. If the thrower is
            // elsewhere or offline, tosser stays null, just as when nobody threw the item.
            EntityPlayer tosser = thrower != null ? event.player.field_70170_p.func_72924_a(thrower) : null;
            FabricatorCriteria.item_picked_up.trigger(event.player, JSPlayer.wrapPlayer(event.player), JSItem.wrap(event.pickedUp.func_92059_d()), JSPlayer.wrapPlayer(tosser));
        }
    }
}
