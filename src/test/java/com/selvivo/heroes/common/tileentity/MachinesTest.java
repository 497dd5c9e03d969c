/*
 * Drives the mod's machine blocks on a shared test server the way a connected player would:
 * TestHost.run feeds it text commands (join, give, select a hotbar slot, click a block, advance
 * ticks), and shiftClick sends the window clicks a client sends for its open screen. Each test
 * then checks the outcome in the world, in the block's tile entity or in the player's inventory.
 * The server is started once for the whole class. Every test therefore uses its own player name
 * and its own block position: eight distinct spots on a grid around the origin at height 64.
 */
package com.selvivo.heroes.common.tileentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.block.BlockAlloySmeltery;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.container.ContainerAlloySmeltery;
import com.selvivo.heroes.common.container.ContainerBulletPress;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H14: the pizza oven, the alloy smeltery and the bullet press; H17: display stands and the
 * hologram. Players place the blocks, click them and the slots of their screens, as their clients
 * send it.
 */
public class MachinesTest
{
    /**
     * Runs once before all tests of the class, which then share the one server and its overworld.
     */
    @BeforeClass
    public static void start()
    {
        TestHost.server();
    }

    private static World world()
    {
        // Every test works in dimension 0, the overworld.
        return MinecraftServer.func_71276_C().func_71218_a(0);
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    private static Item item(String name)
    {
        return (Item) Item.field_150901_e.func_82594_a(name);
    }

    /**
     * Reads slots 0 to 8 of the player's main inventory. Items from give commands fill these from
     * slot 0 upward, so a freshly joined player's nth distinct item sits in slot n-1, and the slot
     * commands in the tests select by that index.
     */
    private static ItemStack hotbar(String name, int slot)
    {
        return player(name).field_71071_by.field_70462_a[slot];
    }

    /**
     * Shift-clicks slots of the player's open screen, as the client sends it.
     */
    private static void shiftClick(String name, int... slots)
    {
        EntityPlayerMP player = player(name);

        for (int slot : slots)
        {
            // The window id of the player's open container ties the click to that screen. Button 0
            // with mode 1 is the shift-click, which leaves it to the container to decide where the
            // whole stack moves.
            player.field_71135_a.clickWindow(player.field_71070_bA.field_75152_c, slot, 0, 1);
        }
    }

    @Test
    public void pizzaOvenBakesThePizzaItIsGiven()
    {
        // Hotbar after the gives: oven 0, coal 1, base 2, tomato 3. Clicking the top of the block
        // at y 63 places the oven at y 64. The coal, the base and then the tomato are each clicked
        // into it, and 400 ticks pass with the coal burning.
        TestHost.run("join Mario", "give Mario fiskheroes:masonry_oven", "give Mario minecraft:coal", "give Mario fiskheroes:pizza_bottom", "give Mario fiskheroes:tomato",
                "useblock Mario 2 63 0", "slot Mario 1", "useblock Mario 2 64 0", "slot Mario 2", "useblock Mario 2 64 0", "slot Mario 3", "useblock Mario 2 64 0", "tick 400");
        // While it burns, the oven is swapped for its lit block.
        assertSame(ModBlocks.pizzaOvenLit, world().func_147439_a(2, 64, 0));

        // An empty hand takes the pizza out, and gets burnt by the hot oven.
        TestHost.run("slot Mario 4", "useblock Mario 2 64 0");
        // Slot 4 was never filled, so the hand is empty. The pizza lands in hotbar slot 0, left
        // free when the oven was placed, and its first topping stack is the tomato.
        assertSame(ModItems.tomato, ItemPizza.get(hotbar("Mario", 0)).stacks[0].func_77973_b());
        // 18 out of a joined player's full 20 health: the burn takes exactly 2 points.
        assertEquals(18.0F, player("Mario").func_110143_aJ(), 0.0F);
        // Taking the pizza also clears the oven's input slot.
        assertNull(((TileEntityPizzaOven) world().func_147438_o(2, 64, 0)).func_70301_a(TileEntityPizzaOven.INPUT));
    }

    @Test
    public void pizzaOvenTakesToppingsOnlyOnABaseAndBurnsAForgottenPizza()
    {
        // Hotbar: oven 0, six apples 1, base 2, coal 3. The apple is clicked on the oven while it
        // has no base.
        TestHost.run("join Luigi", "give Luigi fiskheroes:masonry_oven", "give Luigi minecraft:apple 6", "give Luigi fiskheroes:pizza_bottom", "give Luigi minecraft:coal",
                "useblock Luigi 2 63 2", "slot Luigi 1", "useblock Luigi 2 64 2");
        // All six apples remain, so the topping was refused.
        assertEquals(6, hotbar("Luigi", 1).field_77994_a);

        // The base goes in from slot 2, then five apple clicks follow.
        TestHost.run("slot Luigi 2", "useblock Luigi 2 64 2", "slot Luigi 1", "useblock Luigi 2 64 2", "useblock Luigi 2 64 2", "useblock Luigi 2 64 2", "useblock Luigi 2 64 2",
                "useblock Luigi 2 64 2");
        // Six minus two is four: the oven takes four apples and refuses the fifth click.
        assertEquals(2, hotbar("Luigi", 1).field_77994_a);

        // The coal is clicked in last, and 600 ticks pass with nobody taking the pizza.
        TestHost.run("slot Luigi 3", "useblock Luigi 2 64 2", "tick 600");
        ItemStack burnt = ((TileEntityPizzaOven) world().func_147438_o(2, 64, 2)).func_70301_a(TileEntityPizzaOven.INPUT);
        assertSame(Items.field_151044_h, burnt.func_77973_b());
        // The forgotten pizza has become that item with damage value 1.
        assertEquals(1, burnt.func_77960_j());
    }

    @Test
    public void alloySmelteryMakesAnAlloyWithBlazePowder()
    {
        // Hotbar: smeltery 0, two iron ingots 1, quartz 2, blaze powder 3. The first click places
        // the smeltery at y 64, the second opens its screen.
        TestHost.run("join Smith", "give Smith fiskheroes:alloy_smeltery", "give Smith minecraft:iron_ingot 2", "give Smith minecraft:quartz", "give Smith minecraft:blaze_powder",
                "useblock Smith 2 63 -2", "useblock Smith 2 64 -2");
        // The hotbar follows the smeltery's 4 slots and the 27 main ones: iron and quartz go in,
        // blaze powder is the fuel.
        shiftClick("Smith", 32, 33, 34);
        // Stopping one tick short lets the burning state be checked while the smelt still runs;
        // the single tick that follows completes it.
        TestHost.run("tick 199");
        assertTrue(BlockAlloySmeltery.isBurning(world().func_72805_g(2, 64, -2)));

        TestHost.run("tick");
        // Shift-clicking the output slot moves the titanium ingot into the player's inventory,
        // where the test expects it in hotbar slot 8.
        shiftClick("Smith", ContainerAlloySmeltery.OUTPUT);
        assertSame(ModItems.titaniumIngot, hotbar("Smith", 8).func_77973_b());
        TileEntityAlloySmeltery tile = (TileEntityAlloySmeltery) world().func_147438_o(2, 64, -2);
        // The one smelt used up the whole first input.
        assertNull(tile.func_70301_a(ContainerAlloySmeltery.INPUT1));
        // The fuel left after that single smelt is pinned at 7.
        assertEquals(7, tile.fuelAmount);
    }

    @Test
    public void alloySmelteryNeedsTheWholeRecipe()
    {
        // Only one iron ingot is given, one short of the two that made the alloy in the test
        // above.
        TestHost.run("join Apprentice", "give Apprentice fiskheroes:alloy_smeltery", "give Apprentice minecraft:iron_ingot", "give Apprentice minecraft:quartz",
                "give Apprentice minecraft:blaze_powder", "useblock Apprentice 0 63 2", "useblock Apprentice 0 64 2");
        shiftClick("Apprentice", 32, 33, 34);
        // 250 ticks pass, more than the 200 the full recipe needed above, yet no output appears
        // and the block is not burning.
        TestHost.run("tick 250");
        TileEntityAlloySmeltery tile = (TileEntityAlloySmeltery) world().func_147438_o(0, 64, 2);
        assertNull(tile.func_70301_a(ContainerAlloySmeltery.OUTPUT));
        assertFalse(BlockAlloySmeltery.isBurning(world().func_72805_g(0, 64, 2)));

        // A second ingot (in the hotbar's first slot) completes it: the charge taken before now
        // smelts.
        TestHost.run("give Apprentice minecraft:iron_ingot");
        // 31 is the first hotbar slot (4 smeltery slots plus 27 main ones), emptied when the
        // smeltery was placed.
        shiftClick("Apprentice", 31);
        // 200 ticks, the same smelting time as in the first smeltery test.
        TestHost.run("tick 200");
        assertSame(ModItems.titaniumIngot, tile.func_70301_a(ContainerAlloySmeltery.OUTPUT).func_77973_b());
    }

    @Test
    public void bulletPressPressesEightBullets()
    {
        // Hotbar: press 0, diamond 1, iron 2, gunpowder 3. The second click opens the press's
        // screen.
        TestHost.run("join Gunner", "give Gunner fiskheroes:bullet_press", "give Gunner minecraft:diamond", "give Gunner minecraft:iron_ingot", "give Gunner minecraft:gunpowder",
                "useblock Gunner 0 63 -2", "useblock Gunner 0 64 -2");
        // The diamond is a tip, the iron then a casing (the tip is taken), the gunpowder the
        // propellant; the result is taken.
        shiftClick("Gunner", 32, 33, 34, ContainerBulletPress.OUTPUT);
        // One tick lets the press update after the result was taken.
        TestHost.run("tick");

        Bullet bullet = Bullet.get(hotbar("Gunner", 8));
        // One set of parts yields a stack of eight bullets, in hotbar slot 8.
        assertEquals(8, hotbar("Gunner", 8).field_77994_a);
        assertSame(BulletTip.DIAMOND, bullet.getTip());
        assertSame(BulletCasing.IRON, bullet.getCasing());
        assertSame(BulletPropellant.GUNPOWDER, bullet.getPropellant());
        // Grid slot 0, the tip's, is empty because the parts were used.
        assertNull(((ContainerBulletPress) player("Gunner").field_71070_bA).craftMatrix.func_70301_a(0));
        // One tick after pressing, the press reads a pressAmount of exactly 1.0.
        assertEquals(1.0F, ((TileEntityBulletPress) world().func_147438_o(0, 64, -2)).pressAmount, 0.0F);
    }

    @Test
    public void bulletPressRefusesAPropellantTheCasingCannotHold()
    {
        // Hotbar: press 0, diamond 1, planks 2, gunpowder 3. The planks take the casing place that
        // iron took in the test above.
        TestHost.run("join Tinkerer", "give Tinkerer fiskheroes:bullet_press", "give Tinkerer minecraft:diamond", "give Tinkerer minecraft:planks", "give Tinkerer minecraft:gunpowder",
                "useblock Tinkerer -2 63 2", "useblock Tinkerer -2 64 2");
        shiftClick("Tinkerer", 32, 33, 34);
        ContainerBulletPress container = (ContainerBulletPress) player("Tinkerer").field_71070_bA;
        // The planks still sit in grid slot 1 and the result slot stays empty: no bullet can be
        // made from these parts.
        assertSame(item("minecraft:planks"), container.craftMatrix.func_70301_a(1).func_77973_b());
        assertNull(container.craftResult.func_70301_a(0));
    }

    @Test
    public void displayStandIsDyedAndWearsTheSuitItIsGiven()
    {
        // The stand is given with damage 16 and the dye with damage 1. The stand is placed at y 64
        // with its top block at y 65, and the dye is clicked on that top block.
        TestHost.run("join Tailor", "give Tailor fiskheroes:display_stand 1 16", "give Tailor minecraft:dye 1 1", "useblock Tailor -2 63 0", "slot Tailor 1", "useblock Tailor -2 65 0");
        // The tile entity sits at the lower block, y 64, although the clicks go to the top at y
        // 65.
        TileEntityDisplayStand tile = (TileEntityDisplayStand) world().func_147438_o(-2, 64, 0);
        assertSame(ModBlocks.displayStandTop, world().func_147439_a(-2, 65, 0));
        // The dye leaves the stand with colour 14.
        assertEquals(14, tile.getColor());

        // With the dye used up, a click opens the stand's screen: the suit goes on.
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"})
        {
            // Each piece carries the same HeroType tag, so the four form one suit. They fill
            // hotbar slots 0 to 3, all empty by now.
            TestHost.run("give Tailor fiskheroes:hero_" + piece + " 1 0 {HeroType:\"fisktag:scout\"}");
        }

        TestHost.run("useblock Tailor -2 65 0");
        // Slots 38 to 41 of the stand's screen are the hotbar slots that hold the four pieces;
        // shift-clicking them dresses the stand.
        shiftClick("Tailor", 38, 39, 40, 41);
        TestHost.run("tick");
        // After a tick, the suit shows on the stand's fakePlayer, read through the mod's
        // tracked-entity interface.
        assertEquals("fisktag:scout", ((IHeroTrackedEntity) tile.fakePlayer).getWornSuit().getName());
        NBTTagCompound nbt = new NBTTagCompound();
        // Saving the tile writes an Items list of compound tags (NBT type 10), one entry per worn
        // piece.
        tile.func_145841_b(nbt);
        assertEquals(4, nbt.func_150295_c("Items", 10).func_74745_c());
    }

    @Test
    public void hologramSwapsArmourAndItemsWithItsOwner()
    {
        // Hotbar: hologram 0, iron chestplate 1, golden helmet 2, stick 3. The chestplate is worn
        // from slot 1 before the hologram's screen is opened.
        TestHost.run("join Holo", "give Holo fiskheroes:display_hologram", "give Holo minecraft:iron_chestplate", "give Holo minecraft:golden_helmet", "give Holo minecraft:stick",
                "useblock Holo -2 63 -2", "slot Holo 1", "wear Holo chest", "useblock Holo -2 64 -2");
        // 10 + 27 + 2 reaches the third hotbar slot past the hologram's 10 slots and the 27 main
        // ones, so the golden helmet goes onto the hologram.
        shiftClick("Holo", 10 + 27 + 2);
        TestHost.run("tick");
        player("Holo").field_71135_a.closeWindow();

        // Sneaking (the client's START_SNEAKING), an empty hand trades armour with the hologram.
        player("Holo").field_71135_a.sneak(true);
        TestHost.run("useblock Holo -2 64 -2", "tick");
        TileEntityDisplayHologram tile = (TileEntityDisplayHologram) world().func_147438_o(-2, 64, -2);
        // The player now wears the helmet in armour slot 3 and the hologram holds the chestplate
        // in its slot 1: the two sets swapped.
        assertSame(item("minecraft:golden_helmet"), player("Holo").field_71071_by.field_70460_b[3].func_77973_b());
        assertSame(item("minecraft:iron_chestplate"), tile.func_70301_a(1).func_77973_b());
        // The hologram's transition inventory keeps the helmet it held before the swap.
        assertSame(item("minecraft:golden_helmet"), tile.getTransitionInventory()[0].func_77973_b());

        // A sneaking left click puts the held item in its hand, for the owner only (the host has no
        // line for the client's START_DESTROY_BLOCK: the block is clicked as the server does).
        TestHost.run("join Thief", "give Thief minecraft:stick");
        player("Thief").field_71135_a.sneak(true);
        // The block's left-click handler is called directly, with the thief sneaking and holding a
        // stick.
        ModBlocks.displayHologram.func_149699_a(world(), -2, 64, -2, player("Thief"));
        // The thief is not the owner: the hand slot stays empty and the stick stays in the thief's
        // hotbar.
        assertNull(tile.func_70301_a(TileEntityDisplayHologram.SLOT_HAND));
        assertSame(Items.field_151055_y, hotbar("Thief", 0).func_77973_b());

        // Slot 3 holds the owner's stick.
        TestHost.run("slot Holo 3");
        ModBlocks.displayHologram.func_149699_a(world(), -2, 64, -2, player("Holo"));
        assertSame(Items.field_151055_y, tile.func_70301_a(TileEntityDisplayHologram.SLOT_HAND).func_77973_b());
        // The stick left the owner's hotbar for the hologram's hand.
        assertNull(hotbar("Holo", 3));
    }
}
