package com.selvivo.heroes.common.damage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.interaction.PowerPack;
import com.selvivo.heroes.pack.HeroPackEngine;

import host.TestHost;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H9: damage profiles (amount, damage types with the pack's own PLASMA_TEST, properties), the
 * suit's damage reduction and the combat hooks. The local player wears powers:striker (punch +5,
 * knockback +2, jump height +2, an energy blast of 8 that ignites and slows while aiming with suit key 1); Steve
 * and Lee wear powers:tank (tier 1; energy resistance 0.5; immune to PLASMA_TEST; half the fall).
 */
public class DamageTest
{
    @BeforeClass
    public static void start()
    {
        PowerPack.install();
        TestHost.client();
        TestHost.run("join Alex", "join Steve", "join Kai", "join Lee", "join Mia");
        PowerPack.dress("Player", "powers:striker");
        PowerPack.dress("Steve", "powers:tank");
        PowerPack.dress("Lee", "powers:tank");
        // Yaw 0 faces +z, 90 faces -x and 180 faces -z. Alex, Steve and Kai each stand in one of
        // those directions from the local player, and Lee and Mia stand well off to the side. The
        // 20 ticks let everyone settle on the ground.
        TestHost.run("move Alex 0.5 64 5.5", "move Steve -4.5 64 0.5", "move Kai 0.5 64 -2.5", "move Lee 10.5 64 10.5", "move Mia 14.5 64 14.5", "tick 20");
    }

    @Test
    public void energyBlastDealsItsDamageProfile()
    {
        EntityPlayerMP alex = PowerPack.player("Alex");

        blast(0);

        // Alex wears no suit, so the whole 8 comes off the 20 health.
        assertEquals(20 - 8, alex.func_110143_aJ(), 1E-4F);
        assertTrue("ignited", alex.func_70027_ad());
        PotionEffect slowness = alex.func_70660_b(Potion.field_76421_d);
        assertNotNull(slowness);
        assertEquals(1, slowness.func_76458_c());
    }

    /**
     * 8 taken down by half for energy, by the PLASMA_TEST half of the hit (immunity), by half for
     * the suit's tier and by the pieces' armour (7 points: 18/25): 0.72. The hit lands, so its
     * properties act.
     */
    @Test
    public void suitTakesOffByTypeTierAndArmour()
    {
        EntityPlayerMP steve = PowerPack.player("Steve");
        float health = steve.func_110143_aJ();

        blast(90);

        // 8 × 0.5 × 0.5 × 0.5 × 18/25 = 0.72.
        assertEquals(health - 0.72F, steve.func_110143_aJ(), 1E-4F);
        assertTrue(steve.func_70027_ad());
    }

    /**
     * A punch hits for the suit's punch damage (1 + 5) and knocks the target back over 2 blocks in
     * 4 ticks; a plain punch's knockback (0.4) carries it about half as far.
     */
    @Test
    public void punchUsesTheSuitsDamageAndKnockback()
    {
        EntityPlayerMP kai = PowerPack.player("Kai");

        TestHost.run("look Player 180 0", "attack Player " + kai.func_145782_y(), "tick 4");

        assertEquals(20 - 6, kai.func_110143_aJ(), 1E-4F);
        // Kai starts at z -2.5; the check needs him more than 2 blocks further toward -z.
        assertTrue("pushed " + (-2.5 - kai.field_70161_v), kai.field_70161_v < -2.5 - 2);
    }

    /**
     * From 10 blocks up, a tank lands as from 5 (2 damage), a player without a suit takes 7.
     */
    @Test
    public void fallResistanceShortensTheFall()
    {
        EntityPlayerMP lee = PowerPack.player("Lee");
        EntityPlayerMP mia = PowerPack.player("Mia");

        // Both fall 10 blocks, and 30 ticks is enough to land. A fall costs its distance less 3:
        // 10 gives 7, and the tank's halved 5 gives 2.
        TestHost.run("move Lee 10.5 74 10.5", "move Mia 14.5 74 14.5", "tick 30");

        assertEquals(20 - 2, lee.func_110143_aJ(), 1E-4F);
        assertEquals(20 - 7, mia.func_110143_aJ(), 1E-4F);
    }

    /**
     * The local player jumps on its client, as players do: the suit's jump height (+2) adds 0.15
     * a point to the 0.42 upward speed of a jump, before the tick's gravity and drag.
     */
    @Test
    public void suitJumpsHigher()
    {
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;

        TestHost.run("key key.jump down", "tick");
        double motion = local.field_70181_x;
        // The key is released and 20 ticks pass so the player is back on the ground for later
        // tests.
        TestHost.run("key key.jump up", "tick 20");

        // (0.42 + 0.30 - 0.08) × 0.98 = 0.6272: the speed is read after one tick of gravity and
        // drag.
        assertEquals((0.42 + 0.15 * 2 - 0.08) * 0.98, motion, 1E-4);
    }

    /**
     * A damage type or property the mod and packs lack is reported and left out of the profile;
     * the rest of it acts (see above).
     */
    @Test
    public void unknownTypesAndPropertiesAreReported()
    {
        List<String> warnings = HeroPackEngine.getWarnings().stream().map(t -> t.message).collect(Collectors.toList());

        assertTrue(warnings.toString(), warnings.contains("Unknown DamageType 'DARKNESS'"));
        assertTrue(warnings.toString(), warnings.contains("Unknown DamageProperty 'GLOW', ignoring entry"));
    }

    /**
     * Looks to the yaw and, aiming, clicks once; the server acts in the tick after the client's.
     */
    private static void blast(int yaw)
    {
        // The key is held 5 ticks so aiming is on before the click, then let go so aiming ends.
        TestHost.run("look Player " + yaw + " 0", "key key.fiskheroes.suitKey1 down", "tick 5", "use Player", "tick", "release Player", "tick", "key key.fiskheroes.suitKey1 up");
    }
}
