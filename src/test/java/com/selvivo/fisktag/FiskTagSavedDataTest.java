package com.selvivo.fisktag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTGameType;

import host.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.output.TeeOutputStream;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * F13: FiskTag's saved data (data/fisktag.dat, the players' loadouts) is loaded at the start and
 * saved when the server stops; F14: the world's old weapon item ids are dropped quietly. The world
 * is made before the start: fisktag.dat saved with a controller match running, level.dat whose id
 * table still has the old sniper item and an unknown FiskTag item, Sara's file with her loadout
 * (tank, shotgun) and Ike's with an old sniper in his hotbar. Neither test ticks before the saved
 * data test has seen the restored match; that one stops the server, so it runs last (by name).
 * The saved map is given a roof height.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FiskTagSavedDataTest
{
    private static final int OLD_SNIPER_ID = 4000;
    private static String start;

    @BeforeClass
    public static void start() throws IOException
    {
        File world = new File(TestHost.gameDir(), "world");
        FiskTagHost.copy(FiskTagHost.resource("world"), world);
        File fisktag = new File(world, "data/fisktag.dat");
        NBTTagCompound saved = read(fisktag);
        saved.func_74775_l("data").func_150295_c("Maps", 10).func_150305_b(0).func_74768_a("RoofHeight", 20);
        write(saved, fisktag);

        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("SpawnY", 64);
        data.func_74778_a("LevelName", "world");
        data.func_74778_a("generatorName", "default");
        NBTTagList ids = new NBTTagList();
        ids.func_74742_a(id("fisktag:sniper", OLD_SNIPER_ID));
        ids.func_74742_a(id("fisktag:launcher", OLD_SNIPER_ID + 1));
        NBTTagCompound fml = new NBTTagCompound();
        fml.func_74782_a("ItemData", ids);
        NBTTagCompound level = new NBTTagCompound();
        level.func_74782_a("Data", data);
        level.func_74782_a("FML", fml);
        write(level, new File(world, "level.dat"));

        NBTTagCompound loadout = new NBTTagCompound();
        loadout.func_74774_a("Class", (byte) 4);
        loadout.func_74778_a("Weapon", "fisktag:shotgun");
        NBTTagCompound stack = new NBTTagCompound();
        stack.func_74774_a("Slot", (byte) 3);
        stack.func_74777_a("id", (short) OLD_SNIPER_ID);
        stack.func_74774_a("Count", (byte) 1);
        NBTTagList inventory = new NBTTagList();
        inventory.func_74742_a(stack);
        NBTTagCompound sara = new NBTTagCompound();
        sara.func_74782_a("FiskTagPlayer", loadout);
        write(sara, playerFile("Sara"));
        NBTTagCompound ike = new NBTTagCompound();
        ike.func_74782_a("Inventory", inventory);
        write(ike, playerFile("Ike"));

        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeOutputStream(out, copy), true));

        try
        {
            TestHost.server();
        }
        finally
        {
            System.setOut(out);
        }

        start = new String(copy.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * F14: the world loads; the old sniper's id is dropped without a word, with the stacks of it,
     * while an unknown FiskTag item is still reported.
     */
    @Test
    public void missingWeaponMappingsAreDiscarded()
    {
        TestHost.run("join Ike");

        assertFalse(start, start.contains("fisktag:sniper"));
        assertTrue(start, start.contains("Missing item fisktag:launcher (id 4001) in the world: its entries are dropped"));
        assertNull(player("Ike").field_71071_by.func_70301_a(3));
    }

    /**
     * F13: the enabled flag, the downloaded map, the configuration, the location and the running
     * match come back at the start (the match ends at the first tick, nobody being online); the
     * joining players' loadouts are their saved ones; at the stop both are saved.
     */
    @Test
    public void savedDataIsLoadedAndSaved() throws IOException
    {
        FTMapData data = FTMapData.get(FiskTagHost.world());
        FiskTagMatch match = FiskTagSession.get(FiskTagHost.world()).get().getMatch();

        assertTrue(data.isEnabled());
        assertEquals("fisktag:default", data.getConfigKey());
        assertEquals(70, data.mapCoords.field_71572_b);
        assertEquals("Arena", data.maps.get(FiskTagHost.ARENA).getName());
        assertEquals(20, data.maps.get(FiskTagHost.ARENA).getRoofHeight());
        assertEquals(FTGameType.CONTROLLER, match.getGameType());
        assertEquals(30, match.getControlPoint(0).getState().getProgress());

        String out = TestHost.run("join Sara", "join Tom", "tick 3", "scoreboard teams join fisktag_RED Sara",
                "scoreboard teams join fisktag_BLUE Tom", "fisktag setup location 0 90 0", "fisktag start fisktag:default arena 5m", "tick 5");
        EntityPlayerMP sara = player("Sara");
        assertTrue(out, out.contains("The match is a draw!"));
        assertEquals("fisktag:tank", sara.func_82169_q(3).func_77978_p().func_74779_i("HeroType"));
        assertEquals("fisktag:shotgun", sara.func_70694_bm().func_77978_p().func_74779_i("WeaponType"));

        TestHost.server().stop();
        NBTTagCompound saved = read(new File(TestHost.gameDir(), "world/data/fisktag.dat")).func_74775_l("data");
        assertTrue(saved.func_74767_n("Enabled"));
        assertEquals(90, saved.func_74775_l("MapCoords").func_74762_e("y"));
        assertEquals(20, saved.func_150295_c("Maps", 10).func_150305_b(0).func_74762_e("RoofHeight"));
        assertEquals(FiskTagHost.ARENA, saved.func_74775_l("Session").func_74775_l("Match").func_74779_i("Map"));
        assertEquals(0, saved.func_74775_l("Session").func_74775_l("Match").func_74771_c("GameType"));
        assertEquals(4, read(playerFile("Sara")).func_74775_l("FiskTagPlayer").func_74771_c("Class"));
    }

    private static NBTTagCompound id(String name, int id)
    {
        NBTTagCompound entry = new NBTTagCompound();
        entry.func_74778_a("K", '\u0002' + name);
        entry.func_74768_a("V", id);
        return entry;
    }

    private static File playerFile(String name)
    {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new File(TestHost.gameDir(), "world/playerdata/" + uuid + ".dat");
    }

    private static EntityPlayerMP player(String name)
    {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    static void write(NBTTagCompound nbt, File file) throws IOException
    {
        file.getParentFile().mkdirs();

        try (FileOutputStream out = new FileOutputStream(file))
        {
            CompressedStreamTools.func_74799_a(nbt, out);
        }
    }

    static NBTTagCompound read(File file) throws IOException
    {
        try (FileInputStream in = new FileInputStream(file))
        {
            return CompressedStreamTools.func_74796_a(in);
        }
    }
}
