package com.selvivo.heroes.common.interaction.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityCactus;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.interaction.PowerPack;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H6: key interactions (press and release actions, script key functions, and the aim key with a
 * click) go from the client's suit keys to the server and act there. The local player wears
 * powers:switcher.
 */
public class KeyInteractionTest
{
    @BeforeClass
    public static void start()
    {
        PowerPack.install();
        TestHost.client();
        // Steve is the second player, the one the key press is passed on to in
        // keyFunctionRunsOnTheServer.
        TestHost.run("join Steve", "move Steve 0.5 64 -5.5");
        PowerPack.dress("Player", "powers:switcher");
    }

    @Test
    public void transformKeyTogglesTheTransformation()
    {
        DataVar<Boolean> transformed = DataVar.getDataFromName("powers:dyn/transformed");
        EntityPlayerMP player = PowerPack.player("Player");
        // The value is compared with the one at the start, because tests share the player and
        // their order is not fixed.
        boolean before = transformed.get(player);

        press(1);
        assertEquals(!before, transformed.get(player));

        press(1);
        assertEquals(before, transformed.get(player));
    }

    /**
     * Super speed toggles when its key (suit key 2) is let go, not when it is pressed: the client
     * sees the release in its tick and sends the new value with the next one.
     */
    @Test
    public void speedKeyTogglesOnRelease()
    {
        EntityPlayerMP player = PowerPack.player("Player");
        boolean before = Vars.SPEEDING.get(player);

        // Three ticks held with no change: the toggle waits for the release.
        TestHost.run("key key.fiskheroes.suitKey2 down", "tick 3");
        assertEquals(before, Vars.SPEEDING.get(player));

        TestHost.run("key key.fiskheroes.suitKey2 up", "tick 3");
        assertEquals(!before, Vars.SPEEDING.get(player));
    }

    /**
     * The web zip (suit key 3) shoots a rope on the server, which keeps its id; not with an item
     * in hand.
     */
    @Test
    public void webZipShootsARopeWithAnEmptyHand()
    {
        EntityPlayerMP player = PowerPack.player("Player");
        int ropes = PowerPack.spawned(EntityWebRope.class);

        PowerPack.hold("Player", "minecraft:stick");
        press(3);
        assertEquals(ropes, PowerPack.spawned(EntityWebRope.class));

        PowerPack.emptyHand("Player");
        press(3);
        assertEquals(ropes + 1, PowerPack.spawned(EntityWebRope.class));
        // The id stored on the player resolves, in the server world, to the rope just shot.
        assertTrue(player.field_70170_p.func_73045_a(Vars.WEB_ROPE_ID.get(player)) instanceof EntityWebRope);
    }

    /**
     * The script's function for suit key 4 runs on the server, which passes the press on to the
     * others only when it returns true (here: with an empty hand).
     */
    @Test
    public void keyFunctionRunsOnTheServer()
    {
        // press returns the printed output, where the server logs the press passed on to Steve.
        String relayed = "[fiskheroes] MessageKeyFuncPress -> Steve";

        PowerPack.hold("Player", "minecraft:stick");
        assertFalse(press(4).contains(relayed));

        PowerPack.emptyHand("Player");
        assertTrue(press(4).contains(relayed));
    }

    /**
     * Aiming (suit key 5) at a cactus, a click turns its column into a cactus golem as tall as the
     * column was. Done away from the others.
     */
    @Test
    public void aimedClickRecruitsTheCactus()
    {
        World world = MinecraftServer.func_71276_C().func_71218_a(0);
        int cacti = PowerPack.spawned(EntityCactus.class);

        // Forty blocks along x, away from Steve and the starting spot.
        TestHost.run("move Player 40.5 64 0.5", "tick");
        PowerPack.hold("Player", "minecraft:sand");
        // Face 1 is the top, so the sand goes to y 64.
        TestHost.run("useblock Player 40 63 3 1");
        PowerPack.hold("Player", "minecraft:cactus");
        // hold gave one cactus, so a second is given. The cacti go to y 65 and y 66, a column 2
        // tall.
        TestHost.run("give Player minecraft:cactus", "useblock Player 40 64 3 1", "tick", "useblock Player 40 65 3 1", "tick");
        assertEquals(Blocks.field_150434_aF, world.func_147439_a(40, 66, 3));

        PowerPack.emptyHand("Player");
        // The aim key is held 2 ticks before the click, so the server knows of it when the click
        // arrives.
        TestHost.run("key key.fiskheroes.suitKey5 down", "tick 2", "use Player", "tick", "release Player", "tick", "key key.fiskheroes.suitKey5 up");
        // Back to the starting spot for the other tests.
        TestHost.run("move Player 0.5 64 0.5", "tick");

        assertEquals(cacti + 1, PowerPack.spawned(EntityCactus.class));
        // The column's lower cactus at y 65 is gone into the golem.
        assertNotEquals(Blocks.field_150434_aF, world.func_147439_a(40, 65, 3));
        // Takes the first cactus entity in the world and throws if there is none.
        EntityCactus cactus = (EntityCactus) world.field_72996_f.stream().filter(t -> t instanceof EntityCactus).findFirst().get();
        // As tall as the column: 2, for the cacti at y 65 and 66.
        assertEquals(2, cactus.getCactusSize());
    }

    /**
     * Presses and lets go of suit key n, giving the server a tick to act; returns what was printed.
     */
    private static String press(int n)
    {
        // Two ticks after release leave the server a tick to act after the client sends the
        // release.
        return TestHost.run("key key.fiskheroes.suitKey" + n + " down", "tick", "key key.fiskheroes.suitKey" + n + " up", "tick 2");
    }
}
