package com.selvivo.heroes.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerRegistry;

import host.TestHost;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Hero packs on the dedicated server: the packs folder loaded at start, /fiskheroes reload, and the
 * marketplace through /heropacks against the replacement server.
 */
public class HeroPacksTest
{
    private static File packDir;
    private static File replacement;
    private static List<String> startWarnings;

    @BeforeClass
    public static void start() throws IOException
    {
        packDir = new File(TestHost.gameDir(), "heropacks");
        PackFiles.copy("packs/testpack", packDir);
        PackFiles.copy("packs/zippack.zip", packDir);
        PackFiles.copy("packs/brokenpack", packDir);
        PackFiles.copy("packs/loose.zip", packDir);
        replacement = PackFiles.startReplacement();
        TestHost.server();

        startWarnings = new ArrayList<>();
        HeroPackEngine.getWarnings().forEach(t -> startWarnings.add(t.toString()));
    }

    /**
     * Each test begins without the broken pack and with nothing installed from the marketplace.
     */
    @Before
    public void clean() throws IOException
    {
        FileUtils.deleteDirectory(new File(packDir, "brokenpack"));
        FileUtils.deleteDirectory(new File(packDir, ".marketplace"));
    }

    /**
     * H2: a folder pack and a zip pack load at start with their hero scripts and power; a broken pack
     * is reported and left out.
     */
    @Test
    public void packsLoadAtStart() throws IOException
    {
        Hero tester = Hero.REGISTRY.get("testpack:tester");

        assertEquals("Tester", tester.getLocalizedName());
        assertTrue(tester.getPowers().getModifiers().contains(Modifier.FIRE_IMMUNITY));
        assertSame(PowerRegistry.get("testpack:glow"), tester.getPowers().getPowers().iterator().next());
        assertNotNull(Hero.REGISTRY.get("zippack:zipper"));
        assertNotNull(HeroPackLoader.INSTANCE.getPack("zippack"));
        assertNull(HeroPackLoader.INSTANCE.getPack("brokenpack"));
        assertTrue(startWarnings.toString(), startWarnings.stream().anyMatch(t -> t.contains("HeroPack brokenpack failed to read properly")));

        // A zip of loose files is no pack: it is reported as such and left as it was.
        assertTrue(startWarnings.toString(), startWarnings.contains("[loose.zip] HeroPack 'loose.zip' is missing a heropack.json!"));
        try (ZipFile zip = new ZipFile(new File(packDir, "loose.zip")))
        {
            assertNotNull(zip.getEntry("readme.txt"));
        }
    }

    /**
     * H23: /fiskheroes reload loads what changed in the packs folder and reports the count.
     */
    @Test
    public void reloadCommandLoadsChangedPacks() throws IOException
    {
        File zip = new File(packDir, "zippack.zip");
        File moved = new File(TestHost.gameDir(), "zippack.zip");
        Files.move(zip.toPath(), moved.toPath());

        String out = TestHost.run("fiskheroes reload");
        Files.move(moved.toPath(), zip.toPath());

        assertTrue(out, out.contains("Reloaded 3 HeroPack(s)"));
        assertNull(Hero.REGISTRY.get("zippack:zipper"));
        assertNotNull(Hero.REGISTRY.get("testpack:tester"));
        assertTrue(TestHost.run("fiskheroes reload sounds debug").contains("Reloaded 4 HeroPack(s)"));
        assertNotNull(Hero.REGISTRY.get("zippack:zipper"));
        assertTrue(TestHost.run("fiskheroes reload now").contains("Usage: /fiskheroes reload [sounds] [debug]"));
    }

    /**
     * A broken pack fails /fiskheroes reload: the error is reported and the registries keep what
     * was loaded before.
     */
    @Test
    public void brokenPackFailsReloadAndRegistriesAreRestored()
    {
        PackFiles.copy("packs/brokenpack", packDir);
        Hero tester = Hero.REGISTRY.get("testpack:tester");
        int heroes = Hero.REGISTRY.size();

        String out = TestHost.run("fiskheroes reload");

        assertTrue(out, out.contains("Reloading HeroPacks failed: HeroPack brokenpack failed to read properly"));
        assertSame(tester, Hero.REGISTRY.get("testpack:tester"));
        assertEquals(heroes, Hero.REGISTRY.size());
        assertNotNull(PowerRegistry.get("testpack:glow"));
        assertNotNull(HeroPackLoader.INSTANCE.getPack("testpack"));
    }

    /**
     * H22, H23: /heropacks installs a pack from the marketplace once its licence is agreed to, updates
     * it to the newest file and uninstalls it; each change loads at /fiskheroes reload.
     */
    @Test
    public void heropacksInstallUpdateUninstall() throws Exception
    {
        File marketplace = new File(packDir, ".marketplace");

        String out = PackFiles.runUntil(t -> t.contains("/heropacks license <agree|deny>"), "heropacks install mypack");
        assertTrue(out, out.contains("To install mypack-1.0.zip, you must first agree to its license as follows:"));
        assertTrue(out, out.contains("    Test licence: the pack may be used in these tests only."));

        out = PackFiles.runUntil(t -> t.contains("Installed"), "heropacks license agree");
        assertTrue(out, out.contains("Installed 'mypack'; 1 change(s) apply at /fiskheroes reload"));
        assertTrue(new File(marketplace, "mypack-1.0.zip").exists());
        assertTrue(index(marketplace).contains("\"agreed\":true"));

        TestHost.run("fiskheroes reload");
        assertNotNull(Hero.REGISTRY.get("mypack:seller"));
        assertNull(Hero.REGISTRY.get("mypack:buyer"));

        // A newer file with the same licence is installed without asking again.
        File newer = PackFiles.copy("update/mypack-1.1.zip", new File(replacement, "api.curseforge.com/mods/424242"));
        newer.setLastModified(System.currentTimeMillis() + 60000);
        out = PackFiles.runUntil(t -> t.contains("Updated"), "heropacks update mypack");
        assertTrue(out, out.contains("Updated 'mypack'"));
        assertFalse(new File(marketplace, "mypack-1.0.zip").exists());
        assertFalse(new File(marketplace, ".uninstalled/mypack-1.0.zip").exists());
        assertTrue(index(marketplace).contains("mypack-1.1.zip"));
        TestHost.run("fiskheroes reload");
        assertNotNull(Hero.REGISTRY.get("mypack:buyer"));

        PackFiles.runUntil(t -> t.contains("Uninstalled"), "heropacks uninstall mypack");
        assertFalse(new File(marketplace, "mypack-1.1.zip").exists());
        assertFalse(index(marketplace).contains("mypack"));
        TestHost.run("fiskheroes reload");
        assertNull(Hero.REGISTRY.get("mypack:seller"));
    }

    /**
     * /heropacks refuses what it cannot do: a denied licence installs nothing, unknown and missing
     * packs are named, a wrong argument shows the usage.
     */
    @Test
    public void heropacksRefusals() throws Exception
    {
        File marketplace = new File(packDir, ".marketplace");

        PackFiles.runUntil(t -> t.contains("/heropacks license <agree|deny>"), "heropacks install mypack");
        String out = PackFiles.runUntil(t -> t.contains("was denied"), "heropacks license deny");
        assertTrue(out, out.contains("The license of 'mypack' was denied"));
        assertEquals(0, new File(marketplace, ".pending").list().length);
        assertFalse(index(marketplace).contains("mypack"));

        out = PackFiles.runUntil(t -> t.contains("There is no"), "heropacks install nosuchpack");
        assertTrue(out, out.contains("There is no marketplace pack 'nosuchpack'"));
        out = PackFiles.runUntil(t -> t.contains("not installed"), "heropacks uninstall nosuchpack");
        assertTrue(out, out.contains("The marketplace pack 'nosuchpack' is not installed"));
        out = PackFiles.runUntil(t -> t.contains("not installed") || t.contains("Exception"), "heropacks update mypack");
        assertTrue(out, out.contains("The marketplace pack 'mypack' is not installed"));
        assertTrue(TestHost.run("heropacks remove mypack").contains("Usage: /heropacks"));
    }

    private static String index(File marketplace)
    {
        try
        {
            File file = new File(marketplace, "index.json");
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }
}
