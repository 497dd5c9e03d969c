package com.selvivo.heroes.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.pack.PackFiles;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;

/**
 * H31: the supporter stats are fetched at start from the stats service (here the replacement
 * server's stats.example/rewards.json): a player listed there has the reward that a summoned cactus
 * records as its "Donator" flag; one who is not, has none.
 */
public class SupporterStatsTest
{
    @Test
    public void listedPlayerHasTheReward() throws Exception
    {
        // Called before the server starts, so the start fetches the stats from the replacement
        // server.
        PackFiles.startReplacement();
        TestHost.server();
        TestHost.run("join Steve", "join Alex");
        EntityPlayer steve = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a("Steve");
        EntityPlayer alex = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a("Alex");

        // The fetch ends on another thread. Alex is checked only once Steve's reward shows, so
        // Alex having none is not a race with the fetch.
        PackFiles.runUntil(t -> RewardHelper.hasReward(steve));
        assertTrue(RewardHelper.hasReward(steve));
        assertFalse(RewardHelper.hasReward(alex));
    }
}
