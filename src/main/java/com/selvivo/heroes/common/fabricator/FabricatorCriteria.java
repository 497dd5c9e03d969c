/*
 * Defines the events that can advance fabricator conditions, plus a string-keyed registry that
 * Condition.read uses to resolve a JSON "trigger" value. Each criteria is an ordered list of
 * (argument type, script variable name) pairs. trigger is called with arguments in that same order
 * and walks every FabricatorNode. For each node's conditions on this criteria it binds the
 * arguments under the pair names, runs the script, and adds the result to the player's success
 * count in FabricatorData, capped at the condition's target. get throws for any key not yet
 * registered, so the static register() has to run before conditions are parsed.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.network.MessageCompleteObjective;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.accessor.JSBlock;
import com.selvivo.heroes.pack.accessor.JSCoords;
import com.selvivo.heroes.pack.accessor.JSDamageSource;
import com.selvivo.heroes.pack.accessor.JSItem;
import com.selvivo.heroes.pack.accessor.JSLocation;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSPlayer;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class FabricatorCriteria {
    /**
     * A plain map, so registering a key a second time replaces the earlier criteria.
     */
    private static final Map<String, FabricatorCriteria> REGISTRY = new HashMap<>();

    public static void register(String key, FabricatorCriteria value) {
        REGISTRY.put(key, value);
    }

    /**
     * Throws instead of returning null, so a misspelt trigger in pack JSON fails loudly during
     * Condition.read.
     */
    public static FabricatorCriteria get(String key) {
        FabricatorCriteria crit = REGISTRY.get(key);

        if (crit == null) {
            throw new IllegalArgumentException(String.format("Unknown fabricator criteria: '%s'", key));
        }

        return crit;
    }

    public static ImmutableSet<String> getKeys() {
        return ImmutableSet.copyOf(REGISTRY.keySet());
    }

    // @formatter:off
    public static final FabricatorCriteria
            achievement = new FabricatorCriteria(JSPlayer.class, "PLAYER_GETTING_ACHIEVEMENT", String.class, "ACHIEVEMENT_GAINED"),
            block_broken = new FabricatorCriteria(JSPlayer.class, "PLAYER_BREAKING_BLOCK", JSBlock.class, "BLOCK_BEING_BROKEN"),
            block_placed = new FabricatorCriteria(JSPlayer.class, "PLAYER_PLACING_BLOCK", JSBlock.class, "BLOCK_BEING_PLACED"),
            ender_teleport = new FabricatorCriteria(JSPlayer.class, "PLAYER_TELEPORTING", JSCoords.class, "TELEPORT_DESTINATION"),
            entity_hurt = new FabricatorCriteria(JSPlayer.class, "PLAYER_ATTACKING", JSEntity.class, "ENTITY_HURT", JSDamageSource.class, "DAMAGE_SOURCE"),
            entity_killed = new FabricatorCriteria(JSPlayer.class, "PLAYER_KILLING", JSEntity.class, "ENTITY_KILLED", JSDamageSource.class, "DAMAGE_SOURCE"),
            item_consumed = new FabricatorCriteria(JSPlayer.class, "PLAYER_CONSUMING_ITEM", JSItem.class, "ITEM_BEING_CONSUMED"),
            item_crafted = new FabricatorCriteria(JSPlayer.class, "PLAYER_CRAFTING_ITEM", JSItem.class, "ITEM_BEING_CRAFTED"),
            item_destroyed = new FabricatorCriteria(JSPlayer.class, "PLAYER_DESTROYING_ITEM", JSItem.class, "ITEM_BEING_DESTROYED"),
            item_dropped = new FabricatorCriteria(JSPlayer.class, "PLAYER_DROPPING_ITEM", JSItem.class, "ITEM_BEING_DROPPED"),
            item_picked_up = new FabricatorCriteria(JSPlayer.class, "PLAYER_PICKING_UP_ITEM", JSItem.class, "ITEM_BEING_PICKED_UP", JSPlayer.class, "PLAYER_TOSSING_ITEM"),
            item_smelted = new FabricatorCriteria(JSPlayer.class, "PLAYER_SMELTING_ITEM", JSItem.class, "ITEM_BEING_SMELTED"),
            item_used = new FabricatorCriteria(JSPlayer.class, "PLAYER_USING_ITEM", JSItem.class, "ITEM_BEING_USED"),
            location = new FabricatorCriteria(JSPlayer.class, "PLAYER_IN_LOCATION", JSLocation.class, "LOCATION_PLAYER_IS_IN"),
            player_hurt = new FabricatorCriteria(JSPlayer.class, "PLAYER_HURT", JSDamageSource.class, "DAMAGE_SOURCE"),
            player_killed = new FabricatorCriteria(JSPlayer.class, "PLAYER_KILLED", JSDamageSource.class, "DAMAGE_SOURCE"),
            struck_by_lightning = new FabricatorCriteria(JSPlayer.class, "PLAYER_STRUCK"),

            suit_tier = new FabricatorCriteria(JSPlayer.class, "PLAYER_UNLOCKING", Integer.class, "MAX_TIER_UNLOCKED"),

            tick = new FabricatorCriteria(JSPlayer.class, "PLAYER_TICKING");
    // @formatter:on

    private final String[] keyArray;
    private final Class[] typeArray;

    /**
     * Arguments must alternate Class, String. entity_hurt passes 6 values, giving typeArray
     * [JSPlayer, JSEntity, JSDamageSource] and keyArray [PLAYER_ATTACKING, ENTITY_HURT,
     * DAMAGE_SOURCE]. The ++i inside the loop consumes the name that follows each type.
     */
    public FabricatorCriteria(Object... args) {
        keyArray = new String[args.length / 2];
        typeArray = new Class[keyArray.length];

        for (int i = 0; i < args.length; i++) {
            typeArray[i / 2] = (Class) args[i];
            keyArray[i / 2] = (String) args[++i];
        }
    }

    /**
     * Returns the internal array itself, with no copy.
     */
    public String[] getKeyArray() {
        return keyArray;
    }

    public Class[] getTypeArray() {
        return typeArray;
    }

    /**
     * Arguments are positional: args[i] is bound under keyArray[i], so callers must not pass more
     * arguments than there are pairs. Nothing happens while packs are reloading.
     */
    public void trigger(EntityPlayer player, Object... args) {
        if (HeroPackLoader.isReloading()) {
            return;
        }

        for (FabricatorNode node : FabricatorRegistry.nodes()) {
            List<Condition> list = node.getConditions(this);

            if (!list.isEmpty()) {
                FabricatorData.NodeEntry e = node.get(player);
                // Openness is checked once per node and shared by all of that node's conditions
                // for this event.
                boolean open = e.isOpen(player);

                for (Condition c : list) {
                    // A condition runs only when its node is open or it ignores requirements, and
                    // its count is still below its target. Completed conditions stop running their
                    // scripts.
                    if ((open || c.ignoreRequirements) && e.getSuccessCount(c.key) < c.minSuccessCount) {
                        int i;

                        // Each condition has its own script, so the arguments are rebound for
                        // every condition.
                        for (i = 0; i < args.length; i++) {
                            c.bind(keyArray[i], args[i]);
                        }

                        // i is reused here to hold the test result and then the new capped count.
                        // With s=1, a target of 3 and a result of 5, the stored count is min(6, 3)
                        // = 3.
                        if ((i = c.test()) > 0) {
                            int s = e.getSuccessCount(c.key);
                            e.criteria.put(c.key, i = Math.min(s + i, c.minSuccessCount));

                            // Update client
                            if (s < c.minSuccessCount && i >= c.minSuccessCount && !player.field_70170_p.field_72995_K) {
                                SHNetworkManager.wrapper.sendTo(new MessageCompleteObjective(node, c), (EntityPlayerMP) player);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These strings are the names pack JSON uses in "trigger". item_used is registered as
     * "fiskheroes:using_item".
     */
    public static void register() {
        register("fiskheroes:achievement", achievement);
        register("fiskheroes:block_broken_by_player", block_broken);
        register("fiskheroes:block_placed_by_player", block_placed);
        register("fiskheroes:ender_pearl_teleport", ender_teleport);
        register("fiskheroes:entity_hurt_by_player", entity_hurt);
        register("fiskheroes:entity_killed_by_player", entity_killed);
        register("fiskheroes:item_consumed_by_player", item_consumed);
        register("fiskheroes:item_crafted", item_crafted);
        register("fiskheroes:item_destroyed_by_player", item_destroyed);
        register("fiskheroes:item_dropped_by_player", item_dropped);
        register("fiskheroes:item_picked_up_by_player", item_picked_up);
        register("fiskheroes:item_smelted", item_smelted);
        register("fiskheroes:location", location);
        register("fiskheroes:player_hurt", player_hurt);
        register("fiskheroes:player_killed", player_killed);
        register("fiskheroes:player_struck_by_lightning", struck_by_lightning);
        register("fiskheroes:suit_tier", suit_tier);
        register("fiskheroes:tick", tick);
        register("fiskheroes:using_item", item_used);
    }
}
