/*
 * Exercises the mod's world content on a shared test server. It scans freshly generated overworld
 * and Moon chunks for the mod's blocks, has a shrinking hero worn until its wearer moves to the
 * Quantum Realm, and loads Quantum Realm chunks until an eternity nexus is built and recorded. It
 * also grows a moonshroom with bone meal and builds the pizzeria village house, then rebuilds it
 * after a reload. Helpers turn a chunk into a multiset of its blocks, build a structure piece
 * chunk by chunk, search a box for a block and list pizza chef villagers.
 */
package com.selvivo.heroes.common.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;
import com.selvivo.heroes.common.villager.SHVillagers;
import com.selvivo.heroes.common.villager.StructurePizzeria;
import com.selvivo.heroes.common.world.structure.StructureType;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import cpw.mods.fml.common.registry.VillagerRegistry;

import host.TestHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.structure.MapGenStructureIO;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H19: ores, plants, world generation, the Quantum Realm and Moon dimensions, the eternity nexus
 * and the pizza chef with his house and chest loot. The test pack (world/space) has a hero that
 * shrinks as soon as it is worn.
 */
public class WorldTest
{
    /**
     * Set once in start and shared by every test and helper.
     */
    private static MinecraftServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        // The copy runs before the server starts, so the space pack is already in the game
        // directory when it does.
        FileUtils.copyDirectory(new File(WorldTest.class.getResource("/world/space").toURI()), new File(TestHost.gameDir(), "heropacks/space"));
        TestHost.server();
        server = MinecraftServer.func_71276_C();
    }

    /**
     * H19: generated chunks get the mod's ores in the overworld and its terrain and ores on the
     * Moon; a hero shrunk long enough slips into the Quantum Realm.
     */
    @Test
    public void generatedChunksCarryTheModsBlocksAndShrinkingLeadsToTheQuantumRealm()
    {
        // Chunk 20,20 in the overworld and chunk 0,0 on the Moon. generate loads each one together
        // with its positive neighbours, so it gets decorated with ores.
        Multiset<Block> overworld = generate(server.func_71218_a(0), 20, 20);
        Multiset<Block> moon = generate(server.func_71218_a(ModDimensions.MOON_ID), 0, 0);

        assertTrue(overworld.contains(ModBlocks.tutriteOre));
        assertTrue(overworld.contains(ModBlocks.radiantOlivineOre));
        assertTrue(moon.contains(ModBlocks.lunarRock));
        assertTrue(moon.contains(ModBlocks.lunarRedstoneOre));
        assertFalse(moon.contains(Blocks.field_150348_b));

        TestHost.run("join Scott");
        // wear returns twelve command lines, all run in this one call.
        TestHost.run(wear("Scott", "space:ant"));
        // 210 ticks of being shrunk move the player into the Quantum Realm dimension.
        TestHost.run("tick 210");

        assertEquals(ModDimensions.QUANTUM_REALM_ID, player("Scott").field_71093_bK);
        // The player's world must also run the Quantum Realm provider, not only carry its id.
        assertTrue(player("Scott").field_70170_p.field_73011_w instanceof WorldProviderQR);
    }

    /**
     * The first region of the Quantum Realm holds one eternity nexus, built where it is recorded
     * in the world's data; the record covers what is closer to its centre than its radius.
     */
    @Test
    public void quantumRealmRecordsTheNexusItBuilds()
    {
        WorldServer realm = server.func_71218_a(ModDimensions.QUANTUM_REALM_ID);
        // chunks is the span of the NEXUS placement distance, counted inclusively. The loops load
        // every chunk from 0 to chunks on both axes, (chunks + 1) squared in all, to cover the
        // first region.
        int chunks = StructureType.NEXUS.maxDistance - StructureType.NEXUS.minDistance + 1;

        for (int x = 0; x <= chunks; ++x)
        {
            for (int z = 0; z <= chunks; ++z)
            {
                realm.func_72964_e(x, z);
            }
        }

        NBTTagCompound data = new NBTTagCompound();
        // The map data is written to a fresh compound so its Structures list can be read; entry 0
        // is taken as the nexus.
        SHMapData.get(realm).func_76187_b(data);
        NBTTagCompound nexus = data.func_150295_c("Structures", 10).func_150305_b(0);
        int x = nexus.func_74762_e("X");
        int y = nexus.func_74762_e("Y");
        int z = nexus.func_74762_e("Z");

        assertEquals("eternity_nexus", nexus.func_74779_i("Type"));
        assertEquals(ModDimensions.QUANTUM_REALM_ID, nexus.func_74762_e("Dimension"));
        // Eternium four blocks above the recorded point shows the structure was built there.
        assertSame(ModBlocks.scEternium, realm.func_147439_a(x, y + 4, z));
        // Nexus soil seven blocks out along x is still inside the record, while eight blocks out
        // the record no longer applies. Together they pin its edge between 7 and 8 blocks from the
        // centre.
        assertSame(ModBlocks.nexusSoil, realm.func_147439_a(x + 7, y, z));
        assertSame(StructureType.NEXUS, SHMapData.get(realm).getStructureAt(realm, x + 7, y, z));
        assertNull(SHMapData.get(realm).getStructureAt(realm, x + 8, y, z));
        // The same coordinates in the overworld find nothing: each dimension keeps its own
        // records.
        assertNull(SHMapData.get(server.func_71218_a(0)).getStructureAt(server.func_71218_a(0), x, y, z));
    }

    /**
     * A moonshroom stands on lunar rock, also away from the Moon, and bone meal grows it into a
     * big one.
     */
    @Test
    public void moonshroomGrowsBigWithBoneMeal()
    {
        // Hotbar: lunar rock 0, moonshroom 1, and in slot 2 the 16 dye items with damage 15 that
        // serve as the bone meal.
        TestHost.run("join Buzz", "give Buzz fiskheroes:lunar_rock", "give Buzz fiskheroes:moonshroom", "give Buzz minecraft:dye 16 15");
        // The rock goes at y 64 in the overworld, the moonshroom on top of it at y 65, then slot 2
        // is held.
        TestHost.run("useblock Buzz 2 63 2", "slot Buzz 1", "useblock Buzz 2 64 2", "slot Buzz 2");

        World world = server.func_71218_a(0);
        assertSame(ModBlocks.moonshroom, world.func_147439_a(2, 65, 2));

        // At most 16 clicks, one per bone meal, stopping once the block at y 65 is no longer a
        // small moonshroom, since growth may need more than one try.
        for (int i = 0; i < 16 && world.func_147439_a(2, 65, 2) == ModBlocks.moonshroom; ++i)
        {
            TestHost.run("useblock Buzz 2 65 2");
        }

        assertSame(ModBlocks.moonshroomStem, world.func_147439_a(2, 65, 2));
        // The cap is searched for from x and z -1 to 5, three blocks either side of the stem, and
        // from y 66 to 72 above it.
        assertNotNull(find(world, new StructureBoundingBox(-1, 66, -1, 5, 72, 5), ModBlocks.moonshroomCap));
    }

    /**
     * A village asks FML's registry for its houses as the host's village generation would: the
     * pizzeria, built chunk by chunk, gets one chest of pizzeria loot, a pizza with toppings and
     * a pizza chef trading in pizza things; built again after a reload it neither makes a new
     * chest nor a second chef.
     */
    @Test
    public void pizzeriaIsBuiltOnceWithItsChefChestAndPizza()
    {
        WorldServer world = server.func_71218_a(0);
        // A fixed seed makes the house's layout and loot repeatable for each run.
        Random rand = new Random(3);
        List<StructureVillagePieces.PieceWeight> weights = new ArrayList<>();
        // FML's registry appends each registered extra house's weight to the list; the pizzeria's
        // weight is then picked from it by its class.
        VillagerRegistry.addExtraVillageComponents(weights, rand, 1);
        StructureVillagePieces.PieceWeight weight = weights.stream().filter(t -> t.field_75090_b == StructurePizzeria.class).findFirst().get();
        // The village start sits at 300, 300, and the pizzeria component is asked for at 310, 64,
        // 300.
        StructureVillagePieces.Start start = new StructureVillagePieces.Start(world.field_73011_w.field_76578_c, 0, rand, 300, 300, weights, 0);
        List<StructureComponent> pieces = new ArrayList<>(Arrays.asList(start));
        StructureComponent house = (StructureComponent) VillagerRegistry.getVillageComponent(weight, start, pieces, rand, 310, 64, 300, 0, 1);

        // The asserts below then show that several chunk calls together produced one chest and one
        // chef.
        build(world, house, rand);

        int[] chest = find(world, house.func_74874_b(), Blocks.field_150486_ae);
        int[] pizza = find(world, house.func_74874_b(), ModBlocks.pizza);
        List<EntityVillager> chefs = chefs(world);
        // loot lists every item the chest may hold, and contents fails on any other stack. wares
        // lists the items the chef's trades may involve.
        Set<Item> loot = items(ModItems.tomato, ModItems.tomatoSauce, ModItems.pizzaDough, ModItems.pizzaBottom, Items.field_151015_O, Items.field_151110_aK, Items.field_151166_bC, Item.func_150898_a(ModBlocks.boxedPizza));
        Set<Item> wares = items(ModItems.tomato, ModItems.tomatoSauce, ModItems.pizzaDough, ModItems.pizzaBottom, Items.field_151166_bC, Item.func_150898_a(ModBlocks.pizza), Item.func_150898_a(ModBlocks.pizzaOven), Item.func_150898_a(Blocks.field_150336_V), Items.field_151099_bA, Items.field_151164_bB);

        assertNotNull(chest);
        assertTrue(contents((IInventory) world.func_147438_o(chest[0], chest[1], chest[2]), loot) > 0);
        assertNotNull(((TileEntityPizza) world.func_147438_o(pizza[0], pizza[1], pizza[2])).pizza);
        assertEquals(1, chefs.size());
        // The chef's trade list, asked for with no player, must not be empty.
        assertFalse(chefs.get(0).func_70934_b(null).isEmpty());

        for (Object obj : chefs.get(0).func_70934_b(null))
        {
            MerchantRecipe recipe = (MerchantRecipe) obj;
            // Both stacks checked for each recipe must be among the wares.
            assertTrue(wares.contains(recipe.func_77394_a().func_77973_b()));
            assertTrue(wares.contains(recipe.func_77397_d().func_77973_b()));
        }

        // The house is saved and recreated, as a reload of the world does. The chest is then
        // removed, so that a rebuild placing it again would show.
        StructureComponent reloaded = MapGenStructureIO.func_143032_b(house.func_143010_b(), world);
        world.func_147468_f(chest[0], chest[1], chest[2]);
        build(world, reloaded, rand);

        // The empty chest spot and the single chef show that the reloaded piece placed neither
        // again.
        assertTrue(world.func_147437_c(chest[0], chest[1], chest[2]));
        assertEquals(1, chefs(world).size());
    }

    /**
     * The blocks of the chunk, once its neighbours on the positive side exist and so it is
     * decorated.
     */
    private static Multiset<Block> generate(World world, int chunkX, int chunkZ)
    {
        // Example: for chunk 20,20 it loads chunks 20 to 21 on both axes, then counts the 16 by 16
        // columns from block 320 to 335 on each axis at heights 0 to 127. That is 32768 blocks;
        // anything above 127 is not counted.
        Multiset<Block> blocks = HashMultiset.create();

        for (int x = chunkX; x <= chunkX + 1; ++x)
        {
            for (int z = chunkZ; z <= chunkZ + 1; ++z)
            {
                world.func_72964_e(x, z);
            }
        }

        for (int x = chunkX * 16; x < chunkX * 16 + 16; ++x)
        {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; ++z)
            {
                for (int y = 0; y < 128; ++y)
                {
                    blocks.add(world.func_147439_a(x, y, z));
                }
            }
        }

        return blocks;
    }

    /**
     * Builds the piece a chunk at a time, as a village is generated.
     */
    private static void build(World world, StructureComponent piece, Random rand)
    {
        // Shifting by 4 turns block coordinates into chunk coordinates, rounding down also for
        // negatives, so a box from x 310 to 320 spans chunks 19 and 20. Each call gets a box of
        // one chunk's columns from y 1 to 512, so the piece places only what falls inside that
        // chunk.
        StructureBoundingBox box = piece.func_74874_b();

        for (int x = box.field_78897_a >> 4; x <= box.field_78893_d >> 4; ++x)
        {
            for (int z = box.field_78896_c >> 4; z <= box.field_78892_f >> 4; ++z)
            {
                piece.func_74875_a(world, rand, new StructureBoundingBox(x * 16, 1, z * 16, x * 16 + 15, 512, z * 16 + 15));
            }
        }
    }

    /**
     * Returns the first match found in x, then y, then z order as {x, y, z}, or null when the box
     * has no such block.
     */
    private static int[] find(World world, StructureBoundingBox box, Block block)
    {
        for (int x = box.field_78897_a; x <= box.field_78893_d; ++x)
        {
            for (int y = box.field_78895_b; y <= box.field_78894_e; ++y)
            {
                for (int z = box.field_78896_c; z <= box.field_78892_f; ++z)
                {
                    if (world.func_147439_a(x, y, z) == block)
                    {
                        return new int[] {x, y, z};
                    }
                }
            }
        }

        return null;
    }

    /**
     * Goes through the world's loaded entities and keeps the villagers whose profession is the
     * pizza chef's id.
     */
    private static List<EntityVillager> chefs(World world)
    {
        List<EntityVillager> list = new ArrayList<>();

        for (Object obj : world.field_72996_f)
        {
            if (obj instanceof EntityVillager && ((EntityVillager) obj).func_70946_n() == SHVillagers.PIZZA_CHEF_ID)
            {
                list.add((EntityVillager) obj);
            }
        }

        return list;
    }

    /**
     * The number of stacks in the inventory, all of which must be of the given items.
     */
    private static int contents(IInventory inventory, Set<Item> items)
    {
        int count = 0;

        for (int i = 0; i < inventory.func_70302_i_(); ++i)
        {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null)
            {
                // Any stack not among the given items fails the test at once.
                assertTrue(items.contains(stack.func_77973_b()));
                ++count;
            }
        }

        return count;
    }

    private static Set<Item> items(Item... items)
    {
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * The given pieces fill hotbar slots 0 to 3 of a player with an empty hotbar, helmet first.
     * Each is then selected and worn in the matching armour slot, making four give lines plus four
     * pairs of slot and wear lines, twelve in all.
     */
    private static String[] wear(String player, String hero)
    {
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        String[] slots = {"head", "chest", "legs", "feet"};
        List<String> lines = new ArrayList<>();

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
