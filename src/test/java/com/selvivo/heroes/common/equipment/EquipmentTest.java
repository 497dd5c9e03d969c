package com.selvivo.heroes.common.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityImpactWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRapidWeb;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.interaction.PowerPack;
import com.selvivo.heroes.pack.HeroPackEngine;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H8: the utility belt of powers:gadgeteer (grenade: 2 uses, a use back every 10 ticks; impact
 * web; sticky web; rapid webs; both webs' damage rules at 2.0). Tapping suit key 1 takes the
 * belt out or puts it away, scrolling while holding it picks the equipment, a click with an empty
 * hand uses it.
 */
public class EquipmentTest
{
    @BeforeClass
    public static void start() throws IOException
    {
        PowerPack.install();
        FileUtils.write(new File(TestHost.gameDir(), "config/fiskheroes.cfg"), "rules {\n"
                + "    D:\"fiskheroes:equipment.impact_web.damageProfile.damage\"=2.0\n"
                + "    D:\"fiskheroes:equipment.rapid_webs.damageProfile.damage\"=2.0\n"
                + "}\n", StandardCharsets.UTF_8);
        TestHost.client();
        PowerPack.dress("Player", "powers:gadgeteer");
    }

    /**
     * Gives the equipment time to get its uses back.
     */
    @Before
    public void recharge()
    {
        TestHost.run("tick 40");
    }

    @Test
    public void beltSelectsAndThrowsItsEquipment()
    {
        int grenades = PowerPack.spawned(EntityGrenade.class);
        int impactWebs = PowerPack.spawned(EntityImpactWeb.class);
        int stickyWebs = PowerPack.spawned(EntityStickyWeb.class);

        select(0);
        click();
        assertEquals(grenades + 1, PowerPack.spawned(EntityGrenade.class));

        select(1);
        click();
        assertEquals(impactWebs + 1, PowerPack.spawned(EntityImpactWeb.class));

        select(2);
        click();
        assertEquals(stickyWebs + 1, PowerPack.spawned(EntityStickyWeb.class));
        assertEquals(grenades + 1, PowerPack.spawned(EntityGrenade.class));
    }

    @Test
    public void usesRunOutAndComeBack()
    {
        int grenades = PowerPack.spawned(EntityGrenade.class);

        select(0);
        click();
        click();
        click();
        assertEquals(grenades + 2, PowerPack.spawned(EntityGrenade.class));

        TestHost.run("tick 10");
        click();
        assertEquals(grenades + 3, PowerPack.spawned(EntityGrenade.class));
    }

    /**
     * A tap of the belt key without scrolling puts the belt away, and nothing is used; the next tap
     * takes it out with the same equipment.
     */
    @Test
    public void beltPutAwayUsesNothing()
    {
        int impactWebs = PowerPack.spawned(EntityImpactWeb.class);

        select(1);
        TestHost.run("key key.fiskheroes.suitKey1 down", "tick", "key key.fiskheroes.suitKey1 up", "tick 3");
        assertEquals(-1, (byte) Vars.UTILITY_BELT_TYPE.get(PowerPack.player("Player")));
        click();
        assertEquals(impactWebs, PowerPack.spawned(EntityImpactWeb.class));

        TestHost.run("key key.fiskheroes.suitKey1 down", "tick", "key key.fiskheroes.suitKey1 up", "tick 3");
        click();
        assertEquals(impactWebs + 1, PowerPack.spawned(EntityImpactWeb.class));
    }

    /**
     * The webs hit for their profile's 5 times their equipment's damage rule.
     */
    @Test
    public void webDamageFollowsItsRule()
    {
        select(1);
        click();
        assertEquals(10, webDamage(EntityImpactWeb.class), 1E-6F);

        select(3);
        click();
        TestHost.run("tick 2");
        assertEquals(10, webDamage(EntityRapidWeb.class), 1E-6F);
    }

    /**
     * Equipment the mod lacks is reported and left out of the belt, the others keep their order
     * (the impact web is the second, as above).
     */
    @Test
    public void unknownEquipmentIsReported()
    {
        assertTrue(HeroPackEngine.getWarnings().stream().anyMatch(t -> t.message.equals("Unknown Equipment 'boomerang'")));
    }

    /**
     * Unless the equipment at the index is active, holds the belt key and scrolls down until it
     * is.
     */
    private static void select(int index)
    {
        if (Vars.UTILITY_BELT_TYPE.get(Minecraft.func_71410_x().field_71439_g) != index)
        {
            TestHost.run("key key.fiskheroes.suitKey1 down", "tick");

            for (int i = 0; i < 6 && Vars.UTILITY_BELT_TYPE.get(Minecraft.func_71410_x().field_71439_g) != index; ++i)
            {
                TestHost.run("scroll -1", "tick");
            }

            TestHost.run("key key.fiskheroes.suitKey1 up", "tick 3");
        }

        assertEquals(index, (byte) Vars.UTILITY_BELT_TYPE.get(PowerPack.player("Player")));
    }

    private static float webDamage(Class<? extends AbstractEntityWeb> type)
    {
        for (Object entity : PowerPack.player("Player").field_70170_p.field_72996_f)
        {
            if (type.isInstance(entity))
            {
                return ((AbstractEntityWeb) entity).damageProfile.damage();
            }
        }

        throw new AssertionError("No " + type.getSimpleName() + " in the world");
    }

    private static void click()
    {
        TestHost.run("use Player", "tick", "release Player", "tick");
    }
}
