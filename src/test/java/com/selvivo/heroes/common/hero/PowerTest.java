package com.selvivo.heroes.common.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.common.world.ModDimensions;

import host.TestHost;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H5: the powers of a worn suit act on their keys, pressed on the client, on both sides.
 */
public class PowerTest
{
    @BeforeClass
    public static void start()
    {
        // The pack is copied before the client starts, as install requires. The suit is then worn
        // once for the whole class, so every test starts in suits:phantom.
        SuitPack.install();
        TestHost.client();
        TestHost.run(SuitPack.wear("Player", "suits:phantom"));
        // Two more ticks after the wearing lines, so the client has the hero before the first test
        // reads it.
        TestHost.run("tick 2");
    }

    private static EntityPlayer local()
    {
        return Minecraft.func_71410_x().field_71439_g;
    }

    @Test
    public void heldSuitKeysTurnTheirPowersOnBothSides()
    {
        EntityPlayerMP player = SuitPack.player("Player");

        assertEquals("suits:phantom", HeroIteration.getName(HeroTracker.iter(local())));

        TestHost.run("move Player 0.5 64 0.5", "look Player 0 15", "summon Sheep 0.5 64 4.5", "tick");
        // The sheep was summoned 4 blocks ahead on z. get(0) takes the first sheep found and
        // throws when the search finds none.
        EntityLivingBase sheep = (EntityLivingBase) player.field_70170_p.func_72872_a(EntitySheep.class, player.field_70121_D.func_72314_b(8, 4, 8)).get(0);
        TestHost.run("key key.fiskheroes.suitKey1 down", "tick 3");

        assertTrue(Vars.INVISIBLE.get(local()));
        assertTrue(player.func_82150_aj());
        assertTrue("the beam burns what it looks at", sheep.func_110143_aJ() < sheep.func_110138_aP());

        // Key 1 is let go before key 2 goes down, so the check below also shows that invisibility
        // ends with its key.
        TestHost.run("key key.fiskheroes.suitKey1 up", "key key.fiskheroes.suitKey2 down", "tick 3");

        assertFalse(Vars.INVISIBLE.get(player));
        assertTrue(Vars.INTANGIBLE.get(player));
        assertTrue(player.field_70145_X);

        TestHost.run("key key.fiskheroes.suitKey2 up", "tick 3");

        assertFalse(Vars.INTANGIBLE.get(player));
        assertFalse(player.field_70145_X);
    }

    /**
     * A double jump in the air starts the controlled flight, which ends on landing; the teleport
     * key moves the player onto the ground looked at, after the countdown. (The host moves players
     * on the server only, so the flying player still falls there.)
     */
    @Test
    public void doubleJumpFliesAndTheTeleportKeyMoves()
    {
        EntityPlayerMP player = SuitPack.player("Player");

        TestHost.run("move Player 0.5 70 0.5", "tick");
        // Each jump press is let go with a tick between, so the client sees two separate presses
        // and not one held key.
        TestHost.run("key key.jump down", "tick", "key key.jump up", "tick", "key key.jump down", "tick", "key key.jump up", "tick");

        assertTrue(Vars.FLYING.get(local()));
        assertTrue(Vars.FLYING.get(player));

        // Twenty ticks to fall the 6 blocks from y 70 to the ground at 64, as the move happens on
        // the server only.
        TestHost.run("tick 20");

        assertTrue(player.field_70122_E);
        assertFalse(Vars.FLYING.get(player));

        TestHost.run("move Player 0.5 64 0.5", "look Player 0 30", "tick");
        TestHost.run("key key.fiskheroes.suitKey4 down", "tick", "key key.fiskheroes.suitKey4 up", "tick 3");

        // Three ticks after the key is let go, z is still exactly the start value.
        assertEquals("not before the countdown", 0.5, player.field_70161_v, 0);
        assertTrue("the client sees the countdown", Vars.TELEPORT_TIMER.get(local()) > 0);

        TestHost.run("tick 4");

        // The move is done by the 7th tick after release (3 + 4), landing 3 blocks ahead, from z
        // 0.5 to 3.5, on the ground at y 64.
        assertEquals(3.5, player.field_70161_v, 0);
        assertEquals(64, player.field_70163_u, 0);
    }

    /**
     * With nothing in range, looking at the moon in the night sky teleports to the Moon, and
     * looking at the sky there takes the player home.
     */
    @Test
    public void teleportKeyReachesTheMoonAndBack()
    {
        // Eight ticks after release gives the same 7-tick countdown room as above, plus one.
        String[] teleport = {"key key.fiskheroes.suitKey4 down", "tick", "key key.fiskheroes.suitKey4 up", "tick 8"};

        // 18000 is midnight. Pitch -90 looks straight up at the sky.
        TestHost.run("time set 18000", "look Player 0 -90", "tick");
        TestHost.run(teleport);

        assertEquals(ModDimensions.MOON_ID, SuitPack.player("Player").field_71093_bK);

        // The look is set again after the dimension change.
        TestHost.run("look Player 0 -90", "tick");
        TestHost.run(teleport);

        assertEquals(0, SuitPack.player("Player").field_71093_bK);
        // Daytime is restored so tests run after this one are not at night.
        TestHost.run("time set 6000");
    }

    /**
     * The wheel turned while the size key is held shrinks or grows the wearer on both sides.
     */
    @Test
    public void sizeKeyWithTheWheelShrinksAndGrows()
    {
        EntityPlayerMP player = SuitPack.player("Player");

        // The size key is held for a tick before the wheel turns. One notch down halves the scale,
        // from 1 to 0.5.
        TestHost.run("key key.fiskheroes.suitKey5 down", "tick", "scroll -1", "tick 2");

        assertEquals(0.5F, Vars.SCALE.get(player), 0);
        assertEquals(0.5F, Vars.SCALE.get(local()), 0);

        // One notch back up returns to 1 before the key is let go.
        TestHost.run("scroll 1", "tick 2", "key key.fiskheroes.suitKey5 up", "tick");

        assertEquals(1F, Vars.SCALE.get(player), 0);
    }

    /**
     * H21: while every player of the client's world is in slow motion the client runs at 4 ticks
     * a second, and so does the server, whose other worlds are empty.
     */
    @Test
    public void slowMotionKeySlowsTheClient()
    {
        TestHost.run("key key.fiskheroes.suitKey3 down", "tick 2");

        assertTrue(Vars.SLOW_MOTION.get(SuitPack.player("Player")));
        assertEquals(4F, TickrateHandler.clientTickrate, 0);
        // At 4 ticks a second a tick lasts 1000 / 4 = 250 ms, five times the normal 50 ms.
        assertEquals(250L, TickrateHandler.getModifiedTickRate(50L));

        TestHost.run("key key.fiskheroes.suitKey3 up", "tick 2");

        assertEquals(20F, TickrateHandler.clientTickrate, 0);
    }
}
