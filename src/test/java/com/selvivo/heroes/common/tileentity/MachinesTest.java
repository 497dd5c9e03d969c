package com.selvivo.heroes.common.tileentity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemPizza;

import host.TestHost;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H14: the pizza oven, the alloy smeltery and the bullet press, used as players use them.
 */
public class MachinesTest
{
    @BeforeClass
    public static void start()
    {
        TestHost.server();
    }

    private static World world()
    {
        return MinecraftServer.func_71276_C().func_71218_a(0);
    }

    @Test
    public void pizzaOvenBakesAPizza()
    {
        String out = TestHost.run("join Mario", "give Mario fiskheroes:masonry_oven", "give Mario minecraft:coal", "give Mario fiskheroes:pizza_bottom", "give Mario fiskheroes:tomato",
                "useblock Mario 2 63 0", "slot Mario 1", "useblock Mario 2 64 0", "slot Mario 2", "useblock Mario 2 64 0", "slot Mario 3", "useblock Mario 2 64 0", "tick 400", "status Mario");
        System.out.println(out);
        TileEntityPizzaOven oven = (TileEntityPizzaOven) world().func_147438_o(2, 64, 0);
        assertEquals(ModBlocks.pizzaOvenLit, world().func_147439_a(2, 64, 0));
        assertNotNull(ItemPizza.get(oven.func_70301_a(TileEntityPizzaOven.INPUT)));
        out = TestHost.run("slot Mario 4", "useblock Mario 2 64 0", "status Mario");
        System.out.println(out);
        assertNull(oven.func_70301_a(TileEntityPizzaOven.INPUT));
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    /**
     * What the player's client sends when the slot of the open screen is shift-clicked.
     */
    private static void shiftClick(String name, int... slots)
    {
        EntityPlayerMP player = player(name);

        for (int slot : slots)
        {
            player.field_71135_a.clickWindow(player.field_71070_bA.field_75152_c, slot, 0, 1);
        }
    }

    @Test
    public void alloySmelteryMakesAnAlloy()
    {
        String out = TestHost.run("join Smith", "give Smith fiskheroes:alloy_smeltery", "give Smith minecraft:iron_ingot 2", "give Smith minecraft:quartz", "give Smith minecraft:blaze_powder",
                "useblock Smith 2 63 2", "useblock Smith 2 64 2");
        System.out.println(out);
        System.out.println(player("Smith").field_71070_bA);
        // the hotbar follows the smeltery's 4 slots and the 27 main slots
        shiftClick("Smith", 32, 33, 34);
        TileEntityAlloySmeltery tile = (TileEntityAlloySmeltery) world().func_147438_o(2, 64, 2);
        System.out.println(java.util.Arrays.toString(tile.inventory));
        out = TestHost.run("tick 199", "status Smith");
        System.out.println(java.util.Arrays.toString(tile.inventory) + " " + world().func_72805_g(2, 64, 2));
        out = TestHost.run("tick 1", "status Smith");
        System.out.println(java.util.Arrays.toString(tile.inventory) + " " + world().func_72805_g(2, 64, 2) + " " + tile.fuelAmount);
        shiftClick("Smith", 2);
        out = TestHost.run("status Smith");
        System.out.println(out);
    }

    @Test
    public void bulletPressPressesBullets()
    {
        String out = TestHost.run("join Gunner", "give Gunner fiskheroes:bullet_press", "give Gunner minecraft:diamond", "give Gunner minecraft:iron_ingot", "give Gunner minecraft:gunpowder",
                "useblock Gunner 0 63 -2", "useblock Gunner 0 64 -2");
        System.out.println(out);
        System.out.println(player("Gunner").field_71070_bA);
        shiftClick("Gunner", 32, 33, 34);
        System.out.println(player("Gunner").field_71070_bA.func_75138_a());
        shiftClick("Gunner", 0);
        out = TestHost.run("status Gunner", "tick");
        System.out.println(out);
        System.out.println(player("Gunner").field_71070_bA.func_75138_a());
        TileEntityBulletPress tile = (TileEntityBulletPress) world().func_147438_o(0, 64, -2);
        System.out.println(tile.pressAmount);
    }

    @Test
    public void displayStandsShowArmour()
    {
        String out = TestHost.run("join Tailor", "give Tailor fiskheroes:display_stand 1 3", "give Tailor minecraft:diamond_helmet", "give Tailor minecraft:stick",
                "useblock Tailor -2 63 0", "useblock Tailor -2 65 0");
        System.out.println(out);
        System.out.println(world().func_147439_a(-2, 64, 0) + " " + world().func_147439_a(-2, 65, 0) + " " + world().func_72805_g(-2, 65, 0));
        System.out.println(player("Tailor").field_71070_bA);
        shiftClick("Tailor", 11 + 27 + 1, 11 + 27 + 2);
        TileEntityDisplayStand tile = (TileEntityDisplayStand) world().func_147438_o(-2, 64, 0);
        System.out.println(java.util.Arrays.toString(tile.inventory) + " " + tile.getColor());
        TestHost.run("tick");
        System.out.println(tile.fakePlayer + " " + tile.fakePlayer.func_71124_b(4)+ " " + tile.fakePlayer.func_70694_bm());
        net.minecraft.nbt.NBTTagCompound nbt = new net.minecraft.nbt.NBTTagCompound();
        tile.func_145841_b(nbt);
        System.out.println(nbt);
    }

    @Test
    public void hologramSwapsArmour()
    {
        String out = TestHost.run("join Holo", "give Holo fiskheroes:display_hologram", "give Holo minecraft:iron_chestplate", "give Holo minecraft:golden_helmet",
                "useblock Holo -2 63 -2", "slot Holo 1", "wear Holo chest", "slot Holo 0", "useblock Holo -2 64 -2");
        System.out.println(out);
        System.out.println(world().func_147439_a(-2, 64, -2) + " " + player("Holo").field_71070_bA);
        shiftClick("Holo", 10 + 27 + 2);
        TileEntityDisplayHologram tile = (TileEntityDisplayHologram) world().func_147438_o(-2, 64, -2);
        System.out.println(java.util.Arrays.toString(tile.inventory));
        player("Holo").field_71135_a.closeWindow();
        player("Holo").func_70095_a(true);
        out = TestHost.run("useblock Holo -2 64 -2", "tick", "status Holo");
        System.out.println(out);
        System.out.println(java.util.Arrays.toString(tile.inventory) + " " + java.util.Arrays.toString(tile.getTransitionInventory()));
    }
}
