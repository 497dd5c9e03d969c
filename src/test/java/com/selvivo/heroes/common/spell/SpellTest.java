package com.selvivo.heroes.common.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.entity.EntityIllusionDrone;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.interaction.PowerPack;
import com.selvivo.heroes.pack.HeroPackEngine;

import host.TestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H7: while the spell key (suit key 1) is held, movement key sequences cast the spells of
 * powers:caster on the server. Targets stand 6 blocks away: Steve ahead (yaw 0), Alex behind
 * (yaw 180), Kai to the west (yaw 90).
 */
public class SpellTest
{
    @BeforeClass
    public static void start()
    {
        PowerPack.install();
        TestHost.client();
        // Each target is 6 blocks from the player, so turning to its yaw aims at it.
        TestHost.run("join Steve", "move Steve 0.5 64 6.5", "join Alex", "move Alex 0.5 64 -5.5", "join Kai", "move Kai -5.5 64 0.5");
        PowerPack.dress("Player", "powers:caster");
    }

    /**
     * Lets the whip's cooldown (60 ticks), which every test casts, run out.
     */
    @Before
    public void waitForTheWhip()
    {
        // Runs before every test, so the whip is ready however the tests are ordered.
        TestHost.run("tick 60");
    }

    @Test
    public void keySequencesCastTheirSpells()
    {
        EntityPlayerMP steve = PowerPack.player("Steve");
        // Counts are taken first and compared as differences, since other tests spawn these
        // entities too.
        int whips = PowerPack.spawned(EntitySpellWhip.class);
        int drones = PowerPack.spawned(EntityIllusionDrone.class);
        int duplicates = PowerPack.spawned(EntitySpellDuplicate.class);

        cast(0, "UDUD");
        assertNotNull("blindness", steve.func_70660_b(Potion.field_76440_q));
        // Blindness must be present and last at most 100 ticks.
        assertTrue(steve.func_70660_b(Potion.field_76440_q).func_76459_b() <= 100);

        float health = steve.func_110143_aJ();
        cast(0, "LRLR");
        assertTrue("atmospheric", steve.func_110143_aJ() < health);

        cast(0, "LURD");
        assertEquals("whip", whips + 1, PowerPack.spawned(EntitySpellWhip.class));

        cast(180, "LLRR");
        assertEquals("drones around Alex", drones + 2, PowerPack.spawned(EntityIllusionDrone.class));

        cast(90, "UULL");
        assertEquals("duplicates by the pack's own sequence", duplicates + 2, PowerPack.spawned(EntitySpellDuplicate.class));
    }

    /**
     * The whip (LURD, cooldown 60 ticks) cannot be cast again before its cooldown has run out.
     */
    @Test
    public void spellWaitsForItsCooldown()
    {
        int whips = PowerPack.spawned(EntitySpellWhip.class);

        cast(0, "LURD");
        // Cast again at once, the whip is still cooling down and must not spawn.
        cast(0, "LURD");
        assertEquals(whips + 1, PowerPack.spawned(EntitySpellWhip.class));

        TestHost.run("tick 60");
        cast(0, "LURD");
        assertEquals(whips + 2, PowerPack.spawned(EntitySpellWhip.class));
    }

    /**
     * A key no spell goes on with clears the sequence, as does letting go of the spell key: what
     * follows is a sequence of its own.
     */
    @Test
    public void wrongKeyOrLettingGoStartsOver()
    {
        int whips = PowerPack.spawned(EntitySpellWhip.class);

        // Letting go between "LU" and "RD" clears the sequence, so neither half casts a whip.
        cast(0, "LU");
        cast(0, "RD");
        assertEquals(whips, PowerPack.spawned(EntitySpellWhip.class));

        // R starts no spell and clears the sequence; the LURD after it casts the whip.
        cast(0, "RLURD");
        assertEquals(whips + 1, PowerPack.spawned(EntitySpellWhip.class));
    }

    /**
     * A spell type the mod lacks and a key that is no movement key are reported and left out; the
     * other spells load (the duplication's "UUXLL" is cast as UULL above).
     */
    @Test
    public void unknownSpellsAndKeysAreReported()
    {
        List<String> warnings = HeroPackEngine.getWarnings().stream().map(t -> t.message).collect(Collectors.toList());

        assertTrue(warnings.toString(), warnings.contains("Unknown SpellType 'fireworks'"));
        assertTrue(warnings.toString(), warnings.contains("Unknown key 'X' in spell sequence 'UUXLL'"));
    }

    /**
     * Looks to the yaw and types the sequence (U forward, D back, L left, R right) while holding
     * the spell key, one key a tick; the server casts in the tick after.
     */
    private static void cast(int yaw, String sequence)
    {
        List<String> lines = new ArrayList<>();
        lines.add("look Player " + yaw + " 0");
        lines.add("key key.fiskheroes.suitKey1 down");
        lines.add("tick");

        for (char c : sequence.toCharArray())
        {
            // Any letter other than U, D or L is sent as right.
            String key = "key key." + (c == 'U' ? "forward" : c == 'D' ? "back" : c == 'L' ? "left" : "right");
            lines.add(key + " down");
            lines.add("tick");
            lines.add(key + " up");
            lines.add("tick");
        }

        // The server casts in the tick after the spell key goes up, hence the 2 ticks.
        lines.add("key key.fiskheroes.suitKey1 up");
        lines.add("tick 2");
        TestHost.run(lines.toArray(new String[0]));
    }
}
