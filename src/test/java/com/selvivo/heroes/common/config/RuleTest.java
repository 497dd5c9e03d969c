package com.selvivo.heroes.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.SuitPack;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.PowerRegistry;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H10: every tunable number of powers, equipment, spells, damage and griefing is a rule with a
 * default in the config; a value for one hero applies to that hero, and the server's values
 * reach the client.
 */
public class RuleTest
{
    private static File config;

    @BeforeClass
    public static void start() throws IOException
    {
        SuitPack.install();
        config = new File(TestHost.gameDir(), "config/fiskheroes.cfg");
        // The config is written before the client starts, so it is read at load. One hero line is
        // valid; the other three break a rule each: not hero|rule=value, a rule that does not
        // exist, and a value not of the rule's type.
        FileUtils.write(config, "rules {\n"
                + "    D:\"fiskheroes:flight.speed\"=2.0\n"
                + "    S:heroes <\n"
                + "        suits:phantom|fiskheroes:allow_intangibility=false\n"
                + "        nonsense\n"
                + "        suits:flyer|fiskheroes:no_such_rule=1\n"
                + "        suits:flyer|fiskheroes:allow_qr=maybe\n"
                + "     >\n"
                + "}\n", StandardCharsets.UTF_8);
        TestHost.client();
    }

    @Test
    public void heroValueAppliesToItsHeroOnBothSides()
    {
        TestHost.run(SuitPack.wear("Player", "suits:phantom"));
        // Suit key 2 is held for three ticks so the power is on when the state is read.
        TestHost.run("key key.fiskheroes.suitKey2 down", "tick 3");

        EntityPlayerMP player = SuitPack.player("Player");

        assertTrue(Vars.INTANGIBLE.get(player));
        // The var turns on, but suits:phantom's false value keeps the effect off on the server.
        assertFalse(player.field_70145_X);
        // The client's entity only stays off if the server's rule values reached it.
        assertFalse("the client took the server's value", Minecraft.func_71410_x().field_71439_g.field_70145_X);
        // A value given for one hero leaves every other hero at the default.
        assertTrue(Rule.ALLOW_INTANGIBILITY.get(player, Hero.getHeroFromName("suits:flyer")));

        // The key is let go so no later test starts with it held.
        TestHost.run("key key.fiskheroes.suitKey2 up", "tick");
    }

    /**
     * The config keeps the values given and gains every other rule with its default; lines for
     * heroes that are not hero|rule=value of a known rule and its type are left out.
     */
    @Test
    public void configHoldsEveryRuleAndSkipsBadHeroLines() throws IOException
    {
        String text = FileUtils.readFileToString(config, StandardCharsets.UTF_8);

        // The pack's own property still reads 0.4 even though the config holds 2.0 under the
        // rule's key.
        assertEquals(0.4F, PowerRegistry.get("suits:flight").get("fiskheroes:flight").get(PowerProperty.SPEED), 1E-6F);
        assertTrue(text.contains("D:\"fiskheroes:flight.speed\"=2.0"));

        for (String key : new String[] {"fiskheroes:heat_vision.range", "fiskheroes:charged_beam.damageProfile.damage",
                "fiskheroes:equipment.grenade.uses", "fiskheroes:spells.whip.cooldown", "fiskheroes:grief_heatvision",
                "fiskheroes:ticks_qrtimer"})
        {
            assertTrue(key, text.contains("\"" + key + "\"="));
        }

        // Only the phantom line survives the load.
        assertEquals(1, Rule.ALLOW_INTANGIBILITY.getLocalHeroValues().size());
        assertTrue(Rule.ALLOW_QR.getLocalHeroValues().isEmpty());
        // The allow_qr line was dropped for its value's type, so suits:flyer gets the default.
        assertTrue(Rule.ALLOW_QR.get(null, Hero.getHeroFromName("suits:flyer")));
    }
}
