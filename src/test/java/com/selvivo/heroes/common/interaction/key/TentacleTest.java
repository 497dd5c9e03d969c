/*
 * Checks that suits:octopus tentacles work end to end. Key presses are scripted on the client
 * through TestHost, and the test reads the results from the server player's vars, the client's
 * world and the health of summoned sheep. The single test runs in fixed order: tentacles out,
 * follow, jab, charged strike, grab and release, then retract. Each attack phase moves the player
 * to a new x so the sheep of earlier phases stay out of summonSheep's search box.
 */
package com.selvivo.heroes.common.interaction.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.SuitPack;

import host.TestHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H5 / H18: the tentacles of suits:octopus come out on key 1 and follow their wearer, a jab (key 2)
 * and a charged strike (key 4, held) hit a mob, a grab (key 3) holds one until pressed again, and
 * key 1 again retracts and removes them.
 */
public class TentacleTest
{
    @BeforeClass
    public static void start()
    {
        SuitPack.install();
        TestHost.client();
        TestHost.run(SuitPack.wear("Player", "suits:octopus", 1));
        TestHost.run("tick 2");
    }

    @Test
    public void tentaclesFollowJabStrikeGrabAndRetract()
    {
        EntityPlayerMP player = SuitPack.player("Player");

        TestHost.run("move Player 0.5 64 0.5", "look Player 0 15", "tick");
        press(1);

        List<Integer> ids = Vars.TENTACLES.get(player);
        assertEquals(4, ids.size());
        // The client player's copy of the tentacle list must equal the server's, which shows the
        // ids were synced.
        assertEquals(ids, Vars.TENTACLES.get(Minecraft.func_71410_x().field_71439_g));

        TestHost.run("move Player 6.5 64 0.5", "tick 10");

        for (int id : ids)
        {
            EntityTentacle tentacle = (EntityTentacle) player.field_70170_p.func_73045_a(id);
            assertEquals(player, tentacle.getCaster());
            // func_70068_e is the squared distance, so below 4 means within 2 blocks after the
            // 6-block move.
            assertTrue("follows the player", tentacle.func_70068_e(player) < 4);
            assertTrue("the client has it", Minecraft.func_71410_x().field_71441_e.func_73045_a(id) instanceof EntityTentacle);
        }

        EntityLivingBase sheep = summonSheep(player, 6.5, 4.5);
        press(2);
        TestHost.run("tick 10");
        assertTrue("the jab hits", sheep.func_110143_aJ() < sheep.func_110138_aP());

        TestHost.run("move Player 20.5 64 0.5", "tick 10");
        sheep = summonSheep(player, 20.5, 4.5);
        TestHost.run("key key.fiskheroes.suitKey4 down", "tick 15");
        // A delta of 0 demands health still exactly at maximum after 15 ticks of holding key 4.
        assertEquals("the strike charges while held", sheep.func_110138_aP(), sheep.func_110143_aJ(), 0);

        TestHost.run("key key.fiskheroes.suitKey4 up", "tick 10");
        assertTrue("and hits when let go", sheep.func_110143_aJ() < sheep.func_110138_aP());

        TestHost.run("move Player 40.5 64 0.5", "tick 10");
        sheep = summonSheep(player, 40.5, 4.5);
        press(3);
        TestHost.run("tick 10");
        assertEquals("the grab holds", sheep.func_145782_y(), (int) Vars.GRAB_ID.get(player));

        press(3);
        // -1 is the value the grab id takes once nothing is held.
        assertEquals("pressed again, it lets go", -1, (int) Vars.GRAB_ID.get(player));

        press(1);
        TestHost.run("tick 12");

        assertNull(Vars.TENTACLES.get(player));
        // Each former tentacle id must resolve to no entity on the server.
        assertTrue(ids.stream().allMatch(t -> player.field_70170_p.func_73045_a(t) == null));
    }

    private static EntityLivingBase summonSheep(EntityPlayerMP player, double x, double z)
    {
        TestHost.run("summon Sheep " + x + " 64 " + z, "tick");
        // Takes the first sheep within 8 blocks horizontally; phases are 14 or more blocks apart,
        // so only the new sheep can match, and an empty list throws.
        return (EntityLivingBase) player.field_70170_p.func_72872_a(EntitySheep.class, player.field_70121_D.func_72314_b(8, 4, 8)).get(0);
    }

    /**
     * Presses and lets go of suit key n, giving the server a tick to act.
     */
    private static void press(int n)
    {
        // Down and up are one tick apart, and the two trailing ticks let the server apply the
        // press.
        TestHost.run("key key.fiskheroes.suitKey" + n + " down", "tick", "key key.fiskheroes.suitKey" + n + " up", "tick 2");
    }
}
