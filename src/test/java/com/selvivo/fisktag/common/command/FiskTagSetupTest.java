/*
 * Drives FiskTag's setup and map commands through one shared test server and checks what they
 * print and what they leave in the world: the flags, game rules, teams and stored maps, the
 * preview blocks and the marker block metadata. The pack, the map server and the server start
 * happen once before all tests, so world state and the enabled flag carry from one test to the
 * next. No method order is fixed, so each test that needs FiskTag on or off sets the status
 * itself.
 */
package com.selvivo.fisktag.common.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FiskTagHost;
import com.selvivo.fisktag.common.block.FTBlocks;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.FiskHeroesCore;
import com.selvivo.heroes.common.world.biome.ModBiomes;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.minecraft.init.Blocks;
import net.minecraft.world.WorldServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * F1: /fisktag setup status|location|configuration; F2: /fisktag maps import|remove|preview|list;
 * F11: the marker blocks.
 */
public class FiskTagSetupTest
{
    @BeforeClass
    public static void start()
    {
        // Must run before the server starts, because it sets the base URL property the map
        // downloads use.
        FiskTagHost.serveMaps();
        // Installed before the start so the test pack's configuration with a missing map is loaded
        // with the server.
        FiskTagHost.installPack();
        TestHost.server();
    }

    /**
     * F1: enabling forces the game rules and makes the teams, the location is the map centre, and
     * the configuration's maps are downloaded (from the replacement server).
     */
    @Test
    public void setupEnablesSetsTheLocationAndDownloadsTheConfigurationMaps()
    {
        // The configuration's maps download on the importer thread, so this helper joins that
        // thread and captures its messages, which plain run output could miss.
        String out = FiskTagHost.runAndWaitForImport("fisktag setup status enable", "fisktag setup status", "fisktag setup location 10 70 -5",
                "fisktag setup configuration fisktag:default");
        WorldServer world = FiskTagHost.world();
        FTMapData data = FTMapData.get(world);

        assertTrue(out, out.contains("FiskTag is enabled"));
        assertTrue(out, out.contains("Set the map location to 10, 70, -5"));
        assertTrue(out, out.contains("Imported the maps of configuration fisktag:default"));
        assertTrue(data.isEnabled());
        // Enabling forces these two game rules; the other test checks the daylight cycle returning
        // after a disable.
        assertTrue(world.func_82736_K().func_82766_b("keepInventory"));
        assertFalse(world.func_82736_K().func_82766_b("doDaylightCycle"));
        assertNotNull(FTScoreTeam.BLUE.get(world));
        // The stored location keeps the command's z of -5, so negative coordinates survive
        // parsing.
        assertEquals(-5, data.mapCoords.field_71573_c);

        // Downloaded maps are keyed by the repository and path string, not by the map's display
        // name.
        FTMap map = data.maps.get(FiskTagHost.ARENA);
        assertEquals("Arena", map.getName());
        assertEquals(1, map.getSpawns(FTScoreTeam.RED).size());
        assertEquals(1, map.getObjectives().size());
    }

    /**
     * F1: a configuration whose map the server does not have reports it and imports nothing; bad
     * arguments give the usage; while disabled only the status toggle runs.
     */
    @Test
    public void setupReportsMissingMapsAndBadArguments()
    {
        // Enabled first since another test may have left FiskTag disabled, and while disabled only
        // the status toggle runs.
        TestHost.run("fisktag setup status enable");
        String out = FiskTagHost.runAndWaitForImport("fisktag setup configuration fisktagtest:missing_map");

        // The map server has no file for this map and answers 404, which the importer reports
        // instead of storing a map.
        assertTrue(out, out.contains("Could not connect to example/fisktag-maps: 404"));
        assertFalse(FTMapData.get(FiskTagHost.world()).maps.containsKey("example/fisktag-maps:maps/gone.zip"));

        // A mixed batch: an unknown configuration, a location with only two coordinates, a
        // disable, a maps command that must not run while disabled, then a status query.
        out = TestHost.run("fisktag setup configuration nothing:here", "fisktag setup location 1 2", "fisktag setup status disable", "fisktag maps list",
                "fisktag setup status");
        assertTrue(out, out.contains("Unknown configuration"));
        assertTrue(out, out.contains("/fisktag setup location [<x> <y> <z>]"));
        assertTrue(out, out.contains("Usage: /fisktag setup status [enable|disable]"));
        assertTrue(out, out.contains("FiskTag is disabled"));
        // Disabling gives the daylight cycle back, undoing the rule that enabling forced.
        assertTrue(FiskTagHost.world().func_82736_K().func_82766_b("doDaylightCycle"));
    }

    /**
     * F2: a map zip in the world's fisktag folder is imported, listed, previewed at the map
     * location (markers included), cleared and removed.
     */
    @Test
    public void mapsAreImportedListedPreviewedAndRemoved()
    {
        WorldServer world = FiskTagHost.world();
        // Copying the arena zip in as duel.zip makes "duel" the import name, since imports are
        // looked up by file name in the world's fisktag folder.
        FiskTagHost.copy(FiskTagHost.arenaZip(), new File(FiskHeroesCore.getSaveDir(), "fisktag/duel.zip"));

        String out = TestHost.run("fisktag setup status enable", "fisktag setup location 100 80 100", "fisktag maps import duel", "fisktag maps list",
                "fisktag maps preview duel", "tick 3");
        assertTrue(out, out.contains("as map 'duel'"));
        assertTrue(out, out.contains(" - duel"));
        // The preview is built around the location 100 80 100, so the terrain and marker blocks
        // land a few blocks off that centre.
        assertEquals(Blocks.field_150348_b, world.func_147439_a(96, 80, 96));
        assertEquals(FTBlocks.teamSpawnMarker, world.func_147439_a(97, 81, 100));
        assertEquals(12, world.func_72805_g(103, 81, 100));
        assertEquals(FTBlocks.objectiveMarker, world.func_147439_a(100, 81, 100));

        // A preview with no name clears the projected map, turning the terrain back to air before
        // the map is removed.
        out = TestHost.run("fisktag maps preview", "tick 3", "fisktag maps remove duel", "fisktag maps list");
        assertEquals(Blocks.field_150350_a, world.func_147439_a(96, 80, 96));
        assertNull(FTMapData.get(world).getProjectedMap());
        assertTrue(out, out.contains("Removed map 'duel'"));
        assertFalse(out, out.contains(" - duel"));
    }

    /**
     * F2: a map's biome is looked up by name among all the registered biomes, the mod's Moon too.
     */
    @Test
    public void mapBiomeIsFoundAmongAllBiomes() throws IOException
    {
        // Builds a zip whose map.json names the Moon biome and reuses the arena's terrain, so the
        // only new element is the biome lookup.
        File zip = new File(FiskHeroesCore.getSaveDir(), "fisktag/crater.zip");
        zip.getParentFile().mkdirs();

        try (ZipOutputStream out = new ZipOutputStream(FileUtils.openOutputStream(zip));
            ZipFile arena = new ZipFile(FiskTagHost.arenaZip()))
        {
            out.putNextEntry(new ZipEntry("map.json"));
            out.write("{\"name\": \"Crater\", \"biome\": \"Moon\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("terrain.schematic"));
            IOUtils.copy(arena.getInputStream(arena.getEntry("terrain.schematic")), out);
        }

        String out = TestHost.run("fisktag setup status enable", "fisktag maps import crater");
        assertTrue(out, out.contains("as map 'crater'"));
        // assertSame checks that the lookup returns the registered Moon instance itself.
        assertSame(ModBiomes.MOON, FTMapData.get(FiskTagHost.world()).maps.get("crater").getBiome());
    }

    /**
     * F2: a missing zip or one without terrain.schematic is not imported; unknown maps are
     * reported.
     */
    @Test
    public void mapsReportMissingAndBrokenZipsAndUnknownMaps() throws IOException
    {
        // This zip has map.json but no terrain.schematic, so its import must fail.
        File zip = new File(FiskHeroesCore.getSaveDir(), "fisktag/flat.zip");
        zip.getParentFile().mkdirs();

        try (ZipOutputStream out = new ZipOutputStream(FileUtils.openOutputStream(zip)))
        {
            out.putNextEntry(new ZipEntry("map.json"));
            out.write("{\"name\": \"Flat\"}".getBytes(StandardCharsets.UTF_8));
        }

        // A bare "fisktag maps" with no subcommand prints the usage checked below.
        String out = TestHost.run("fisktag setup status enable", "fisktag maps import flat", "fisktag maps import nowhere", "fisktag maps remove nowhere",
                "fisktag maps preview nowhere", "fisktag maps");
        assertTrue(out, out.contains("Could not import .../fiskutils/fisktag/flat.zip"));
        assertTrue(out, out.contains("Could not import .../fiskutils/fisktag/nowhere.zip"));
        assertTrue(out, out.contains("Unknown map 'nowhere'"));
        assertTrue(out, out.contains("/fisktag maps <import|remove|preview|list>"));
        // The failed import must not leave a partial entry under the map's name.
        assertFalse(FTMapData.get(FiskTagHost.world()).maps.containsKey("flat"));
    }

    /**
     * F11: with FiskTag disabled (building a map), a placed team spawn marker has no team and a
     * right-click makes it red, then blue, then red; the objective marker cycles its types.
     */
    @Test
    public void markersCycleTheirTeamsAndTypes()
    {
        WorldServer world = FiskTagHost.world();
        // Placed while disabled; using the block at y 63 puts each marker on top at y 64, and slot
        // 1 switches to the objective marker given second.
        TestHost.run("fisktag setup status disable", "join Builder", "give Builder fisktag:team_spawn_marker", "give Builder fisktag:objective_marker",
                "tick", "useblock Builder 2 63 2", "slot Builder 1", "useblock Builder 4 63 2", "tick");
        assertEquals(FTBlocks.teamSpawnMarker, world.func_147439_a(2, 64, 2));
        assertEquals(FTBlocks.objectiveMarker, world.func_147439_a(4, 64, 2));
        // The low metadata bits hold the placement facing; bit 4 unset means the spawn marker has
        // no team yet.
        int facing = world.func_72805_g(2, 64, 2);
        assertEquals(0, facing & 4);

        TestHost.run("useblock Builder 2 64 2", "useblock Builder 4 64 2");
        // One use sets bit 4 (red) and leaves the facing bits unchanged; the objective marker goes
        // from 0 to 1.
        assertEquals(facing | 4, world.func_72805_g(2, 64, 2));
        assertEquals(1, world.func_72805_g(4, 64, 2));

        TestHost.run("useblock Builder 2 64 2", "useblock Builder 4 64 2", "useblock Builder 4 64 2");
        // A second use makes it facing|12 (blue); three uses bring the objective marker back to 0.
        assertEquals(facing | 12, world.func_72805_g(2, 64, 2));
        assertEquals(0, world.func_72805_g(4, 64, 2));

        // A third use returns the spawn marker to facing|4, so the cycle skips the no-team state.
        TestHost.run("useblock Builder 2 64 2");
        assertEquals(facing | 4, world.func_72805_g(2, 64, 2));
    }
}
