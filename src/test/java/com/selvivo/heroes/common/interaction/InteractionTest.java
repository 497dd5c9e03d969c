package com.selvivo.heroes.common.interaction;

import static org.junit.Assert.assertEquals;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.entity.effect.EntityEnergyDischarge;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H6: click interactions (energy blast, energy bolt, cold ball, energy discharge) go from the
 * client's right click to the server and act there. The local player wears powers:blaster and
 * looks at Steve, 10 blocks ahead.
 */
public class InteractionTest
{
    @BeforeClass
    public static void start()
    {
        PowerPack.install();
        TestHost.client();
        TestHost.run("join Steve");
        // Steve joined first, so he is ahead of the local player once the suit is worn.
        PowerPack.dress("Player", "powers:blaster");
    }

    @Before
    public void reset()
    {
        PowerPack.emptyHand("Player");
        // The 20 ticks also outlast the cold ball's 20-tick cooldown, so each test starts with it
        // ready.
        TestHost.run("move Steve 0.5 64 10.5", "tick 20");
    }

    @Test
    public void aimedClickBlastsAndFiresABolt()
    {
        EntityPlayerMP steve = PowerPack.player("Steve");
        float health = steve.func_110143_aJ();
        // Spawn counts run across all tests since the install, so only differences are asserted.
        int blasts = PowerPack.spawned(EntityEnergyBlast.class);
        int bolts = PowerPack.spawned(EntityEnergyBolt.class);
        int coldBalls = PowerPack.spawned(EntityColdBall.class);

        // Suit key 1 is held through the click. That is the aim that turns the click into a blast
        // and a bolt.
        click("key key.fiskheroes.suitKey1 down", "tick 2");
        TestHost.run("key key.fiskheroes.suitKey1 up");

        // Float health, so it is compared within 1E-4.
        assertEquals("the blast's damage profile", health - 4, steve.func_110143_aJ(), 1E-4F);
        assertEquals(blasts + 1, PowerPack.spawned(EntityEnergyBlast.class));
        assertEquals(bolts + 1, PowerPack.spawned(EntityEnergyBolt.class));
        assertEquals("no cold ball while aiming", coldBalls, PowerPack.spawned(EntityColdBall.class));
    }

    /**
     * The cold ball needs an empty hand; once thrown, it waits for its cooldown (20 ticks). They
     * are thrown away from Steve.
     */
    @Test
    public void coldBallNeedsAnEmptyHandAndItsCooldown()
    {
        int coldBalls = PowerPack.spawned(EntityColdBall.class);

        TestHost.run("look Player 180 0");
        PowerPack.hold("Player", "minecraft:stick");
        click();
        assertEquals(coldBalls, PowerPack.spawned(EntityColdBall.class));

        PowerPack.emptyHand("Player");
        click();
        assertEquals(coldBalls + 1, PowerPack.spawned(EntityColdBall.class));

        // The second click comes about 2 ticks after the first, inside the cooldown.
        click();
        assertEquals(coldBalls + 1, PowerPack.spawned(EntityColdBall.class));
        TestHost.run("look Player 0 0");
    }

    /**
     * Holding the charge key (suit key 2) fills the charge in 5 ticks; a click then discharges it
     * at Steve, with an item in hand too. Without a full charge nothing is discharged.
     */
    @Test
    public void fullChargeDischargesOnClick()
    {
        EntityPlayerMP player = PowerPack.player("Player");
        EntityPlayerMP steve = PowerPack.player("Steve");
        int discharges = PowerPack.spawned(EntityEnergyDischarge.class);

        PowerPack.hold("Player", "minecraft:stick");
        click();
        assertEquals(discharges, PowerPack.spawned(EntityEnergyDischarge.class));

        // Eight ticks leave room over the 5 the charge needs to fill.
        TestHost.run("key key.fiskheroes.suitKey2 down", "tick 8");
        assertEquals(1F, Vars.ENERGY_CHARGE.get(player), 0);

        float health = steve.func_110143_aJ();
        // The charge key is let go before the click, and the full charge is kept until it.
        click("key key.fiskheroes.suitKey2 up");

        assertEquals(discharges + 1, PowerPack.spawned(EntityEnergyDischarge.class));
        assertEquals(0F, Vars.ENERGY_CHARGE.get(player), 0);
        assertEquals(health - 3, steve.func_110143_aJ(), 1E-4F);
    }

    /**
     * A right click in the air: the client sends the interaction in its tick, the server acts on
     * it in the next one.
     */
    private static void click(String... before)
    {
        TestHost.run(before);
        // One tick for the client to send the interaction and one for the server to act on it.
        TestHost.run("use Player", "tick", "release Player", "tick");
    }
}
