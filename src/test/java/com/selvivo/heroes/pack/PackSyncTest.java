package com.selvivo.heroes.pack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.client.gui.marketplace.GuiMarketplacePackMissing;
import com.selvivo.heroes.common.hero.Hero;

import host.TestHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The packs sent to the players of the client start's integrated server.
 */
public class PackSyncTest
{
    private static File packDir;
    private static String joined;

    @BeforeClass
    public static void start() throws Exception
    {
        packDir = new File(TestHost.gameDir(), "heropacks");
        // The marketplace data lands in heropacks/marketplace and is then renamed to .marketplace.
        // All packs must be in place before the client starts.
        Files.move(PackFiles.copy("marketplace", packDir).toPath(), new File(packDir, ".marketplace").toPath());
        PackFiles.copy("packs/testpack", packDir);
        PackFiles.startReplacement();
        // Both tests share this one start. Its output, up to the client's loading message, is kept
        // for the first test.
        joined = PackFiles.watch(TestHost::client, t -> t.contains("finished loading HeroPacks"));
    }

    /**
     * H3: a player joining gets the server's packs in sync messages: the other players all of them,
     * the integrated server's owner, who shares them, only the answer its client gives once done.
     */
    @Test
    public void joiningPlayersGetThePacks() throws Exception
    {
        assertTrue(joined, joined.contains("Sending HeroPacks to Player"));
        assertTrue(joined, joined.contains("Player finished loading HeroPacks"));

        String out = TestHost.run("join Steve");
        assertTrue(out, out.contains("Sending HeroPacks to Steve"));
        // (?s) lets .* span lines, and \d{3,} asks for at least 100 bytes, e.g. "Sync -> Steve
        // (2048 bytes)".
        assertTrue(out, out.matches("(?s).*Sync -> Steve \\(\\d{3,} bytes\\).*"));
    }

    /**
     * H22: told at join that the server left out a marketplace pack no longer listed, the client
     * offers to uninstall it or keep it as a plain pack; kept, it loads from the packs folder.
     */
    @Test
    public void packTheServerLacksIsConverted() throws Exception
    {
        Minecraft mc = Minecraft.func_71410_x();
        assertNull(Hero.REGISTRY.get("gonepack:leaver"));
        assertTrue(String.valueOf(mc.field_71462_r), mc.field_71462_r instanceof GuiMarketplacePackMissing);

        // Button 1 keeps the pack. The screen closing shows that the choice was handled.
        PackFiles.runUntil(t -> mc.field_71462_r == null, "button 1");
        assertTrue(new File(packDir, "gonepack-1.0.zip").exists());
        assertFalse(new File(packDir, ".marketplace/gonepack-1.0.zip").exists());
        assertFalse(new String(Files.readAllBytes(new File(packDir, ".marketplace/index.json").toPath()), StandardCharsets.UTF_8).contains("gonepack"));

        // Reloaded so that the kept pack, now in the packs folder, gets registered.
        TestHost.run("fiskheroes reload");
        assertNotNull(Hero.REGISTRY.get("gonepack:leaver"));
    }
}
