/*
 * Runs the suit database, suit fabricator, suit augmentor and suit iterator end to end, with one
 * client and its server in the same process. start copies the test hero pack from the test
 * resources into the game's heropacks folder before the client starts. Each test gives itself the
 * items it needs, places machines at its own coordinates, and then works them in one of two ways:
 * through the client's open screen and inventory clicks, or by sending network messages straight
 * from the client. The results are read back on the server's world and player. The same player is
 * used by every test, and its inventory carries over between them, so item counts are only checked
 * for items that no earlier step has left behind.
 */
package com.selvivo.heroes.common.fabricator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.client.gui.nodes.GuiHeroTree;
import com.selvivo.heroes.client.gui.nodes.GuiSuitDownload;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.container.ContainerSuitAugmentor;
import com.selvivo.heroes.common.container.ContainerSuitIterator;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.MessageItemTrigger;
import com.selvivo.heroes.common.network.MessageSuitUpgrade;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;

import host.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H12: the suit database (unlock tree, download to a drive) and the suit fabricator; H13: the suit
 * augmentor and iterator. The client start with the test pack "content" (heroes content:tester,
 * with an alternate iteration and augments, and content:cosmic; their recipes and fabricator
 * nodes); the local player works the machines' screens.
 */
public class SuitFabricatorTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The resource folder is turned into a path through its URI, so the test resources must
        // lie on the file system; a path inside a jar would need its zip file system opened first.
        Path from = Paths.get(SuitFabricatorTest.class.getResource("/content/heropacks").toURI());
        Path to = TestHost.gameDir().toPath().resolve("heropacks");

        // Files.walk gives the root first and each directory before its contents, so every
        // directory exists before the files in it are copied. The root maps to the heropacks
        // folder itself, and Files.copy without options throws if a target already exists.
        try (Stream<Path> files = Files.walk(from))
        {
            // The cast turns the stream into an Iterable so a for-each loop can walk it; the
            // stream can be iterated only once.
            for (Path path : (Iterable<Path>) files::iterator)
            {
                // The relative path is resolved as a string, so this still works when the source
                // and the target paths come from different file system providers.
                Files.copy(path, to.resolve(from.relativize(path).toString()));
            }
        }

        // The client starts only after the copy, so the pack files are already in place when the
        // game starts.
        TestHost.client();
    }

    private static World world()
    {
        return MinecraftServer.func_71276_C().func_71218_a(0);
    }

    private static EntityPlayerMP player()
    {
        // Found by name on the server; "Player" is the local player of the test client.
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a("Player");
    }

    private static EntityPlayer clientPlayer()
    {
        return Minecraft.func_71410_x().field_71439_g;
    }

    private static Item item(String name)
    {
        // The name is a registry name as used in give commands, such as "minecraft:redstone".
        return (Item) Item.field_150901_e.func_82594_a(name);
    }

    /**
     * The line selecting the hotbar slot that holds the item.
     */
    private static String hold(Item item)
    {
        // An empty slot holds null, so the predicate tests for null before it reads the item.
        return hold(t -> t != null && t.func_77973_b() == item);
    }

    private static String hold(Predicate<ItemStack> what)
    {
        ItemStack[] stacks = player().field_71071_by.field_70462_a;

        // Only the first nine slots, the hotbar, are searched, starting at slot 0, so the leftmost
        // match wins; hold(t -> t == null) therefore picks the first empty slot, which the tests
        // use to open machines with an empty hand.
        for (int i = 0; i < 9; ++i)
        {
            if (what.test(stacks[i]))
            {
                return "slot Player " + i;
            }
        }

        // If no hotbar slot matches, the test fails here instead of a command being returned.
        throw new AssertionError("Nothing in the hotbar is that");
    }

    private static int count(Item item)
    {
        // Stack sizes are summed over the main inventory and empty slots are skipped; for example,
        // stacks of 1 and 2 count as 3.
        return Arrays.stream(player().field_71071_by.field_70462_a).filter(t -> t != null && t.func_77973_b() == item).mapToInt(t -> t.field_77994_a).sum();
    }

    /**
     * Shift-clicks, in the open screen, the player's slots holding these items, as the client
     * does.
     */
    private static void shiftClick(Item... items)
    {
        for (Item item : items)
        {
            // Each item is shift-clicked once, in the order given; each click moves only the first
            // matching stack and is followed by a tick.
            shiftClick(t -> t.func_77973_b() == item);
        }
    }

    /**
     * Shift-clicks the suit drive holding the suit.
     */
    private static void shiftClickDrive(String suit)
    {
        shiftClick(t -> t.func_77973_b() == ModItems.suitDrive && ItemSuitDrive.getHeroes(t).anyMatch(h -> h.getName().equals(suit)));
    }

    private static void shiftClick(Predicate<ItemStack> what)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // This is the container open on the client; its window id ties the click to the server's
        // copy of the same container.
        Container container = mc.field_71439_g.field_71070_bA;

        for (Object obj : container.field_75151_b)
        {
            Slot slot = (Slot) obj;

            // Only slots backed by the client player's own inventory are considered, so stacks
            // already in the machine's slots are never clicked back out.
            if (slot.field_75224_c == mc.field_71439_g.field_71071_by && slot.func_75211_c() != null && what.test(slot.func_75211_c()))
            {
                // Button 0 with mode 1 is the shift-click; it goes through the client's
                // controller, so the server receives the same click a real player would send.
                mc.field_71442_b.func_78753_a(container.field_75152_c, slot.field_75222_d, 0, 1, mc.field_71439_g);
                break;
            }
        }

        // The tick runs even when nothing matched, so a missing item makes a later assertion fail
        // rather than this helper.
        TestHost.run("tick");
    }

    private static void sendUnlock(String node)
    {
        // The node is taken from the client's copy of the fabricator data and sent without any
        // screen, so only the server's own checks decide whether the unlock happens.
        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(FabricatorData.get(clientPlayer()).get(node)));
    }

    @Test
    public void unlockASuitDownloadItAndPrintIt()
    {
        // content:tester asks for 20 ticks in the game and costs 2 iridescent gold.
        TestHost.run("give Player fiskheroes:suit_database", "give Player fiskheroes:suit_drive", "give Player fiskheroes:iridescent_gold 2", "tick");
        // Using the held database on the ground at y 63 places it at y 64. The 20 ticks cover
        // content:tester's play-time need, and using the block again with an empty hand opens its
        // screen.
        TestHost.run(hold(item("fiskheroes:suit_database")), "useblock Player 2 63 0", "tick 20", hold(t -> t == null), "useblock Player 2 64 0", "tick 2");
        GuiHeroTree tree = (GuiHeroTree) Minecraft.func_71410_x().field_71462_r;

        // Right-clicking the node selects it; its unlock button runs the unlock.
        tree.sidebar.select(tree.tree.getNode("content:tester"));
        tree.triggerUnlock(3);
        // The 30 ticks let the unlock finish on the server before the screen closes and the checks
        // read the server's data.
        TestHost.run("tick 30", "close");
        assertTrue(FabricatorData.get(player()).get("content:tester").isUnlocked());
        // Both pieces of iridescent gold given above were spent on the price.
        assertEquals(0, count(ModItems.iridescentGold));

        // With the drive in hand the database downloads: the unlocked suit goes on the drive when
        // the screen closes.
        TestHost.run(hold(t -> t != null && t.func_77973_b() == ModItems.suitDrive && !t.func_77942_o()), "useblock Player 2 64 0", "tick 2");
        ((GuiSuitDownload) Minecraft.func_71410_x().field_71462_r).move(0, true);
        // The screen is closed before the drive is read, because the download happens on close.
        TestHost.run("tick", "close", "tick");
        Hero tester = Hero.getHeroFromName("content:tester");
        // The drive is still in the player's hand, so it is read from the server player's held
        // stack and must hold exactly content:tester.
        assertEquals(Collections.singletonList(tester), ItemSuitDrive.getHeroes(player().func_70694_bm()).collect(Collectors.toList()));

        // The fabricator prints it from the drive, the recipe (3 iron, 2 redstone) and a core.
        TestHost.run("give Player fiskheroes:suit_fabricator", "give Player fiskheroes:suit_core", "give Player minecraft:iron_ingot 3", "give Player minecraft:redstone 2", "tick");
        // As with the database, the fabricator ends up at -2 64 2, which is where its tile entity
        // is read below.
        TestHost.run(hold(item("fiskheroes:suit_fabricator")), "useblock Player -2 63 2", "tick", "useblock Player -2 64 2", "tick");
        // The drive goes in first, then the core, the iron and the redstone, each as one
        // shift-click.
        shiftClickDrive("content:tester");
        shiftClick(ModItems.suitCore, item("minecraft:iron_ingot"), item("minecraft:redstone"));
        // Button 0 is the screen's Print button, as the screen dump in a later test labels it.
        TestHost.run("button 0", "tick 1202");
        TileEntitySuitFabricator tile = (TileEntitySuitFabricator) world().func_147438_o(-2, 64, 2);

        // The print fills four output slots, starting at SLOTS_OUTPUT, one for each armour piece.
        // Each piece must be the hero's default iteration and be marked as survival.
        for (int i = 0; i < 4; ++i)
        {
            ItemStack piece = tile.func_70301_a(TileEntitySuitFabricator.SLOTS_OUTPUT + i);
            assertSame(tester.getDefault(), ItemHeroArmor.get(piece));
            assertTrue(ItemHeroArmor.isSurvival(piece));
        }

        // The print leaves slot 0 and the core slot empty and the machine no longer printing.
        assertNull(tile.func_70301_a(0));
        assertNull(tile.func_70301_a(TileEntitySuitFabricator.SLOT_CORE));
        assertFalse(tile.isPrinting);
    }

    @Test
    public void unlockNeedsTheRequirementsTheConditionsAndThePrice()
    {
        // What a client may ask, the server checks: content:locked requires a node that does
        // not exist, content:far a condition never met, content:costly 3 tutridium.
        TestHost.run("give Player fiskheroes:tutridium_gem 2", "tick");
        // All three requests go straight from the client, and the server must refuse each one.
        sendUnlock("content:locked");
        sendUnlock("content:far");
        sendUnlock("content:costly");
        TestHost.run("tick");
        FabricatorData data = FabricatorData.get(player());
        assertFalse(data.get("content:locked").isUnlocked());
        assertFalse(data.get("content:far").isUnlocked());
        assertFalse(data.get("content:costly").isUnlocked());
        // The refused unlocks took nothing, so both gems are still there.
        assertEquals(2, count(ModItems.tutridiumGem));

        // A third gem meets content:costly's price of 3, and the unlock then takes all three.
        TestHost.run("give Player fiskheroes:tutridium_gem", "tick");
        sendUnlock("content:costly");
        TestHost.run("tick");
        assertTrue(data.get("content:costly").isUnlocked());
        assertEquals(0, count(ModItems.tutridiumGem));
    }

    @Test
    public void driveTakesOnlyUnlockedSuits()
    {
        // content:cosmic needs content:tester and a level: a client sending it is not listened to.
        TestHost.run("give Player fiskheroes:suit_drive 1 0 {Suits:[0:\"fisktag:scout\"]}", "tick");
        // The give command's tag puts fisktag:scout on the drive, and hold finds the drive by that
        // suit.
        TestHost.run(hold(t -> t != null && ItemSuitDrive.getHeroes(t).anyMatch(h -> h.getName().equals("fisktag:scout"))), "tick");
        Hero cosmic = Hero.getHeroFromName("content:cosmic");
        // The client sends a suit list that adds content:cosmic to the drive. The check below
        // expects the server to keep only fisktag:scout.
        MessageItemTrigger.IItemDataCallback.sendDataToServer(clientPlayer().func_70694_bm(), buf -> ItemSuitDrive.toBytes(buf, Arrays.asList(Hero.getHeroFromName("fisktag:scout"), cosmic)));
        TestHost.run("tick");
        assertEquals(Collections.singletonList("fisktag:scout"), ItemSuitDrive.getHeroes(player().func_70694_bm()).map(Hero::getName).collect(Collectors.toList()));
    }

    @Test
    public void fabricatorPrintsOnlyWhatItCan()
    {
        TestHost.run("give Player fiskheroes:suit_fabricator", "give Player fiskheroes:cosmic_suit_fabricator", "give Player minecraft:lever 2", "tick");
        // Each lever is placed next to one machine: the lever at 2 64 -3 sits beside the plain
        // fabricator at 1 64 -3, and the lever at -2 64 -4 sits beside the cosmic one at -1 64 -4.
        TestHost.run(hold(item("fiskheroes:suit_fabricator")), "useblock Player 1 63 -3", hold(item("fiskheroes:cosmic_suit_fabricator")), "useblock Player -1 63 -4",
                hold(item("minecraft:lever")), "useblock Player 2 63 -3", "useblock Player -2 63 -4", "tick");

        // content:cosmic needs a cosmic fabricator: neither the print button nor a redstone signal
        // starts the plain one.
        TestHost.run("give Player fiskheroes:suit_drive 1 0 {Suits:[0:\"content:cosmic\",1:\"content:tester\"]}", "give Player fiskheroes:suit_core",
                "give Player minecraft:iron_ingot", "tick", "useblock Player 1 64 -3", "tick");
        shiftClickDrive("content:cosmic");
        shiftClick(ModItems.suitCore, item("minecraft:iron_ingot"));
        String screen = TestHost.run("screen");
        // The screen dump lists the Print button as disabled while the plain fabricator holds
        // content:cosmic.
        assertTrue(screen, screen.contains("button 0 \"Print\" disabled"));

        // Clicking the suit shown beside the drive goes on to the drive's next suit.
        GuiScreen gui = Minecraft.func_71410_x().field_71462_r;
        // The GUI is 176 by 182 pixels and centred on the screen, so the click lands 31 right and
        // 66 down from its corner. On a 427 by 240 screen, that is (125 + 31, 29 + 66), which
        // gives the point (156, 95).
        gui.mouseClick((gui.field_146294_l - 176) / 2 + 31, (gui.field_146295_m - 182) / 2 + 66, 0);
        TestHost.run("tick");
        TileEntitySuitFabricator plain = (TileEntitySuitFabricator) world().func_147438_o(1, 64, -3);
        // One click moves from content:cosmic to content:tester, the drive's second suit.
        assertEquals("content:tester", plain.getResult().getName());
        gui.mouseClick((gui.field_146294_l - 176) / 2 + 31, (gui.field_146295_m - 182) / 2 + 66, 0);
        // The lever beside the plain fabricator is flipped, and the machine still does not print.
        TestHost.run("close", "useblock Player 2 64 -3", "tick");
        assertFalse(plain.isPrinting);

        // The cosmic one prints it once the recipe's iron is in and the signal rises again.
        TestHost.run("give Player fiskheroes:suit_drive 1 0 {Suits:[0:\"content:cosmic\"]}", "give Player fiskheroes:suit_core", "tick", "useblock Player -1 64 -4", "tick");
        shiftClickDrive("content:cosmic");
        shiftClick(ModItems.suitCore);
        // Only the core is added, with no iron, so the lever here leaves the cosmic fabricator
        // idle.
        TestHost.run("close", "useblock Player -2 64 -4", "tick");
        TileEntitySuitFabricator cosmic = (TileEntitySuitFabricator) world().func_147438_o(-1, 64, -4);
        assertFalse(cosmic.isPrinting);

        TestHost.run("give Player minecraft:iron_ingot", "tick", "useblock Player -1 64 -4", "tick");
        shiftClick(item("minecraft:iron_ingot"));
        // The lever is flipped twice, off and then on again, so its signal rises once more; 81
        // ticks then pass before the checks.
        TestHost.run("close", "useblock Player -2 64 -4", "useblock Player -2 64 -4", "tick 81");
        assertTrue(cosmic.isPrinting);
        assertEquals(2, ModBlocks.cosmicFabricator.func_149736_g(world(), -1, 64, -4, 0));
    }

    @Test
    public void augmentorUpgradesASuitAndIteratorSwitchesItsIteration()
    {
        TestHost.run("give Player fiskheroes:suit_augmentor", "give Player fiskheroes:hero_chestplate 1 0 {HeroType:\"content:tester\"}", "give Player fiskheroes:suit_upgrade", "tick");
        TestHost.run(hold(item("fiskheroes:suit_augmentor")), "useblock Player 2 63 -2", "tick", hold(t -> t == null), "useblock Player 2 64 -2", "tick");
        // getItem(1) matches the chestplate given above; likewise, getItem(0) and getItem(3) below
        // match the helmet and the boots.
        shiftClick(ItemHeroArmor.getItem(1), ModItems.suitUpgrade);

        // A full charge of the first augment's button sends the upgrade.
        SHNetworkManager.wrapper.sendToServer(new MessageSuitUpgrade(clientPlayer(), 0));
        TestHost.run("tick 2");
        ContainerSuitAugmentor augmentor = (ContainerSuitAugmentor) player().field_71070_bA;
        ItemStack suit = augmentor.input.func_70301_a(ContainerSuitAugmentor.SUIT);
        // The first augment is now at level 1, and the upgrade item was used up.
        assertEquals(1, ItemHeroArmor.getUpgrades(suit).get(0));
        assertNull(augmentor.input.func_70301_a(ContainerSuitAugmentor.UPGRADE));
        // The client's container shows the same upgrades hash as the server's, so the change
        // reached the client.
        assertEquals(augmentor.upgradesHash, ((ContainerSuitAugmentor) clientPlayer().field_71070_bA).upgradesHash);

        TestHost.run("close", "give Player fiskheroes:suit_iterator", "give Player fiskheroes:hero_helmet 1 0 {HeroType:\"content:tester\"}",
                "give Player fiskheroes:hero_boots 1 0 {HeroType:\"content:tester\"}", "tick");
        TestHost.run(hold(item("fiskheroes:suit_iterator")), "useblock Player -2 63 -2", "tick", hold(t -> t == null), "useblock Player -2 64 -2", "tick");
        shiftClick(ItemHeroArmor.getItem(0), ItemHeroArmor.getItem(3));
        // Button 1 picks content:tester_mk2, and the screen is dumped after the switch.
        String screen = TestHost.run("button 1", "tick", "screen");

        ContainerSuitIterator iterator = (ContainerSuitIterator) player().field_71070_bA;
        assertEquals("content:tester_mk2", ItemHeroArmor.get(iterator.input.func_70301_a(0)).getName());
        assertEquals("content:tester_mk2", ItemHeroArmor.get(iterator.input.func_70301_a(3)).getName());
        // Both pieces switched, and the button for the iteration they now wear is shown as
        // disabled.
        assertTrue(screen, screen.contains("button 1 \"tester_mk2\" disabled"));
        TestHost.run("close");
    }

    @Test
    public void augmentorTakesUpgradesInOrderAndOnlyForTheSuitsAugments()
    {
        // Level 0 of content:tester's one augment takes the upgrade of damage 0, not 1.
        TestHost.run("give Player fiskheroes:suit_augmentor", "give Player fiskheroes:hero_chestplate 1 0 {HeroType:\"content:tester\"}", "give Player fiskheroes:suit_upgrade 2 1",
                "tick");
        TestHost.run(hold(item("fiskheroes:suit_augmentor")), "useblock Player 0 63 3", "tick", hold(t -> t == null), "useblock Player 0 64 3", "tick");
        shiftClick(ItemHeroArmor.getItem(1), ModItems.suitUpgrade);
        SHNetworkManager.wrapper.sendToServer(new MessageSuitUpgrade(clientPlayer(), 0));
        // Index 1 names a second augment, but content:tester has only one.
        SHNetworkManager.wrapper.sendToServer(new MessageSuitUpgrade(clientPlayer(), 1));
        TestHost.run("tick 2");

        ContainerSuitAugmentor augmentor = (ContainerSuitAugmentor) player().field_71070_bA;
        // The upgrades hash stays 0 and the stack of 2 upgrades is untouched, so neither message
        // took anything.
        assertEquals(0, ItemHeroArmor.getUpgrades(augmentor.input.func_70301_a(ContainerSuitAugmentor.SUIT)).hashCode());
        assertEquals(2, augmentor.input.func_70301_a(ContainerSuitAugmentor.UPGRADE).field_77994_a);
        TestHost.run("close");
    }
}
