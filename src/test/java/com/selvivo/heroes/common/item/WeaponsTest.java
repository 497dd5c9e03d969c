package com.selvivo.heroes.common.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.hero.SuitPack;
import com.selvivo.heroes.common.item.weapon.IGun;

import host.TestHost;

import java.io.File;
import java.net.URISyntaxException;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H15: bullets, Desert Eagle, Beretta 93R (modes, dual), reload from ammo; cold gun, Rip Hunter's
 * gun, grappling gun; melee weapons; rotten tomato. The client start's player aims with suit key 1
 * of the test pack's suits (src/test/resources/weapons/pack).
 */
public class WeaponsTest
{
    private static final String AIM = "key.fiskheroes.suitKey1";

    @BeforeClass
    public static void start() throws Exception
    {
        FileUtils.copyDirectory(new File(WeaponsTest.class.getResource("/weapons/pack").toURI()), new File(TestHost.gameDir(), "heropacks/weapons"));
        TestHost.client();
    }

    /**
     * Clears the player, dresses it in the suit and gives the items into hotbar slots 0, 1 ...
     */
    static void equip(String hero, String... items)
    {
        TestHost.run("clear Player", "tick");
        TestHost.run(SuitPack.wear("Player", hero));
        TestHost.run("tick");

        for (String item : items)
        {
            TestHost.run("give Player " + item);
        }

        TestHost.run("tick", "slot Player 0", "look Player 0 10", "tick");
    }

    static ItemStack slot(int slot)
    {
        return SuitPack.player("Player").field_71071_by.field_70462_a[slot];
    }

    static EntitySheep sheep(double z)
    {
        TestHost.run("summon Sheep 0.5 64 " + z, "tick");
        EntitySheep sheep = null;

        for (Object obj : MinecraftServer.func_71276_C().field_71305_c[0].field_72996_f)
        {
            if (obj instanceof EntitySheep && ((EntitySheep) obj).func_70089_S())
            {
                sheep = (EntitySheep) obj;
            }
        }

        return sheep;
    }

    /**
     * Aims, holds the use button for the ticks given and lets go.
     */
    static void shoot(int ticks)
    {
        TestHost.run("key " + AIM + " down", "tick 10", "use Player", "tick " + ticks, "release Player", "key " + AIM + " up", "tick 5");
    }

    @Test
    public void desertEagleReloadsFromBulletsAndHitsWhatItAims()
    {
        equip("weapons:gunner", "fiskheroes:desert_eagle", "fiskheroes:bullet 20");
        TestHost.run("use Player", "release Player", "tick 45");

        assertEquals(7, IGun.getAmmo(slot(0)));
        assertEquals(13, slot(1).field_77994_a);

        EntityLivingBase sheep = sheep(6.5);
        shoot(1);

        assertEquals(6, IGun.getAmmo(slot(0)));
        assertTrue(sheep.func_110143_aJ() < sheep.func_110138_aP());
    }
}
