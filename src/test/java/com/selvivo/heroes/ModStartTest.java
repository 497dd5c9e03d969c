/*
 * Starts the dedicated test server, then checks that all three mods are loaded, that an item from
 * each content mod is registered, and that the heropacks command is known to the server.
 */
package com.selvivo.heroes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;

import host.TestHost;

import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;

/**
 * H1: the dedicated server start loads the coremod and both mods and runs their registrations.
 */
public class ModStartTest
{
    @Test
    public void serverStartLoadsBothModsAndTheirRegistrations()
    {
        // Must come first: the assertions below only hold once the server start has loaded the
        // mods.
        TestHost.server();

        assertTrue(Loader.isModLoaded("fiskheroes"));
        assertTrue(Loader.isModLoaded("fisktag"));
        assertTrue(Loader.isModLoaded("fiskheroescore"));
        // Items are looked up by their "modid:name" registry key; null would mean the registration
        // never ran.
        assertNotNull(Item.field_150901_e.func_82594_a("fiskheroes:quiver"));
        assertNotNull(Item.field_150901_e.func_82594_a("fisktag:weapon"));
        assertTrue(MinecraftServer.func_71276_C().func_71187_D().func_71555_a().containsKey("heropacks"));
    }
}
