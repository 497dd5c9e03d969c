package com.selvivo.heroes.common.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;

import host.TestHost;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H5: the powers of a worn suit act on their keys, pressed on the client, and each tick.
 */
public class PowerTest
{
    @BeforeClass
    public static void start()
    {
        SuitPack.install();
        TestHost.client();
        TestHost.run(SuitPack.wear("Player", "suits:phantom"));
        TestHost.run("tick 2");
    }

    @Test
    public void heldSuitKeysTurnTheirPowersOnBothSides()
    {
        EntityPlayerMP player = SuitPack.player("Player");
        EntityPlayer local = Minecraft.func_71410_x().field_71439_g;

        assertEquals("suits:phantom", HeroIteration.getName(HeroTracker.iter(local)));

        TestHost.run("key key.fiskheroes.suitKey1 down", "tick 3");

        assertTrue(Vars.INVISIBLE.get(local));
        assertTrue(Vars.INVISIBLE.get(player));
        assertTrue(player.func_82150_aj());

        TestHost.run("key key.fiskheroes.suitKey1 up", "key key.fiskheroes.suitKey2 down", "tick 3");

        assertFalse(Vars.INVISIBLE.get(player));
        assertTrue(Vars.INTANGIBLE.get(player));
        assertTrue(player.field_70145_X);

        TestHost.run("key key.fiskheroes.suitKey2 up", "tick 3");

        assertFalse(Vars.INTANGIBLE.get(player));
        assertFalse(player.field_70145_X);
    }
}
