package com.selvivo.heroes.common.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.DataVar;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H4: a full armour set of one hero is that hero; worn, it ticks the hero's powers, attributes and
 * data vars; taking it off resets them.
 */
public class SuitTest
{
    @BeforeClass
    public static void start()
    {
        SuitPack.install();
        // Server only. Players come in with "join" and there is no local player.
        TestHost.server();
    }

    @Test
    public void fullSetTicksItsHeroUntilTakenOff()
    {
        TestHost.run("join Steve");
        TestHost.run(SuitPack.wear("Steve", "suits:flyer"));
        // The count is checked against 19, not 20, leaving one of the 20 ticks for the set to
        // start counting.
        TestHost.run("tick 20");

        EntityPlayerMP steve = SuitPack.player("Steve");
        DataVar<Integer> ticksWorn = DataVar.getDataFromName("suits:dyn/ticks_worn");

        assertEquals("suits:flyer", HeroIteration.getName(HeroTracker.iter(steve)));
        assertTrue(steve.field_71075_bZ.field_75101_c);
        assertEquals(0.1F, steve.field_71075_bZ.func_75093_a(), 1E-6F);
        assertEquals(30F, steve.func_110138_aP(), 0);
        assertEquals("healed up to the suit's health", 30F, steve.func_110143_aJ(), 0);
        assertTrue(ticksWorn.get(steve) >= 19);

        // Slot 5 was left empty by the pieces given into 0 to 3, so wearing from it takes the
        // helmet off and breaks the set.
        TestHost.run("slot Steve 5", "wear Steve head", "tick");

        assertNull(HeroTracker.iter(steve));
        assertFalse(steve.field_71075_bZ.field_75101_c);
        assertEquals(20F, steve.func_110138_aP(), 0);
        assertEquals(20F, steve.func_110143_aJ(), 0);
        assertEquals(0, (int) ticksWorn.get(steve));
    }

    /**
     * A piece of another hero or foreign armour in a slot of the set spoils it; a suit without
     * some pieces is worn with the others alone.
     */
    @Test
    public void onlyTheHerosOwnPiecesMakeTheSet()
    {
        TestHost.run("join Alex");
        TestHost.run(SuitPack.wear("Alex", "suits:flyer", 0, 1, 2));
        // The first lines moved pieces 0 to 2 out of the hotbar, so it is empty again and the
        // phantom boots land in slot 0, as this call expects.
        TestHost.run(SuitPack.wear("Alex", "suits:phantom", 3));
        TestHost.run("tick");

        assertNull(HeroTracker.iter(SuitPack.player("Alex")));

        TestHost.run("join Kai");
        // Only chestplate and leggings are worn, and the set still counts as suits:guard.
        TestHost.run(SuitPack.wear("Kai", "suits:guard", 1, 2));
        TestHost.run("tick");

        EntityPlayerMP kai = SuitPack.player("Kai");
        assertEquals("suits:guard", HeroIteration.getName(HeroTracker.iter(kai)));

        // Wearing the guard pieces emptied the hotbar, so the iron helmet lands in slot 0.
        TestHost.run("give Kai minecraft:iron_helmet", "slot Kai 0", "wear Kai head", "tick");

        assertNull(HeroTracker.iter(kai));
    }

    /**
     * H5: powers also act each tick on the server: fire immunity puts the wearer out and keeps
     * fire damage off (the healing factor is shown above).
     */
    @Test
    public void fireImmunityPutsOutFireAndTakesNoFireDamage()
    {
        TestHost.run("join Lee");
        TestHost.run(SuitPack.wear("Lee", "suits:guard", 1, 2));
        TestHost.run("tick");

        EntityPlayerMP lee = SuitPack.player("Lee");
        lee.func_70015_d(5);

        // The fire damage is refused outright, so health stays at its full 20.
        assertFalse(lee.func_70097_a(DamageSource.field_76372_a, 4F));

        // One tick for the power to act on the burning wearer.
        TestHost.run("tick");

        assertFalse(lee.func_70027_ad());
        assertEquals(20F, lee.func_110143_aJ(), 0);
    }
}
