package com.selvivo.fisktag.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.client.gui.GuiSelectTeam;
import com.selvivo.fisktag.client.gui.GuiSelectWeapon;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.common.hero.HeroIteration;

import host.ReplacementServer;
import host.TestHost;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F5, F6, F12: the client start with FiskTag enabled and the default configuration's map (served
 * from src/test/resources/fisktag-test/services) imported around 0 70 0; the client test pack
 * (src/test/resources/client/pack) adds the weapon "client:blaster" with a script renderer.
 */
public class FiskTagClientTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // This uses the same free-port choice as FiskTagHost.serveMaps. The property must be set
        // before the client starts.
        try (ServerSocket socket = new ServerSocket(0))
        {
            int port = socket.getLocalPort();
            socket.close();
            ReplacementServer.main(new String[] {resource("/fisktag-test/services").getPath(), String.valueOf(port)});
            System.setProperty("fiskheroes.baseUrl", "http://127.0.0.1:" + port);
        }

        // The pack is copied before the start so its weapon and renderer are loaded.
        FileUtils.copyDirectory(resource("/client/pack"), new File(TestHost.gameDir(), "heropacks/client"));
        TestHost.client();
        // Setting the configuration starts the map download on the importer thread.
        TestHost.run("fisktag setup status enable", "fisktag setup location 0 70 0", "fisktag setup configuration fisktag:default");

        // Each importer thread gets at most 10 seconds. Tests rely on the map being imported by
        // now.
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            if (thread.getName().equals("FiskTag Configuration Importer"))
            {
                thread.join(10000);
            }
        }

        // Bob is the second player that startMatch puts on blue.
        TestHost.run("join Bob", "tick 3");
    }

    /**
     * F5: /fisktag teams opens the team screen, which puts the player in the smaller team (red,
     * both being empty); its swap button moves him to blue on the server.
     */
    @Test
    public void teamScreenJoinsAndSwapsTeams()
    {
        // Leaving first empties both teams, so the screen puts Player in red.
        TestHost.run("scoreboard teams leave Player", "as Player fisktag teams", "tick 2");
        assertTrue(mc().field_71462_r instanceof GuiSelectTeam);
        assertEquals(FTScoreTeam.RED, FTScoreTeam.get(player("Player")));

        // Button 1 is the swap and button 0 closes the screen.
        TestHost.run("button 1", "tick 2");
        assertEquals(FTScoreTeam.BLUE, FTScoreTeam.get(player("Player")));

        // Button 0 closes the screen.
        TestHost.run("button 0", "tick");
        assertNull(mc().field_71462_r);
    }

    /**
     * F6: during a match the inventory key opens the loadout screen with the configuration's five
     * classes and nine weapons; the class and the weapon chosen (a weapon only of the classes that
     * may use it) reach the server, and letting go of the key closes it. After a death the new
     * client player has the loadout again.
     */
    @Test
    public void loadoutScreenChoosesClassAndWeapon() throws Exception
    {
        startMatch();

        try
        {
            TestHost.run("key key.inventory down", "tick 2");
            assertTrue(mc().field_71462_r instanceof GuiSelectWeapon);

            // Fourteen slots: the five classes first (0 to 4), then the nine weapons (5 to 13).
            List<?> slots = (List<?>) field(GuiSelectWeapon.INSTANCE, "slots");
            assertEquals(14, slots.size());

            // The sniper is not for the infantry, only for the scout.
            choose(slots.get(0));
            TestHost.run("tick");
            choose(slots.get(9));
            TestHost.run("tick 2");
            assertFalse("fisktag:sniper".equals(FTPlayerData.getData(player("Player")).weapon.getKey()));

            // This is the class that may use the weapon in slot 9.
            choose(slots.get(1));
            TestHost.run("tick");
            choose(slots.get(9));
            // Letting go of the key closes the screen.
            TestHost.run("tick 2", "key key.inventory up", "tick 2");

            assertNull(mc().field_71462_r);
            FTPlayerData data = FTPlayerData.getData(player("Player"));
            assertEquals(1, data.classIndex);
            assertEquals("fisktag:sniper", data.weapon.getKey());

            // Falls cost a point each once the spawn protection is over; at the last one the
            // death screen is skipped, and the new client player gets the loadout again.
            EntityPlayerMP player = player("Player");
            // Each fall starts at y 80 above the player's own x and z.
            String fall = String.format("tp Player %s 80 %s", player.field_70165_t, player.field_70161_v);
            // Eighty ticks outlast the spawn protection, so the falls count.
            TestHost.run("tick 80");

            // At most four falls, stopping as soon as the player is dead.
            for (int i = 0; i < 4 && player.func_70089_S(); ++i)
            {
                TestHost.run(fall, "tick 30");
            }

            // After the respawn the client has a new player object. It is alive, and no screen is
            // open because the death screen was skipped.
            assertTrue(mc().field_71439_g != null && mc().field_71439_g.func_110143_aJ() > 0 && mc().field_71462_r == null);
            assertEquals(1, FTPlayerData.getData(mc().field_71439_g).classIndex);
        }
        finally
        {
            // The match is always stopped so the next test starts one of its own.
            TestHost.run("fisktag stop", "tick 3");
        }
    }

    /**
     * F12: in a match the client has the synced health points and match clock, pins the hotbar to
     * the weapon, and prompts the loadout tutorial, done (and saved in the config) once the key
     * was held; the weapons (the test pack's, with its model) and the classes have their script
     * renderers; the end of
     * the match shows the result banner, a tournament's round its round card.
     */
    @Test
    public void clientHudRulesAndWeaponRenderers() throws Exception
    {
        startMatch();

        try
        {
            FTPlayerData data = FTPlayerData.getData(mc().field_71439_g);
            assertTrue(data.getMaxHealth() > 0);
            assertEquals(FTPlayerData.getData(player("Player")).getMaxHealth(), data.getMaxHealth());
            assertEquals(data.getMaxHealth(), data.getHealth());
            assertTrue(FTMapData.get(mc().field_71441_e).getSession().getMatch().getTimeRemaining() > 0);

            // Slot 4 is asked for, but the hotbar stays on slot 0, the weapon's.
            TestHost.run("slot Player 4", "tick");
            assertEquals(0, mc().field_71439_g.field_71071_by.field_70461_c);

            // The key is held for 8 ticks, enough to mark the tutorial done and write it to the
            // config.
            TestHost.run("key key.inventory down", "tick 8", "key key.inventory up", "tick 3");
            assertTrue(FileUtils.readFileToString(new File(TestHost.gameDir(), "config/fisktag.cfg"), "UTF-8").contains("loadout"));

            assertNotNull(WeaponRenderer.get("client:blaster").getModel().get("visor"));

            // The native pack's weapons and classes have their own script renderers too.
            Set<String> missing = new HashSet<>();
            // Weapons with no renderer or no model are collected by name. A failure then lists
            // exactly which ones lack them.
            FiskTagWeaponRegistry.weapons().stream().filter(t -> WeaponRenderer.get(t) == null || WeaponRenderer.get(t).getModel() == null).forEach(t -> missing.add(t.getName()));
            HeroIteration.getValues().stream().filter(t -> t.getDomain().equals("fisktag") && !(HeroRenderer.get(t, null) instanceof HeroRendererJS)).forEach(t -> missing.add(t.getName()));
            assertEquals(new HashSet<>(), missing);
        }
        finally
        {
            TestHost.run("fisktag stop", "tick 3");
        }

        // After the stop, the first banner holds the match result.
        Object[] banners = (Object[]) field(ClientProxyFT.GUI_OVERLAY.hudMessages, "messages");
        assertNotNull(field(banners[0], "message"));

        // A one-round tournament is started, then stopped, which leaves its round card set.
        TestHost.run("fisktag tournament start fisktag:default 1", "tick 2", "fisktag tournament stop", "tick 3");
        assertNotNull(field(ClientProxyFT.GUI_OVERLAY.hudRoundAnnouncement, "mapName"));
    }

    private static void startMatch()
    {
        TestHost.run("scoreboard teams join fisktag_RED Player", "scoreboard teams join fisktag_BLUE Bob", "fisktag start fisktag:default arena 1m elimination", "tick 5");
    }

    /**
     * The frame's hover test picks the slot under the mouse; the click then chooses it.
     */
    private static void choose(Object slot) throws Exception
    {
        // The hover test is skipped by setting the private field directly. The click at 0 0 then
        // chooses whatever is hovered.
        Field hovered = GuiSelectWeapon.class.getDeclaredField("hovered");
        hovered.setAccessible(true);
        hovered.set(GuiSelectWeapon.INSTANCE, slot);
        TestHost.run("click 0 0");
    }

    private static Object field(Object obj, String name) throws Exception
    {
        // getDeclaredField only sees the object's own class, not its superclasses.
        Field field = obj.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);
    }

    private static Minecraft mc()
    {
        return Minecraft.func_71410_x();
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    private static File resource(String path)
    {
        try
        {
            // The path is absolute from the resource root and includes its leading slash.
            return new File(FiskTagClientTest.class.getResource(path).toURI());
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
