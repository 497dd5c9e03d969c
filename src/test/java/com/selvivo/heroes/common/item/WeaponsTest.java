package com.selvivo.heroes.common.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.client.gui.GuiQuiver;
import com.selvivo.heroes.common.arrowtype.ArrowTypeManager;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.hero.SuitPack;
import com.selvivo.heroes.common.item.mode.Beretta93RMode;
import com.selvivo.heroes.common.item.mode.ColdGunMode;
import com.selvivo.heroes.common.item.weapon.IGun;

import host.TestHost;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.world.World;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * H15: bullets, Desert Eagle, Beretta 93R (modes, dual), reload from ammo; cold gun, Rip Hunter's
 * gun, grappling gun; melee weapons; rotten tomato. H16: quiver and ammo bag (GUIs), trick arrows,
 * their dispenser behaviour. The client start's player aims with suit key 1 of the test pack's
 * suits (src/test/resources/weapons/pack); each test has its own lane, 20 blocks apart, for its
 * targets.
 */
public class WeaponsTest
{
    /**
     * Held to aim; while it is up, a right click reloads.
     */
    private static final String AIM = "key.fiskheroes.suitKey1";

    @BeforeClass
    public static void start() throws Exception
    {
        // The pack must be copied before the client starts, or it is not there when the game
        // loads.
        FileUtils.copyDirectory(new File(WeaponsTest.class.getResource("/weapons/pack").toURI()), new File(TestHost.gameDir(), "heropacks/weapons"));
        TestHost.client();
    }

    /**
     * Clears the player, dresses it in the suit, gives the items into hotbar slots 0, 1 ... and
     * puts it in the lane (x = lane * 20), looking south (+z) and a little down, holding slot 0.
     */
    private static void equip(String hero, int lane, String... items)
    {
        // Clearing first keeps items left from an earlier test from shifting the hotbar slots
        // given below.
        TestHost.run("clear Player", "tick");
        TestHost.run(SuitPack.wear("Player", hero));
        TestHost.run("tick");

        for (String item : items)
        {
            TestHost.run("give Player " + item);
        }

        // Lane 3, for example, puts the player at x 60.5.
        TestHost.run("move Player " + lane * 20 + ".5 64 0.5", "look Player 0 10", "slot Player 0", "tick");
    }

    private static ItemStack slot(int slot)
    {
        return SuitPack.player("Player").field_71071_by.field_70462_a[slot];
    }

    private static World world()
    {
        return MinecraftServer.func_71276_C().field_71305_c[0];
    }

    /**
     * A sheep summoned in front of the player in the lane, dx to its side.
     */
    private static EntitySheep sheep(int lane, int dx, double z)
    {
        // Lane 4 with dx 0 puts the sheep at x 80.5; dx moves it sideways in the lane.
        TestHost.run("summon Sheep " + (lane * 20 + dx) + ".5 64 " + z, "tick");
        return newest(EntitySheep.class);
    }

    /**
     * Picks the entity of the type with the highest id, so it relies on ids growing as entities
     * are added; returns null when there is none.
     */
    private static <T extends Entity> T newest(Class<T> type)
    {
        T newest = null;

        for (Object obj : world().field_72996_f)
        {
            if (type.isInstance(obj) && (newest == null || ((Entity) obj).func_145782_y() > newest.func_145782_y()))
            {
                newest = type.cast(obj);
            }
        }

        return newest;
    }

    private static boolean hurt(EntityLivingBase entity)
    {
        return entity.func_110143_aJ() < entity.func_110138_aP();
    }

    /**
     * The line that clicks a slot (by its number in the container) of the open screen.
     */
    private static String click(int slot) throws ReflectiveOperationException
    {
        // The open screen must be a GuiContainer, or the cast throws.
        GuiContainer screen = (GuiContainer) Minecraft.func_71410_x().field_71462_r;
        // The screen's left and top are read by reflection, by these field names.
        Field left = GuiContainer.class.getDeclaredField("field_147003_i");
        Field top = GuiContainer.class.getDeclaredField("field_147009_r");
        left.setAccessible(true);
        top.setAccessible(true);
        Slot s = screen.field_147002_h.func_75139_a(slot);
        // Adding 8 puts the click inside the slot rather than on its corner. In the quiver and
        // ammo bag screens hotbar slot n is slot n + 32; in the dispenser's it is n + 36.
        return "click " + (left.getInt(screen) + s.field_75223_e + 8) + " " + (top.getInt(screen) + s.field_75221_f + 8);
    }

    private static void aim()
    {
        TestHost.run("key " + AIM + " down", "tick 10");
    }

    /**
     * Holds the use button for the ticks given, lets go and stops aiming.
     */
    private static void fire(int ticks)
    {
        // The 8 ticks after the release let the shot land before aiming stops.
        TestHost.run("use Player", "tick " + ticks, "release Player", "tick 8", "key " + AIM + " up", "tick 2");
    }

    /**
     * A right click while not aiming reloads the gun.
     */
    private static void reload(int ticks)
    {
        // The ticks must cover the whole reload: 45 fills the Desert Eagle, the 20 used below does
        // not.
        TestHost.run("use Player", "release Player", "tick " + ticks);
    }

    /**
     * Torches standing on the ground of the lane.
     */
    private static int torches(int lane)
    {
        int count = 0;

        // Scans 11 blocks across and 121 along the lane, at height 64 only.
        for (int x = lane * 20 - 5; x <= lane * 20 + 5; ++x)
        {
            for (int z = -60; z <= 60; ++z)
            {
                if (world().func_147439_a(x, 64, z) == Blocks.field_150478_aa)
                {
                    ++count;
                }
            }
        }

        return count;
    }

    @Test
    public void desertEagleReloadsFromBulletsAndHitsWhatItAims()
    {
        equip("weapons:gunner", 0, "fiskheroes:desert_eagle", "fiskheroes:bullet 20");
        // A full load takes 7 of the 20 bullets, leaving 13.
        reload(45);

        assertEquals(7, IGun.getAmmo(slot(0)));
        assertEquals(13, slot(1).field_77994_a);

        aim();
        EntitySheep sheep = sheep(0, 0, 6.5);
        fire(1);

        assertEquals(6, IGun.getAmmo(slot(0)));
        assertTrue(hurt(sheep));
    }

    /**
     * Without USE_GUN a suit neither reloads nor fires; with it an empty gun only clicks.
     */
    @Test
    public void gunsNeedTheSuitsPermissionAndAmmo()
    {
        // The civilian suit lacks USE_GUN, so the 3 rounds and 20 bullets must stay as given.
        equip("weapons:civilian", 1, "fiskheroes:desert_eagle 1 0 {Ammo:3s}", "fiskheroes:bullet 20");
        EntitySheep sheep = sheep(1, 0, 6.5);
        reload(45);
        aim();
        fire(1);

        assertEquals(3, IGun.getAmmo(slot(0)));
        assertEquals(20, slot(1).field_77994_a);
        assertFalse(hurt(sheep));

        // Equipping again clears the loaded gun, so this one starts empty; the sheep from above
        // stays in the lane.
        equip("weapons:gunner", 1, "fiskheroes:desert_eagle");
        aim();
        fire(1);

        assertEquals(0, IGun.getAmmo(slot(0)));
        assertFalse(hurt(sheep));
    }

    /**
     * The ammo bag is emptied before the inventory; putting the gun away stops a reload.
     */
    @Test
    public void reloadTakesTheAmmoBagFirstAndStopsWhenPutAway() throws ReflectiveOperationException
    {
        equip("weapons:gunner", 2, "fiskheroes:desert_eagle", "fiskheroes:ammo_bag", "fiskheroes:bullet 10");
        // Using the bag in slot 1 opens its screen; sneak is held so the click below shift-clicks.
        TestHost.run("slot Player 1", "tick", "use Player", "release Player", "tick 2", "key key.sneak down", "tick");
        // Shift-click the bullets (hotbar slot 2) into the bag.
        TestHost.run(click(2 + 32), "key key.sneak up", "close", "tick", "give Player fiskheroes:bullet 5", "slot Player 0", "tick");

        reload(20);
        // Switching to the empty slot 3 for 30 ticks breaks off the reload started by reload(20).
        TestHost.run("slot Player 3", "tick 30", "slot Player 0", "tick");

        assertEquals(0, IGun.getAmmo(slot(0)));

        reload(45);

        // The bag held 10 and the inventory 5: the 7 rounds come from the bag, leaving 3 there and
        // 5 in the inventory.
        assertEquals(7, IGun.getAmmo(slot(0)));
        assertEquals(3, InventoryAmmoBag.getInventory(SuitPack.player("Player")).func_70301_a(0).field_77994_a);
        assertEquals(5, slot(2).field_77994_a);
    }

    /**
     * A burst is three shots; sneaking and scrolling switches to single shots. The dual form holds
     * twice the ammo.
     */
    @Test
    public void berettaFiresBurstsOrSingleShotsAndDualHoldsTwice()
    {
        equip("weapons:gunner", 3, "fiskheroes:beretta_93r 1 0 {Ammo:20s}", "fiskheroes:beretta_93r 1 0 {Dual:1b}", "fiskheroes:bullet 64");
        aim();
        fire(1);

        // One burst takes 3 of the 20 rounds.
        assertEquals(17, IGun.getAmmo(slot(0)));

        TestHost.run("key key.sneak down", "tick", "scroll 1", "tick", "key key.sneak up", "tick 5");
        aim();
        fire(1);

        assertSame(Beretta93RMode.SINGLE, Beretta93RMode.STATE.get(slot(0)));
        // A single shot takes one more: 17 to 16.
        assertEquals(16, IGun.getAmmo(slot(0)));

        TestHost.run("slot Player 1", "tick");
        // The dual gun takes 40 of the 64 bullets, leaving 24.
        reload(55);

        assertEquals(40, IGun.getAmmo(slot(1)));
        assertEquals(24, slot(2).field_77994_a);
    }

    /**
     * The beam lays ice where it points; in grenade mode (sneak and scroll) a cold ball freezes
     * what it hits.
     */
    @Test
    public void coldGunFreezesWhereItAims()
    {
        equip("weapons:gunner", 4, "fiskheroes:cold_gun");
        TestHost.run("look Player 0 30");
        aim();
        fire(30);

        // Lane 4 is at x 80; looking 30 degrees down aims the beam at the ground a few blocks
        // ahead.
        assertSame(ModBlocks.iceLayer, world().func_147439_a(80, 64, 3));

        // Sneak and scroll switch to grenade mode; the look goes back to 10 for the sheep.
        TestHost.run("key key.sneak down", "tick", "scroll 1", "tick", "key key.sneak up", "look Player 0 10", "tick 20");
        aim();
        EntitySheep sheep = sheep(4, 0, 4.5);
        fire(1);
        TestHost.run("tick 10");

        assertSame(ColdGunMode.GRENADE, ColdGunMode.STATE.get(slot(0)));
        assertTrue(hurt(sheep));
    }

    /**
     * Rip Hunter's gun shoots a bolt, the grappling gun hooks its target, a rotten tomato knocks it.
     */
    @Test
    public void ripsGunGrapplingGunAndTomatoReachTheSheep()
    {
        equip("weapons:gunner", 5, "fiskheroes:rips_gun", "fiskheroes:grappling_gun", "fiskheroes:rotten_tomato 4");
        aim();
        EntitySheep sheep = sheep(5, 0, 6.5);
        fire(1);

        assertTrue(hurt(sheep));

        sheep = sheep(5, 6, 6.5);
        // Lane 5 is at x 100, so x 106.5 stands the player in front of the sheep at dx 6.
        TestHost.run("move Player 106.5 64 0.5", "slot Player 1", "tick", "use Player", "release Player", "tick 3");

        assertSame(sheep, newest(EntityGrapplingHook.class).hookedEntity);
        // The grappling gun's damage value is checked to be 1 once the hook is out.
        assertEquals(1, slot(1).func_77960_j());

        // The 40 ticks let the grapple end before the next sheep is summoned.
        TestHost.run("tick 40");
        sheep = sheep(5, 12, 4.5);
        // x 112.5 is in front of the sheep at dx 12.
        TestHost.run("move Player 112.5 64 0.5", "slot Player 2", "tick", "use Player", "release Player", "tick 6");

        assertEquals(3, slot(2).field_77994_a);
        // The tomato knocks the sheep without taking health, and one of the 4 is used.
        assertTrue(sheep.field_70172_ad > 0);
        assertFalse(hurt(sheep));
    }

    /**
     * A sword hits its target (the katana's 6.5 and the hand's 1 leave a sheep 0.5 of its 8); the
     * bo staff sweeps everyone around.
     */
    @Test
    public void meleeWeaponsHitAndTheBoStaffSweeps()
    {
        equip("weapons:gunner", 6, "fiskheroes:katana", "fiskheroes:bo_staff");
        EntitySheep sheep = sheep(6, 0, 2);
        TestHost.run("attack Player " + sheep.func_145782_y(), "tick");

        assertEquals(0.5, sheep.func_110143_aJ(), 0);

        TestHost.run("tick 12", "slot Player 1", "tick");
        // Both sheep stand side by side in front of the player; only the left one is attacked, so
        // the right one is hurt only by the sweep.
        EntitySheep left = sheep(6, 1, 1.5);
        EntitySheep right = sheep(6, -1, 1.5);
        TestHost.run("attack Player " + left.func_145782_y(), "tick");

        assertTrue(hurt(left));
        assertTrue(hurt(right));
    }

    /**
     * H16: trick arrows put in through the quiver's screen (shift-click, or pick up and put down)
     * are kept in the quiver; anything else stays out.
     */
    @Test
    public void quiverKeepsTrickArrowsPutInThroughItsScreen() throws ReflectiveOperationException
    {
        equip("weapons:gunner", 7, "fiskheroes:quiver", "fiskheroes:trick_arrow 5 1", "fiskheroes:trick_arrow 3 2", "minecraft:stone");
        TestHost.run("use Player", "release Player", "tick 2");

        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiQuiver);

        // Hotbar 1 (torch arrows) and 3 (stone) are shift-clicked; hotbar 2 is picked up and put
        // down in quiver slot 4.
        TestHost.run("key key.sneak down", click(1 + 32), click(3 + 32), "key key.sneak up", click(2 + 32), click(4), "close", "tick");
        // The second argument is the hotbar slot that holds the quiver.
        InventoryQuiver quiver = InventoryQuiver.FACTORY.create(SuitPack.player("Player"), 0);

        assertEquals(5, quiver.func_70301_a(0).field_77994_a);
        assertSame(ArrowTypeManager.TORCH, ItemTrickArrow.getType(quiver.func_70301_a(0)));
        assertEquals(3, quiver.func_70301_a(4).field_77994_a);
        assertNull(quiver.func_70301_a(1));
        // The stone did not go in.
        assertEquals(1, slot(3).field_77994_a);
    }

    /**
     * H16: an auto quiver that is not held takes the trick arrows from the inventory, and the
     * compound bow shoots them from it: a torch arrow leaves a torch where it lands.
     */
    @Test
    public void autoQuiverGathersArrowsThatTheBowShoots()
    {
        // Quiver damage 1 makes it the auto quiver; the 30 ticks let it take the 3 arrows,
        // emptying slot 2.
        equip("weapons:gunner", 8, "fiskheroes:compound_bow", "fiskheroes:quiver 1 1", "fiskheroes:trick_arrow 3 1");
        TestHost.run("tick 30");

        assertNull(slot(2));

        // 25 ticks draw the bow; 60 let the arrow fly and land.
        TestHost.run("look Player 0 10", "tick", "use Player", "tick 25", "release Player", "tick 60");
        InventoryQuiver quiver = InventoryQuiver.FACTORY.create(SuitPack.player("Player"), 1);

        assertEquals(2, quiver.func_70301_a(0).field_77994_a);
        assertTrue(torches(8) > 0);
    }

    /**
     * H16: a dispenser filled through its screen fires its trick arrows when powered.
     */
    @Test
    public void dispenserFiresTrickArrows() throws ReflectiveOperationException
    {
        equip("weapons:gunner", 9, "minecraft:dispenser", "fiskheroes:trick_arrow 4 1", "minecraft:lever");
        // Lane 9 is at x 180; the dispenser is placed by using the ground below it, then opened.
        TestHost.run("look Player 0 45", "tick", "useblock Player 180 63 3", "tick", "useblock Player 180 64 3 2", "tick 2");
        // In the dispenser's screen hotbar slot 1 is slot 37.
        TestHost.run("key key.sneak down", click(1 + 36), "key key.sneak up", "close", "tick");
        // The lever goes right next to the dispenser; using it again powers it.
        TestHost.run("slot Player 2", "move Player 182.5 64 3.5", "tick", "useblock Player 181 63 3", "tick", "useblock Player 181 64 3", "tick 60");

        // One of the 4 arrows was fired.
        assertEquals(3, ((TileEntityDispenser) world().func_147438_o(180, 64, 3)).func_70301_a(0).field_77994_a);
        assertTrue(torches(9) > 0);
    }
}
