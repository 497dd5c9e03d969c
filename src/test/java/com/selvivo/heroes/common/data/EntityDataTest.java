package com.selvivo.heroes.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.SuitPack;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H11: data vars are kept per entity, saved with it and sent to the players; a player's data
 * (saved vars, worn suit) is saved when the player leaves and loaded when they join again.
 */
public class EntityDataTest
{
    @BeforeClass
    public static void start()
    {
        SuitPack.install();
        TestHost.server();
    }

    @Test
    public void playerDataIsSavedAndLoadedWithThePlayer()
    {
        TestHost.run("join Dana", "join Eli");
        TestHost.run(SuitPack.wear("Dana", "suits:flyer"));
        TestHost.run("give Dana minecraft:stick", "slot Dana 0", "tick 2");

        EntityPlayerMP dana = SuitPack.player("Dana");

        assertTrue(Vars.MASK_OPEN.get(dana));
        assertFalse(Vars.MASK_OPEN.get(SuitPack.player("Eli")));

        String out = TestHost.run("leave Dana", "join Dana");
        EntityPlayerMP again = SuitPack.player("Dana");

        assertNotSame(dana, again);
        assertTrue("loaded before any tick", Vars.MASK_OPEN.get(again));
        assertTrue(out.contains("MessageSyncPlayer -> Dana"));

        TestHost.run("tick");

        assertEquals("suits:flyer", HeroIteration.getName(SHPlayerData.getData(again).getWornSuit()));
    }
}
