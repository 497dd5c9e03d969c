package com.selvivo.heroes.common.interaction;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import org.apache.commons.io.FileUtils;

/**
 * The test hero pack of the click, key, spell, utility belt and damage tests
 * (src/test/resources/powers/pack, domain "powers") and what its tests share.
 */
public final class PowerPack
{
    private static final String[] PIECES = {"helmet", "chestplate", "leggings", "boots"};
    private static final String[] SLOTS = {"head", "chest", "legs", "feet"};
    /**
     * Written from the event handler and read by the tests. merge adds each count in one step.
     */
    private static final Map<Class<?>, Integer> SPAWNED = new ConcurrentHashMap<>();

    private PowerPack()
    {
    }

    /**
     * Copies the pack into the packs folder of this JVM's game folder; call before the start.
     */
    public static void install()
    {
        try
        {
            File pack = new File(PowerPack.class.getResource("/powers/pack").toURI());
            FileUtils.copyDirectory(pack, new File(TestHost.gameDir(), "heropacks/powers"));
            // Counting starts here, so spawned sees only entities that join after the install.
            MinecraftForge.EVENT_BUS.register(new SpawnCounter());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts on the four pieces of the hero (e.g. "powers:blaster") as a player would: they are
     * given, reach the player's inventory with the tick and are worn from the hotbar; the hand is
     * left empty.
     */
    public static void dress(String name, String hero)
    {
        String[] lines = new String[PIECES.length * 3 + 1];
        // Read before the gives, while the hotbar still shows where they will land. Slots slot to
        // slot + 3 must all be empty.
        int slot = emptySlot(name);

        for (int i = 0; i < PIECES.length; ++i)
        {
            lines[i] = String.format("give %s fiskheroes:hero_%s 1 0 {HeroType:\"%s\"}", name, PIECES[i], hero);
            lines[PIECES.length + 1 + i * 2] = "slot " + name + " " + (slot + i);
            lines[PIECES.length + 2 + i * 2] = "wear " + name + " " + SLOTS[i];
        }

        // Same layout as the wear lines of the suit pack: four gives, a tick, then four slot and
        // wear pairs.
        lines[PIECES.length] = "tick";
        TestHost.run(lines);
        // The last wear leaves the hand on a slot whose piece has just been worn, so an empty slot
        // is chosen again here.
        emptyHand(name);
    }

    /**
     * Gives the player the item (e.g. "minecraft:stick") and takes it in hand.
     */
    public static void hold(String name, String item)
    {
        // The tick lets the item reach the inventory before the hotbar is searched.
        TestHost.run("give " + name + " " + item, "tick");
        ItemStack[] hotbar = player(name).field_71071_by.field_70462_a;

        for (int i = 0; i < 9; ++i)
        {
            // The item is matched by its full registry name, so "minecraft:stick" but not "stick".
            // When no hotbar slot holds it, nothing is selected and the hand keeps what it had.
            if (hotbar[i] != null && item.equals(Item.field_150901_e.func_148750_c(hotbar[i].func_77973_b())))
            {
                TestHost.run("slot " + name + " " + i, "tick");
                return;
            }
        }
    }

    /**
     * Selects an empty hotbar slot.
     */
    public static void emptyHand(String name)
    {
        TestHost.run("slot " + name + " " + emptySlot(name), "tick");
    }

    /**
     * The first empty hotbar slot of the player on the server.
     */
    public static int emptySlot(String name)
    {
        InventoryPlayer inventory = player(name).field_71071_by;

        for (int i = 0; i < 9; ++i)
        {
            if (inventory.field_70462_a[i] == null)
            {
                return i;
            }
        }

        throw new IllegalStateException("No empty hotbar slot left for " + name);
    }

    /**
     * The player's entity on the server.
     */
    public static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    /**
     * How many entities of exactly this class have joined a server world since the install.
     */
    public static int spawned(Class<? extends Entity> type)
    {
        // Keyed by exact class, so subclasses are counted apart.
        return SPAWNED.getOrDefault(type, 0);
    }

    public static class SpawnCounter
    {
        @SubscribeEvent
        public void onJoin(EntityJoinWorldEvent event)
        {
            // Only server worlds count. Client copies would add a second count for each spawn.
            if (!event.world.field_72995_K)
            {
                SPAWNED.merge(event.entity.getClass(), 1, Integer::sum);
            }
        }
    }
}
