package com.selvivo.fisktag.common.weapon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.FiskTagHost;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTScoreObjective;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.data.var.Vars;

import host.TestHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F9: the fisktag:weapon item, used through the client: its activations, beams and grenades,
 * impacts, scope and recoil; F10: FiskTag explosions; F8: a kill in a match; F11: the barrier;
 * F13: the tutorial progress in config/fisktag.cfg (all steps but shooting are done). The local
 * Player's saved loadout is the demolitionist with the grenade launcher, Steve's the scout (2
 * points). Outside a match the Player wears the infantry suit (it can aim) and holds the weapon
 * given.
 */
public class FiskTagWeaponTest
{
    /**
     * The loadouts and the config are written before the client starts, so they are on disk when
     * the client and server read them.
     */
    @BeforeClass
    public static void start() throws IOException
    {
        FiskTagHost.serveMaps();
        saveLoadout("Player", 3, "fisktag:grenade_launcher");
        saveLoadout("Steve", 1, null);
        // This overwrites the file on every run. Loadout, scope and ability are marked done, and
        // shoot is left for the tutorial test.
        FileUtils.write(new File(TestHost.gameDir(), "config/fisktag.cfg"), "internal {\n    S:completed_tutorial_steps <\n        loadout\n        scope\n"
                + "        ability\n     >\n}\n", StandardCharsets.UTF_8);
        TestHost.client();
        FiskTagHost.runAndWaitForImport("fisktag setup status enable", "join Steve", "fisktag setup location 0 70 0",
                "fisktag setup configuration fisktag:default");
    }

    /**
     * F9: the automatic rifle fires while use is held; each beam that hits costs a FiskTag point,
     * and the recoil kicks the view up.
     */
    @Test
    public void automaticRifleFiresBeamsThatCostPoints()
    {
        // Steve stands 6 blocks away at x 6.5. A 20-tick hold fires enough beams to take all his
        // points.
        lobby("fisktag:automatic", 6.5);
        TestHost.run("use Player", "tick 20", "release Player", "tick 2");

        assertTrue(FTPlayerData.getData(player("Steve")).getHealth() <= 0);
        // The recoil lifts the view, so this value drops below zero.
        assertTrue(player("Player").field_70125_A < 0);
        assertTrue(Vars.RECOIL.get(player("Player")) > 0);
    }

    /**
     * F9: the railgun fires on release only when held its minimum time; its beam, aimed at the
     * ground, reflects off it into Steve.
     */
    @Test
    public void chargedRailgunReflectsOffTheGround()
    {
        lobby("fisktag:railgun", 7.5);
        // Looking 20 down sends the beam into the ground. A 5-tick hold is under the minimum, so
        // nothing fires: Steve keeps the 3 points he has outside a match, and there is no recoil.
        TestHost.run("look Player -90 20", "use Player", "tick 5", "release Player", "tick 3");
        assertEquals(3, FTPlayerData.getData(player("Steve")).getHealth());
        assertEquals(0, Vars.RECOIL.get(player("Player")), 0);

        // A 32-tick hold is past the minimum, so the shot fires on release.
        TestHost.run("use Player", "tick 32", "release Player", "tick 3");
        assertTrue(FTPlayerData.getData(player("Steve")).getHealth() <= 0);
    }

    /**
     * F9: the tesla gun stores its charge after a long hold, and the next click fires a
     * lightning beam with it.
     */
    @Test
    public void preChargedTeslaFiresTheStoredCharge()
    {
        ItemStack tesla = lobby("fisktag:tesla", 4.5);
        // A 25-tick hold only stores the charge, and Steve keeps 3 points. The one-tick click
        // afterwards fires it.
        TestHost.run("use Player", "tick 25", "release Player", "tick 2");
        assertTrue(tesla.func_77978_p().func_74767_n("Charged"));
        assertEquals(3, FTPlayerData.getData(player("Steve")).getHealth());

        TestHost.run("use Player", "tick", "release Player", "tick 3");
        assertFalse(tesla.func_77978_p().func_74767_n("Charged"));
        assertTrue(FTPlayerData.getData(player("Steve")).getHealth() <= 1);
    }

    /**
     * F9: holding use with the sniper scopes it; the first shot is unscoped (1 point), the next
     * one, after the cooldown, gets the scope's bonus (2 points).
     */
    @Test
    public void scopedSniperShotGetsTheBonus()
    {
        lobby("fisktag:sniper", 4.5);
        // The first shot is unscoped and costs 1 point (3 to 2). After the 50-tick cooldown the
        // scope timer is full at 1, and the 2-point shot takes Steve to 0.
        TestHost.run("look Player -90 5", "use Player", "tick 3");
        assertEquals(2, FTPlayerData.getData(player("Steve")).getHealth());
        assertTrue(Vars.SCOPING.get(player("Player")));

        TestHost.run("tick 50");
        assertEquals(1, Vars.SCOPE_TIMER.get(player("Player")), 0);
        assertTrue(FTPlayerData.getData(player("Steve")).getHealth() <= 0);
        TestHost.run("release Player", "tick 2");
    }

    /**
     * F9: the rocket launcher's beam explodes where it hits; outside a match the blast hurts as
     * any hit does while FiskTag is enabled (a point), so the players here are on teams.
     */
    @Test
    public void rocketExplodesWhereItHits()
    {
        lobby("fisktag:rocket_launcher", 5.5);
        // The blast costs Steve a point (3 to 2). Leaving the teams afterwards keeps the later
        // lobby tests teamless.
        TestHost.run("scoreboard teams join fisktag_RED Player", "scoreboard teams join fisktag_BLUE Steve", "use Player", "tick", "release Player",
                "tick 5", "scoreboard teams leave Player Steve");
        assertEquals(2, FTPlayerData.getData(player("Steve")).getHealth());
    }

    /**
     * F10: in a match a grenade's blast is FiskTag's: the thrower, caught in it, loses his armour
     * point and one health point, not vanilla health, and is blown up into the air.
     */
    @Test
    public void grenadeBlastInAMatchCostsPoints()
    {
        // Aimed straight down, the grenade lands at the thrower's feet; 45 ticks cover its fuse.
        match("look Player 0 90", "use Player", "tick", "release Player", "tick 45");
        FTPlayerData data = FTPlayerData.getData(player("Player"));

        assertEquals(0, data.getArmor());
        assertEquals(2, data.getHealth());
        // Vanilla health stays at 20, and the height is above 72, over the spawn height of 71.
        assertEquals(20, player("Player").func_110143_aJ(), 0);
        assertTrue(player("Player").field_70163_u > 72);
        TestHost.run("fisktag stop");
    }

    /**
     * F8: a grenade kills Steve (a scout, 2 points): the kill is credited and scored, the kill
     * feed reaches the client, Steve respawns at his team's spawn with full points, and the
     * killer's team wins.
     */
    @Test
    public void killIsCreditedFedAndTheVictimRespawns() throws ReflectiveOperationException
    {
        // The client's feed keeps messages from earlier tests, so the test counts from the size it
        // finds here.
        int feed = killFeed().size();
        String out = match("look Player -90 10", "use Player", "tick", "release Player", "tick 45");
        EntityPlayerMP player = player("Player");

        assertTrue(out, out.contains("MessageDeathMessage -> Steve"));
        assertEquals(feed + 1, killFeed().size());
        assertEquals(1, FTScoreObjective.KILLS.points(player));
        // One kill scores 100 points.
        assertEquals(100, FiskTagSession.get(player.field_70170_p).get().getMatch().getScore().get(player));

        TestHost.run("respawn Steve", "tick 3");
        // Steve respawns at 3.5, blue's spawn, with the scout's 2 points.
        assertEquals(3.5, player("Steve").field_70165_t, 0.01);
        assertEquals(2, FTPlayerData.getData(player("Steve")).getHealth());

        out = TestHost.run("fisktag stop");
        assertTrue(out, out.contains("Red team wins!"));
    }

    /**
     * F11: a barrier (the map's, previewed at 0 64 -4, between the players) stops the beams that
     * hit Steve one column aside.
     */
    @Test
    public void barrierStopsBeams()
    {
        lobby("fisktag:burst", 0.5);
        // The preview lays the arena at 0 63 0, so its barrier stands at 0 64 -4, between z -1.5
        // and z -6.5 in column 0.
        TestHost.run("fisktag setup location 0 63 0", "fisktag maps preview " + FiskTagHost.ARENA, "tick 3", "move Player 0.5 64 -1.5",
                "move Steve 0.5 64 -6.5", "look Player 180 17", "use Player", "tick 3", "release Player", "tick 20");
        assertEquals(3, FTPlayerData.getData(player("Steve")).getHealth());

        // Column 2 has no barrier, so the shot hits. Afterwards the preview is cleared and the
        // location set back to 0 70 0 so the match tests find their map.
        TestHost.run("move Player 2.5 64 -1.5", "move Steve 2.5 64 -6.5", "look Player 180 17", "use Player", "tick 3", "release Player",
                "tick 3", "fisktag maps preview", "fisktag setup location 0 70 0", "tick 3");
        assertTrue(FTPlayerData.getData(player("Steve")).getHealth() < 3);
    }

    /**
     * F13: the tutorial steps done are kept in config/fisktag.cfg; the one left (shoot) is added
     * once a shot is fired.
     */
    @Test
    public void tutorialProgressIsSavedInTheConfig() throws IOException
    {
        lobby("fisktag:burst", 4.5);
        TestHost.run("use Player", "tick 3", "release Player", "tick 3");

        String config = FileUtils.readFileToString(new File(TestHost.gameDir(), "config/fisktag.cfg"), StandardCharsets.UTF_8);
        assertTrue(config, config.contains("ability"));
        assertTrue(config, config.contains("shoot"));
    }

    /**
     * The Player in the infantry suit at 0.5 64 0.5, looking at Steve (alive, past his spawn
     * protection) at x, holding the weapon given; gives back the held stack.
     */
    private static ItemStack lobby(String weapon, double x)
    {
        // This clears a held use or a running match left by a failed test before the setup.
        reset();
        EntityPlayerMP player = player("Player");

        // The suit is given only while the head slot is empty. Each piece is selected before it is
        // worn, with a tick after every command.
        if (player.func_82169_q(3) == null)
        {
            String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
            String[] slots = {"head", "chest", "legs", "feet"};

            for (int i = 0; i < 4; ++i)
            {
                TestHost.run(String.format("give Player fiskheroes:hero_%s 1 0 {HeroType:\"fisktag:infantry\"}", pieces[i]), "tick",
                        "slot Player " + player.field_71071_by.func_70447_i(), "tick", "wear Player " + slots[i], "tick");
            }
        }

        // Weapons given by earlier calls stay in the hotbar. The loop selects a slot holding this
        // weapon, and with several, the last one wins.
        TestHost.run("give Player fisktag:weapon 1 0 {WeaponType:\"" + weapon + "\"}", "tick");

        for (int i = 0; i < 9; ++i)
        {
            ItemStack stack = player.field_71071_by.func_70301_a(i);

            if (stack != null && ItemFTWeapon.get(stack) != null && ItemFTWeapon.get(stack).getName().equals(weapon))
            {
                TestHost.run("slot Player " + i);
            }
        }

        // 82 ticks let Steve's spawn protection run out.
        TestHost.run("move Player 0.5 64 0.5", "look Player -90 0", "move Steve " + x + " 64 0.5", "tick 82");
        return player.func_70694_bm();
    }

    /**
     * A deathmatch, Player (red) against Steve (blue) at their spawns, 6 blocks apart; then the
     * lines; gives back what they printed.
     */
    private static String match(String... lines)
    {
        reset();
        // Each match ends by taking the names off the teams, so both are joined again every time;
        // 90 ticks pass Steve's spawn protection.
        TestHost.run("scoreboard teams join fisktag_RED Player", "scoreboard teams join fisktag_BLUE Steve",
                "fisktag start fisktag:default arena 1m", "tick 90");
        return TestHost.run(lines);
    }

    /**
     * Ends the use and the match a failed test left, and lets Steve (if dead) respawn.
     */
    private static void reset()
    {
        TestHost.run("release Player");

        if (FTHelper.isGameInProgress(player("Player").field_70170_p))
        {
            TestHost.run("fisktag stop", "tick 3");
        }

        TestHost.run("tick 2", "respawn Steve", "tick 2");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> killFeed() throws ReflectiveOperationException
    {
        // This reads the private "messages" list of the client HUD's death messages by reflection,
        // so it breaks if that field is renamed.
        Field field = ClientProxyFT.GUI_OVERLAY.hudDeathMessages.getClass().getDeclaredField("messages");
        field.setAccessible(true);
        return (List<Object>) field.get(ClientProxyFT.GUI_OVERLAY.hudDeathMessages);
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    /**
     * The player's saved data before the start: FiskTag's loadout (class index, weapon).
     */
    private static void saveLoadout(String name, int classIndex, String weapon) throws IOException
    {
        NBTTagCompound loadout = new NBTTagCompound();
        // Class 3 is the demolitionist and class 1 the scout. With a null weapon, no Weapon tag is
        // written.
        loadout.func_74774_a("Class", (byte) classIndex);

        if (weapon != null)
        {
            loadout.func_74778_a("Weapon", weapon);
        }

        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("FiskTagPlayer", loadout);
        // This is the UUID an offline-mode server gives the name, so the file is loaded as that
        // player's data.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        File file = new File(TestHost.gameDir(), "saves/world/playerdata/" + uuid + ".dat");
        file.getParentFile().mkdirs();

        try (FileOutputStream out = new FileOutputStream(file))
        {
            CompressedStreamTools.func_74799_a(nbt, out);
        }
    }
}
