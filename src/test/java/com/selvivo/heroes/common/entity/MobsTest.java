package com.selvivo.heroes.common.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.SuitPack;
import com.selvivo.heroes.common.item.ModItems;

import host.TestHost;

import java.io.File;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H18: mobs: creetle, cactus golem, illusion drone, Iron Man sentry suit (tentacles:
 * interaction.key.TentacleTest). Each test keeps to its own lane (x), 100 blocks apart, so the mobs
 * of one do not reach another's.
 */
public class MobsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        FileUtils.copyDirectory(new File(MobsTest.class.getResource("/weapons/pack").toURI()), new File(TestHost.gameDir(), "heropacks/weapons"));
        TestHost.client();
    }

    /**
     * The tag is appended only when one is given. One tick lets the entity spawn before the newest
     * of the type is looked up.
     */
    private static <T extends Entity> T summon(Class<T> type, String name, double x, double z, String tag)
    {
        TestHost.run("summon " + name + " " + x + " 64 " + z + (tag != null ? " " + tag : ""), "tick");
        return newest(type);
    }

    /**
     * The highest entity id among the first world's loaded entities of the type; ids grow with
     * each spawn, so this is the last one summoned. Null when there is none.
     */
    private static <T extends Entity> T newest(Class<T> type)
    {
        T newest = null;

        for (Object obj : MinecraftServer.func_71276_C().field_71305_c[0].field_72996_f)
        {
            if (type.isInstance(obj) && (newest == null || ((Entity) obj).func_145782_y() > newest.func_145782_y()))
            {
                newest = type.cast(obj);
            }
        }

        return newest;
    }

    /**
     * Any health below the maximum counts, so nothing may heal the entity between the hit and the
     * check.
     */
    private static boolean hurt(EntityLivingBase entity)
    {
        return entity.func_110143_aJ() < entity.func_110138_aP();
    }

    /**
     * A creetle bites the player near it; one that finds a Desert Eagle on the ground picks it up
     * and shoots instead (a creetle with a gun never bites).
     */
    @Test
    public void creetleBitesOrShootsWithAPickedUpGun()
    {
        // Steve and Alex get lanes 10 blocks apart in x, so each creetle finds its own player.
        TestHost.run("join Steve", "move Steve 100.5 64 0.5", "join Alex", "move Alex 110.5 64 0.5", "tick");
        EntityPlayerMP steve = SuitPack.player("Steve");
        EntityPlayerMP alex = SuitPack.player("Alex");
        // The creetle is summoned 2.5 blocks from Steve, close enough to bite.
        EntityCreetle biter = summon(EntityCreetle.class, "fiskheroes.Creetle", 100.5, 3, null);
        TestHost.run("tick 40");

        assertFalse(biter.hasGun());
        assertTrue(hurt(steve));

        // The gun is dropped at the exact spot where the second creetle then appears.
        summon(EntityItem.class, "Item", 110.5, 7, "{Item:{id:" + Item.func_150891_b(ModItems.desertEagle) + "s,Count:1b}}");
        EntityCreetle shooter = summon(EntityCreetle.class, "fiskheroes.Creetle", 110.5, 7, "{}");
        TestHost.run("tick 40");

        assertTrue(shooter.hasGun());
        assertTrue(hurt(alex));
    }

    /**
     * A cactus golem fights the mob beside it; left without a target it dies where no cactus can
     * grow.
     */
    @Test
    public void cactusGolemFightsMobsAndWithersWhenIdle()
    {
        // Jo is in creative, which mobs do not target, so the skeleton and the golem fight each
        // other.
        TestHost.run("join Jo", "gamemode 1 Jo", "move Jo 200.5 64 30.5", "tick");
        EntitySkeleton skeleton = summon(EntitySkeleton.class, "Skeleton", 201.5, 0.5, null);
        EntityCactus cactus = summon(EntityCactus.class, "fiskheroes.CactusGolem", 200.5, 0.5, null);
        TestHost.run("tick 40");

        assertTrue(hurt(skeleton));

        EntityCactus idle = summon(EntityCactus.class, "fiskheroes.CactusGolem", 260.5, 0.5, null);
        // The idle golem sits in a lane with no mob, and 1210 ticks gives it time to wither.
        TestHost.run("tick 1210");

        assertFalse(idle.func_70089_S());
    }

    /**
     * The sentry key leaves the suit standing, owned and closing by itself; it fights a mob near
     * it; the owner's right click opens it and stepping in puts the suit back on.
     */
    @Test
    public void sentrySuitStandsGuardAndTakesItsOwnerBack()
    {
        TestHost.run("clear Player", "move Player 300.5 64 0.5", "tick");
        TestHost.run(SuitPack.wear("Player", "weapons:sentinel"));
        // A single tap of suit key 1 stands the suit up; the 10 ticks let it come out.
        TestHost.run("tick", "key key.fiskheroes.suitKey1 down", "tick", "key key.fiskheroes.suitKey1 up", "tick 10");
        EntityPlayerMP player = SuitPack.player("Player");
        EntityIronMan sentry = newest(EntityIronMan.class);

        // The suit has left the player entirely.
        assertNull(HeroTracker.iter(player));
        assertSame(player, sentry.getOwner());
        assertEquals("weapons:sentinel", HeroIteration.getName(sentry.getWornSuit()));

        // The player steps 4 blocks toward +z and looks back and down at the suit. The 30 ticks
        // let it close by itself before a mob comes near.
        TestHost.run("move Player 300.5 64 4.5", "look Player 180 30", "tick 30");
        EntitySkeleton skeleton = summon(EntitySkeleton.class, "Skeleton", 306.5, 0.5, null);
        TestHost.run("tick 60");

        assertFalse(Vars.SUIT_OPEN.get(sentry));
        assertTrue(hurt(skeleton));

        // The right click is made 2 blocks from the suit, within the reach to open it.
        TestHost.run("move Player " + sentry.field_70165_t + " 64 " + (sentry.field_70161_v + 2), "tick", "use Player", "release Player", "tick 2");

        assertTrue(Vars.SUIT_OPEN.get(sentry));

        // Stepping onto the suit's spot puts it back on; the sentry entity is then gone.
        TestHost.run("move Player " + sentry.field_70165_t + " 64 " + sentry.field_70161_v, "tick 5");

        assertFalse(sentry.func_70089_S());
        assertEquals("weapons:sentinel", HeroIteration.getName(HeroTracker.iter(player)));
    }

    /**
     * Illusion drones cast at a player (spell key held, left left right right) shoot it.
     */
    @Test
    public void illusionDronesShootTheirTarget()
    {
        // Kai stands 6 blocks ahead of where the player looks.
        TestHost.run("join Kai", "move Kai 400.5 64 6.5", "clear Player", "move Player 400.5 64 0.5", "look Player 0 0", "tick");
        TestHost.run(SuitPack.wear("Player", "weapons:sentinel"));
        TestHost.run("tick", "key key.fiskheroes.suitKey2 down", "tick");

        for (String key : new String[] {"left", "left", "right", "right"})
        {
            // Each arrow gets its own press and release with a tick between them, so each one
            // counts once.
            TestHost.run("key key." + key + " down", "tick", "key key." + key + " up", "tick");
        }

        TestHost.run("key key.fiskheroes.suitKey2 up", "tick 2");
        EntityIllusionDrone drone = newest(EntityIllusionDrone.class);

        assertNotNull(drone);
        assertSame(SuitPack.player("Player"), drone.getOwner());

        // The drones get 100 ticks to shoot Kai.
        TestHost.run("tick 100");

        assertTrue(hurt(SuitPack.player("Kai")));
    }
}
