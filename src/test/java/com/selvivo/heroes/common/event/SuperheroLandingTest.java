package com.selvivo.heroes.common.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.SuitPack;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

/**
 * H9: suit fall hook: a player in the mod's own native suit (fiskheroes:deadpool_xmen) who falls
 * lands like a superhero.
 */
public class SuperheroLandingTest
{
    @Test
    public void nativeSuitLandsLikeASuperhero()
    {
        TestHost.server();
        TestHost.run("join Wade");
        TestHost.run(SuitPack.wear("Wade", "fiskheroes:deadpool_xmen"));

        EntityPlayerMP wade = SuitPack.player("Wade");
        TestHost.run("tick");
        // After a tick on the ground the flag is off, so the later true can only come from the
        // fall.
        assertFalse(Vars.SUPERHERO_LANDING.get(wade));

        // Wade moves 10 blocks straight up, and 40 ticks cover the fall and the landing.
        TestHost.run(String.format("move Wade %.1f %.1f %.1f", wade.field_70165_t, wade.field_70163_u + 10, wade.field_70161_v), "tick 40");
        assertTrue(Vars.SUPERHERO_LANDING.get(wade));
    }
}
