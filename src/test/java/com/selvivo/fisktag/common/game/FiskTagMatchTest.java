package com.selvivo.fisktag.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.FiskTagHost;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreObjective;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.item.ItemFTWeapon;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F3: /fisktag start|stop; F4: /fisktag tournament start|stop; F7: control points; F8: the rules
 * while FiskTag is enabled. The default configuration's map is downloaded once and laid out
 * around 0 70 0; its water (at 0 71 4) is deadly.
 */
public class FiskTagMatchTest
{
    /**
     * Runs once for the class, so every test shares this world and map; each test must end with no
     * match running, or the next start is refused with "A game is already in progress".
     */
    @BeforeClass
    public static void start()
    {
        FiskTagHost.serveMaps();
        TestHost.server();
        FiskTagHost.runAndWaitForImport("fisktag setup status enable", "fisktag setup location 0 70 0", "fisktag setup configuration fisktag:default");
    }

    /**
     * F3: an elimination match puts the teams at their spawns with a weapon and a suit; a player
     * who dies watches as a spectator, so his team is out and the other one wins.
     */
    @Test
    public void matchRespawnsScoresAndEndsWithAWinner()
    {
        // The "tick 3" lets the joins complete before the team commands name the players; the
        // "tick 5" after the start lets the match put them at their spawns before the checks.
        TestHost.run("join Rosa", "join Bert", "tick 3", "scoreboard teams join fisktag_RED Rosa", "scoreboard teams join fisktag_BLUE Bert",
                "fisktag start fisktag:default arena 1m elimination", "tick 5");
        WorldServer world = FiskTagHost.world();
        EntityPlayerMP rosa = player("Rosa");

        assertEquals(FTGameType.ELIMINATION, match().getGameType());
        // -2.5 and 71 are red's spawn in the default arena, as laid out from 0 70 0.
        assertEquals(-2.5, rosa.field_70165_t, 0.01);
        assertEquals(71, rosa.field_70163_u, 0.01);
        assertNotNull(ItemFTWeapon.get(rosa.func_70694_bm()));
        assertNotNull(rosa.func_82169_q(3));

        // 0.5 71 4.5 lies in the block at 0 71 4, the deadly water. Two ticks let it kill Bert,
        // and after his respawn as a spectator blue has nobody left, so red wins.
        String out = TestHost.run("move Bert 0.5 71 4.5", "tick 2", "respawn Bert", "tick 4");
        assertTrue(out, out.contains("Red team wins!"));
        assertTrue(out, out.contains("MessageOverlayMessage -> Rosa"));
        // The ended match has taken Bert's name off his team.
        assertNull(FTScoreTeam.get(player("Bert")));
        assertNull(match());

        // Three ticks after the end the match's map is gone, so 0 70 0 is air again.
        TestHost.run("tick 3");
        assertEquals(Blocks.field_150350_a, world.func_147439_a(0, 70, 0));
    }

    /**
     * F3: bad starts are refused; in a team swap match the dead join the other team (here leaving
     * blue empty, so red wins); a stopped match is a draw.
     */
    @Test
    public void startIsCheckedAndTeamSwapSwapsTheDead()
    {
        // The first start comes before Tom joins blue, so blue is empty and it is refused. Each
        // following start fails one check (configuration, map, game type), and the stop finds
        // nothing running. A start without a game type is accepted.
        String out = TestHost.run("join Sam", "join Tom", "tick 3", "scoreboard teams join fisktag_RED Sam", "fisktag start fisktag:default arena 1m",
                "scoreboard teams join fisktag_BLUE Tom", "fisktag start nothing:here arena 1m", "fisktag start fisktag:default moon 1m",
                "fisktag start fisktag:default arena 1m quidditch", "fisktag stop");
        assertTrue(out, out.contains("Every team needs at least one player"));
        assertTrue(out, out.contains("Unknown configuration 'nothing:here'"));
        assertTrue(out, out.contains("Unknown map 'moon' in configuration 'fisktag:default'"));
        assertTrue(out, out.contains("Unknown game type 'quidditch'"));
        assertTrue(out, out.contains("No game is in progress"));

        // While the team swap match runs, a second start and the location change are both refused,
        // so the map stays at 0 70 0. Tom drowns, swaps to red, and leaves blue empty, so red
        // wins.
        out = TestHost.run("fisktag start fisktag:default arena 1m teamswap", "tick 5", "fisktag start fisktag:default arena 1m",
                "fisktag setup location 0 0 0", "move Tom 0.5 71 4.5", "tick 2", "respawn Tom", "tick 3");
        assertTrue(out, out.contains("A game is already in progress"));
        assertTrue(out, out.contains("That cannot be done while a game is in progress"));
        assertTrue(out, out.contains("Red team wins!"));

        // The ended match took both names off the teams, so they are put back before the next
        // start.
        out = TestHost.run("scoreboard teams join fisktag_RED Sam", "scoreboard teams join fisktag_BLUE Tom", "fisktag start fisktag:default arena 1m",
                "tick 5", "fisktag stop");
        // Stopping while both teams still have players gives a draw.
        assertTrue(out, out.contains("The match is a draw!"));
        assertNull(match());
    }

    /**
     * F3: stopping a match takes every name off the teams, also those of players who left during
     * it.
     */
    @Test
    public void stopTakesEveryNameOffTheTeams()
    {
        // Ann and Ben leave mid-match; the stop must still clear their names without an error.
        String out = TestHost.run("join Ann", "join Ben", "join Cid", "tick 3", "scoreboard teams join fisktag_RED Ann",
                "scoreboard teams join fisktag_RED Ben", "scoreboard teams join fisktag_BLUE Cid", "fisktag start fisktag:default arena 1m", "tick 5",
                "leave Ann", "leave Ben", "fisktag stop", "tick 3");
        WorldServer world = FiskTagHost.world();

        assertTrue(out, out.contains("The match is a draw!"));
        assertFalse(out, out.contains("An unknown error occurred"));
        assertNull(match());
        // After the stop, the scoreboard lookup gives null even for names that were offline.
        assertNull(world.func_96441_U().func_96509_i("Ann"));
        assertNull(world.func_96441_U().func_96509_i("Ben"));
    }

    /**
     * F4: a tournament announces a round, puts the players on teams and starts it; when a round
     * ends the next one follows; stopping prints the ranking.
     */
    @Test
    public void tournamentPlaysItsRoundsAndRanksThePlayers()
    {
        // 210 ticks cover the announcement and the start of the first round.
        String out = TestHost.run("join Una", "join Ike", "fisktag tournament start fisktag:default 2", "tick 210");
        assertTrue(out, out.contains("Started a tournament of 2 rounds"));
        assertTrue(out, out.contains("MessageRoundStart -> Una"));
        assertNotNull(match());
        assertNotNull(FTScoreTeam.get(player("Una")));
        assertNotNull(FTScoreTeam.get(player("Ike")));
        // Two rounds, and one is under way, so one remains.
        assertEquals(1, session().getTournament().getRoundsRemaining());

        // While a tournament runs, start and teams are refused. The stop ends only the current
        // round, and within 270 ticks the second one is running.
        out = TestHost.run("fisktag start fisktag:default arena 1m", "fisktag teams Una", "fisktag stop", "tick 270");
        assertTrue(out, out.contains("A tournament is in progress"));
        assertTrue(out, out.contains("The tournament chooses the teams"));
        assertNotNull(match());
        assertEquals(0, session().getTournament().getRoundsRemaining());

        // The first stop prints the ranking; the second finds no tournament.
        out = TestHost.run("fisktag tournament stop", "fisktag tournament stop");
        assertTrue(out, out.contains("#1 - "));
        assertTrue(out, out.contains("No tournament is in progress"));
        assertFalse(session().isActive());
    }

    /**
     * F7: in a controller match, a red player alone on the point captures it in 200 ticks, scores
     * the capture, and the red team holds every point and wins.
     */
    @Test
    public void controlPointIsCapturedAndWinsTheMatch()
    {
        // Cleo stands alone on point 0 at 0 71, and Dan stays off it.
        TestHost.run("join Cleo", "join Dan", "tick 3", "scoreboard teams join fisktag_RED Cleo", "scoreboard teams join fisktag_BLUE Dan",
                "fisktag start fisktag:default arena 1m controller", "tick 5", "move Cleo 0.5 71 0.5", "tick 100");
        ControlPoint point = match().getControlPoint(0);
        assertEquals(0, point.coords.field_71574_a);
        assertEquals(71, point.coords.field_71572_b);
        assertTrue(point.contains(player("Cleo")));
        // Capture takes 200 ticks, so after 100 ticks it is about halfway (±1).
        assertEquals(100, point.getState().getProgress(), 1);

        // 105 more ticks make 205, past 200. The capture message reaches Dan as well, and red
        // holds every point.
        String out = TestHost.run("tick 105");
        assertTrue(out, out.contains("Capture -> Dan"));
        assertTrue(out, out.contains("Red team wins!"));
        assertNull(match());
    }

    /**
     * F7: a point both teams stand on does not move, and an empty one drifts back.
     */
    @Test
    public void contestedPointHoldsAndEmptyPointDriftsBack()
    {
        // Eve has 50 ticks on the point alone before Fox joins her at 1 71 1.
        TestHost.run("join Eve", "join Fox", "tick 3", "scoreboard teams join fisktag_RED Eve", "scoreboard teams join fisktag_BLUE Fox",
                "fisktag start fisktag:default arena 1m controller", "tick 5", "move Eve 0.5 71 0.5", "tick 50", "move Fox 1 71 1", "tick 2");
        ControlPoint point = match().getControlPoint(0);
        int progress = point.getState().getProgress();

        // With both teams on the point, 30 ticks leave the progress unchanged.
        TestHost.run("tick 30");
        assertEquals(progress, point.getState().getProgress());

        // Both step off the point. Over 20 ticks it loses one per tick (±1) and stays uncaptured.
        TestHost.run("move Eve -2.5 71 0.5", "move Fox 3.5 71 0.5", "tick 20");
        assertEquals(progress - 20, point.getState().getProgress(), 1);
        assertNull(point.getState().getCaptureTeam());
        // The test stops its match so the shared world is free for the next test.
        TestHost.run("fisktag stop");
    }

    /**
     * F8: while enabled, a player without a team takes no hits, blocks cannot be placed, rain
     * stops, and melee hits cost FiskTag health points: the third kills and credits the killer.
     */
    @Test
    public void enabledWorldRulesAndMeleeKillCredit()
    {
        WorldServer world = FiskTagHost.world();
        // Rain is turned on here so the later check shows the enabled rules stopping it.
        world.func_72912_H().func_76084_b(true);
        // Kim and Lou have no team yet. Kim's stone would land at 10 64 11, which stays air.
        TestHost.run("join Kim", "join Lou", "tick 80", "gamemode 1 Kim", "give Kim minecraft:stone", "move Kim 10.5 64 10.5", "move Lou 11.5 64 10.5",
                "useblock Kim 10 63 11");
        String lou = String.valueOf(player("Lou").func_145782_y());
        TestHost.run("attack Kim " + lou, "tick 11");
        assertEquals(Blocks.field_150350_a, world.func_147439_a(10, 64, 11));
        assertFalse(world.func_72912_H().func_76059_o());
        // Lou starts with 3 points; the hit without teams took none.
        assertEquals(3, FTPlayerData.getData(player("Lou")).getHealth());

        // Now on opposing teams, one hit takes Lou from 3 to 2.
        TestHost.run("scoreboard teams join fisktag_RED Kim", "scoreboard teams join fisktag_BLUE Lou", "attack Kim " + lou, "tick 11");
        assertEquals(2, FTPlayerData.getData(player("Lou")).getHealth());

        // Two more hits take 2 to 0. Only one tick follows the last hit, so either death check is
        // accepted.
        TestHost.run("attack Kim " + lou, "tick 11", "attack Kim " + lou, "tick");
        assertTrue(player("Lou").field_70128_L || player("Lou").func_110143_aJ() <= 0);
        assertEquals(1, FTScoreObjective.KILLS.points(player("Kim")));
        assertEquals(1, FTScoreObjective.DEATHS.points(world, "Lou"));
        // Respawning Lou and clearing both teams returns the shared world to its starting state.
        TestHost.run("respawn Lou", "scoreboard teams leave Kim Lou");
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    private static FiskTagSession session()
    {
        return FTMapData.get(FiskTagHost.world()).getSession();
    }

    /**
     * Optional.map turns a null match into empty too, so null here means either no session or no
     * match.
     */
    private static FiskTagMatch match()
    {
        return FiskTagSession.get(FiskTagHost.world()).map(FiskTagSession::getMatch).orElse(null);
    }
}
