package com.selvivo.fisktag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.common.game.FiskTagSession;

import host.TestHost;

import java.io.File;
import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F4, F13: a tournament saved between its rounds (fisktag.dat with a session of one round left
 * and 130 ticks of cooldown, no match) announces and starts its next round after the start.
 */
public class FiskTagTournamentSavedTest
{
    @BeforeClass
    public static void start() throws IOException
    {
        File world = new File(TestHost.gameDir(), "world");
        // A fresh copy of the test world, so the edited fisktag.dat below is what the server
        // loads.
        FiskTagHost.copy(FiskTagHost.resource("world"), world);
        File file = new File(world, "data/fisktag.dat");
        NBTTagCompound saved = FiskTagSavedDataTest.read(file);
        NBTTagCompound tournament = new NBTTagCompound();
        tournament.func_74768_a("RoundsRemaining", 1);
        tournament.func_74768_a("Cooldown", 130);
        NBTTagCompound session = new NBTTagCompound();
        session.func_74782_a("Tournament", tournament);
        // Replaces any saved session with one that has only the tournament and no match.
        saved.func_74775_l("data").func_74782_a("Session", session);
        FiskTagSavedDataTest.write(saved, file);
        // The server starts only after the file is written.
        TestHost.server();
    }

    @Test
    public void tournamentSavedBetweenRoundsStartsItsNextRound()
    {
        // 131 ticks is one past the 130-tick cooldown. Two players are online for the round.
        String out = TestHost.run("join Una", "join Ike", "tick 131");
        assertTrue(out, out.contains("MessageRoundStart -> Una"));
        assertNotNull(FiskTagSession.get(FiskTagHost.world()).get().getMatch());
    }
}
