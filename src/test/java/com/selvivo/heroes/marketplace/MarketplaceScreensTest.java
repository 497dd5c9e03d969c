package com.selvivo.heroes.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.client.gui.marketplace.GuiScreenMarketplace;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.PackFiles;

import host.TestHost;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The marketplace screens of the client start, against the replacement server.
 */
public class MarketplaceScreensTest
{
    private static Minecraft mc;
    private static File marketplaceDir;

    @BeforeClass
    public static void start() throws Exception
    {
        PackFiles.startReplacement();
        TestHost.client();
        mc = Minecraft.func_71410_x();
        marketplaceDir = new File(HeroPackEngine.INSTANCE.getPackDir(), ".marketplace");
    }

    /**
     * H22: the hero packs screen (from the options) opens the marketplace, which lists the pack of the
     * replacement server; installed from its pane, the pack loads when the hero packs screen is left
     * with Done. Clicking its icon there disables it, and it is left out at the next reload.
     */
    @Test
    public void marketplaceInstallsAndDisablesAPack() throws Exception
    {
        GuiScreenHeroPacks packs = openHeroPacks();
        PackFiles.runUntil(t -> click(0) instanceof GuiScreenMarketplace);
        GuiScreenMarketplace market = (GuiScreenMarketplace) mc.field_71462_r;

        // The list's click on its first row, then the pane's install button.
        PackFiles.runUntil(t -> select(market));
        assertEquals("mypack", market.selectedPack.domain);
        assertEquals("My Pack", market.selectedPack.getMod().name);
        market.installFile();
        PackFiles.runUntil(t -> market.marketplace.isInstalled("mypack"));
        assertTrue(new File(marketplaceDir, "mypack-1.0.zip").exists());

        // Back on the hero packs screen, once it lists the new pack (then the default one), Done.
        TestHost.run("button 0");
        assertTrue(mc.field_71462_r == packs);
        List<?> selected = list(packs, "selectedList");
        PackFiles.runUntil(t -> selected.size() == 2);
        PackFiles.runUntil(t -> click(1) instanceof GuiOptions);
        assertNotNull(Hero.REGISTRY.get("mypack:seller"));
        assertTrue(index().contains("\"mypack\""));

        // The marketplace entry's icon, at the left of the first row, toggles it.
        GuiScreenHeroPacks again = openHeroPacks();
        List<?> listed = list(again, "selectedList");
        PackFiles.runUntil(t -> listed.size() == 2);
        again.mouseClick(again.field_146294_l / 2 + 16, 66, 0);
        PackFiles.runUntil(t -> click(1) instanceof GuiOptions);
        assertNull(Hero.REGISTRY.get("mypack:seller"));
        assertTrue(index().contains("\"disabled\":[\"mypack-1.0.zip\"]"));
    }

    private static GuiScreenHeroPacks openHeroPacks()
    {
        mc.func_147108_a(new GuiOptions(null, mc.field_71474_y));
        TestHost.run("button " + "HP".hashCode());
        return (GuiScreenHeroPacks) mc.field_71462_r;
    }

    /**
     * Clicks a button of the open screen once it is enabled and gives the screen open after.
     */
    private static GuiScreen click(int id)
    {
        for (GuiButton button : mc.field_71462_r.getButtons())
        {
            if (button.field_146127_k == id && button.field_146124_l)
            {
                TestHost.run("button " + id);
            }
        }

        return mc.field_71462_r;
    }

    private static boolean select(GuiScreenMarketplace market)
    {
        market.select(0);
        return market.selectedPack != null;
    }

    private static List<?> list(GuiScreenHeroPacks screen, String name) throws ReflectiveOperationException
    {
        Field field = GuiScreenHeroPacks.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(screen);
    }

    private static String index() throws Exception
    {
        return new String(Files.readAllBytes(new File(marketplaceDir, "index.json").toPath()), StandardCharsets.UTF_8);
    }
}
