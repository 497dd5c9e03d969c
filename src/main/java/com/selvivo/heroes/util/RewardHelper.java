/*
 * Supporter status is an in-memory set of UUIDs that fetchStats replaces as a whole and hasReward
 * reads. fetchStats connects through FileHelper, checks the status code, reads the body as UTF-8
 * and parses it with Gson into a string array. It then builds a fresh set and publishes it in one
 * assignment.
 */
package com.selvivo.heroes.util;

import com.selvivo.heroes.FiskHeroes;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Supporter rewards. The list of supporters is fetched once at start, as a JSON array of player
 * UUIDs; until it arrives, or when it cannot be had, nobody has a reward.
 */
public class RewardHelper
{
    private static final String STATS_URL = "https://stats.example/rewards.json";

    /**
     * The field is volatile and is only ever replaced with a fully built set, so a reader on
     * another thread sees either the old set or the complete new one.
     */
    private static volatile Set<UUID> supporters = Collections.emptySet();

    public static void fetchStats()
    {
        try
        {
            HttpURLConnection conn = FileHelper.connect(STATS_URL);
            int code = conn.getResponseCode();

            // Integer division keeps any 2xx status; a 404 gives 4, is logged, and leaves the
            // previous set in place.
            if (code / 100 != 2)
            {
                FiskHeroes.LOGGER.warn("Could not fetch supporter stats: {} {}", code, conn.getResponseMessage());
                return;
            }

            try (Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8"))
            {
                // A null result, as for an empty body, is handled below and yields an empty set.
                String[] array = new Gson().fromJson(reader, String[].class);
                Set<UUID> set = new HashSet<>();

                if (array != null)
                {
                    for (String s : array)
                    {
                        // A malformed entry throws IllegalArgumentException, which the catch below
                        // logs; the whole list is then discarded and the old set kept.
                        set.add(UUID.fromString(s));
                    }
                }

                supporters = set;
            }
        }
        catch (IOException | JsonParseException | IllegalArgumentException e)
        {
            FiskHeroes.LOGGER.warn("Could not fetch supporter stats: {}", e.toString());
        }
    }

    public static boolean hasReward(EntityPlayer player)
    {
        // Before a successful fetch the set is empty, so this is false for every player.
        return supporters.contains(player.func_110124_au());
    }
}
