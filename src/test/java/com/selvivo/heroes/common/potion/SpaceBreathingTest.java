package com.selvivo.heroes.common.potion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.enchantment.SHEnchantments;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.TeleporterMoon;

import host.TestHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H20: the space-breathing potion, the capacity and infinity enchantments of quivers, and the
 * achievements. The test pack (world/space) has a suit that breathes in space.
 */
public class SpaceBreathingTest
{
    private static MinecraftServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        // The pack must be copied before the server starts, so it is loaded with the world.
        FileUtils.copyDirectory(new File(SpaceBreathingTest.class.getResource("/world/space").toURI()), new File(TestHost.gameDir(), "heropacks/space"));
        TestHost.server();
        server = MinecraftServer.func_71276_C();
    }

    /**
     * H20: on the Moon, where the mod's teleporter puts players on the ground, whoever breathes
     * suffocates, unless under space breathing or in a suit that breathes in space; there is air
     * elsewhere.
     */
    @Test
    public void spaceBreathingKeepsPlayersAliveOnTheMoon()
    {
        // Yuri stays in the overworld as the check that there is air elsewhere.
        TestHost.run("join Neil", "join Buzz", "join Mike", "join Yuri");
        TestHost.run(wear("Mike", "space:astronaut"));

        for (String name : new String[] {"Neil", "Buzz", "Mike"})
        {
            EntityPlayerMP player = player(name);
            // Only Neil, Buzz and Mike are sent to the Moon.
            server.func_71203_ab().transferPlayerToDimension(player, ModDimensions.MOON_ID, new TeleporterMoon(server.func_71218_a(ModDimensions.MOON_ID)));

            assertEquals(ModDimensions.MOON_ID, player.field_71093_bK);
            // The block under each player's feet must not be air, so the teleporter put them on
            // the ground.
            assertFalse(player.field_70170_p.func_147437_c((int) Math.floor(player.field_70165_t), (int) player.field_70163_u - 1, (int) Math.floor(player.field_70161_v)));
        }

        // Buzz is given space breathing for 60 seconds; the reply shows the effect was applied.
        assertTrue(TestHost.run("effect Buzz " + SHPotions.spaceBreathing.field_76415_H + " 60").contains("Given Space Breathing"));
        // 41 ticks must be enough for Neil to lose health but not for the others.
        TestHost.run("tick 41");

        assertTrue(player("Neil").func_110143_aJ() < 20F);
        assertEquals(20F, player("Buzz").func_110143_aJ(), 0);
        assertEquals(20F, player("Mike").func_110143_aJ(), 0);
        assertEquals(20F, player("Yuri").func_110143_aJ(), 0);
    }

    /**
     * An auto quiver fills its slots from the inventory up to 16 arrows, 16 more a level of
     * capacity; a compound bow drawing from a quiver with infinity leaves its arrows there.
     */
    @Test
    public void capacityFillsQuiverSlotsFurtherAndInfinityKeepsTheArrows()
    {
        // Both enchantments at level 1; each id is written as a short, as in "5s".
        String enchanted = String.format("{ench:[0:{id:%ss,lvl:1s},1:{id:%ss,lvl:1s}]}", SHEnchantments.capacity.field_77352_x, SHEnchantments.infinity.field_77352_x);
        TestHost.run("join Robin", "join Marian", "move Robin 40.5 64 40.5", "move Marian 60.5 64 40.5");
        TestHost.run("give Robin fiskheroes:compound_bow", "give Robin fiskheroes:quiver 1 1 " + enchanted, "give Robin fiskheroes:trick_arrow 20");
        TestHost.run("give Marian fiskheroes:compound_bow", "give Marian fiskheroes:quiver 1 1", "give Marian fiskheroes:trick_arrow 20");
        // 170 ticks give the auto quivers time to move all 20 arrows in.
        TestHost.run("tick 170");

        // With one level of capacity a slot holds 32, so all 20 fit in one; without it the slot
        // stops at 16 and 4 go to the next.
        assertEquals("[20]", quiver("Robin"));
        assertEquals("[16, 4]", quiver("Marian"));

        // 25 ticks draw the bows; with infinity Robin's quiver keeps its 20, Marian's first slot
        // loses one.
        TestHost.run("use Robin", "use Marian", "tick 25", "release Robin", "release Marian");

        assertEquals("[20]", quiver("Robin"));
        assertEquals("[15, 4]", quiver("Marian"));
    }

    /**
     * Taking a baked pizza with a flavour nobody wants from the masonry oven earns its achievement;
     * a good pizza does not.
     */
    @Test
    public void badPizzaEarnsItsAchievement()
    {
        TestHost.run("join Gino", "join Luigi");
        // The ovens stand apart, at (2, 64, 2) and (-2, 64, -2); rotten flesh is the bad topping.
        TestHost.run(bake("Gino", "minecraft:rotten_flesh", 2));
        TestHost.run(bake("Luigi", "fiskheroes:tomato_sauce", -2));
        // 400 ticks give both pizzas time to bake.
        TestHost.run("tick 400");

        // The four items given by bake fill hotbar 0 to 3, so slot 4 is empty to take the pizza.
        assertTrue(TestHost.run("slot Gino 4", "useblock Gino 2 64 2").contains("[to Gino] Gino has just earned the achievement Questionable Taste"));
        assertFalse(TestHost.run("slot Luigi 4", "useblock Luigi -2 64 -2").contains("Luigi has just earned"));
        assertTrue(TestHost.run("status Luigi").contains("fiskheroes:pizza x1"));
    }

    /**
     * Lines that place a masonry oven at (x, 64, x) and fill it with coal, a pizza bottom and the
     * topping.
     */
    private static String[] bake(String player, String topping, int x)
    {
        String at = player + " " + x + " 64 " + x;
        // The oven is placed on the ground block at y 63, then coal, bottom and topping are each
        // used on it in turn.
        return new String[] {"give " + player + " fiskheroes:masonry_oven", "give " + player + " minecraft:coal", "give " + player + " fiskheroes:pizza_bottom", "give " + player + " " + topping,
            "useblock " + player + " " + x + " 63 " + x, "slot " + player + " 1", "useblock " + at, "slot " + player + " 2", "useblock " + at, "slot " + player + " 3", "useblock " + at};
    }

    /**
     * The arrow counts of the quiver in hotbar slot 1, slot by slot.
     */
    private static String quiver(String player)
    {
        // Reads the quiver's "Slots" list of compound tags (type 10); a quiver with no tag makes
        // this throw.
        NBTTagList slots = player(player).field_71071_by.field_70462_a[1].func_77978_p().func_150295_c("Slots", 10);
        List<Byte> counts = new ArrayList<>();

        for (int i = 0; i < slots.func_74745_c(); ++i)
        {
            counts.add(slots.func_150305_b(i).func_74771_c("Count"));
        }

        return counts.toString();
    }

    private static String[] wear(String player, String hero)
    {
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        String[] slots = {"head", "chest", "legs", "feet"};
        List<String> lines = new ArrayList<>();

        // The four pieces land in hotbar 0 to 3 in the order of slots, so slot i is worn in
        // slots[i].
        for (int i = 0; i < 4; ++i)
        {
            lines.add(String.format("give %s fiskheroes:hero_%s 1 0 {HeroType:\"%s\"}", player, pieces[i], hero));
        }

        for (int i = 0; i < 4; ++i)
        {
            lines.add("slot " + player + " " + i);
            lines.add("wear " + player + " " + slots[i]);
        }

        return lines.toArray(new String[0]);
    }

    private static EntityPlayerMP player(String name)
    {
        return server.func_71203_ab().func_152612_a(name);
    }
}
