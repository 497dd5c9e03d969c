/*
 * Runs the hero pack selection screen, where a pack file lives either in the pack directory or in
 * its .deselected subfolder, and selecting a pack moves its file between the two. A
 * PackDiscoveryThread gets one PackSource per local folder, plus one for the marketplace folder
 * when that can be set up. The panels draw two Collections.synchronizedList lists and lock them
 * while drawing and clicking. Input stays blocked until both local sources finish their first
 * update. Done triggers a reload when watched files or marketplace toggles changed; a plain exit
 * undoes file moves in reset, and RETURNING marks a trip to the marketplace screen that keeps
 * discovery running.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.gui.GuiScreenReloading;
import com.selvivo.heroes.client.gui.marketplace.GuiMarketplaceError;
import com.selvivo.heroes.client.gui.marketplace.GuiScreenMarketplace;
import com.selvivo.heroes.common.DuplicateTrackingHashSet;
import com.selvivo.heroes.common.SetListener;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.util.FileHelper;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.Util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.Sys;

@SideOnly(Side.CLIENT)
public class GuiScreenHeroPacks extends GuiScreen
{
    static final Logger LOGGER = LogManager.getLogger();
    /**
     * A single daemon worker, so reset jobs submitted on exit run one at a time in submission
     * order and never keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat("fiskheroes-heropacks").setDaemon(true).build());

    private final GuiScreen parent;

    public final PackDiscoveryThread discovery = new PackDiscoveryThread(this);
    public final File deselectedDir;

    private GuiHeroPackAvailable availablePacks;
    private GuiHeroPackSelected selectedPacks;
    private GuiButton marketplaceButton;
    private GuiButton doneButton;

    final List<HeroPackListEntry> availableList = Collections.synchronizedList(new ArrayList<HeroPackListEntry>());
    final List<HeroPackListEntry> selectedList = Collections.synchronizedList(new ArrayList<HeroPackListEntry>());
    /**
     * Any duplicate here disables Done each tick and is checked again when Done is handled.
     */
    final DuplicateTrackingHashSet<String> selectedDomains = new DuplicateTrackingHashSet<String>();

    /**
     * Set during the selected panel's draw and read at the end of this screen's draw in the same
     * frame.
     */
    String hoveredDomain;
    private final SetListener<File> packListener = new SetListener<File>();
    private final SetListener<File> marketplaceListener = new SetListener<File>();

    private LocalMarketplace marketplace;
    private Exception marketplaceException;

    /**
     * Counts the two local folder sources still on their first update; the marketplace source is
     * not counted, so the screen unlocks without waiting for it.
     */
    private AtomicInteger loading = new AtomicInteger(2);
    private ExitState exitState = ExitState.EXIT;

    public boolean marketplaceInfo;

    public GuiScreenHeroPacks(GuiScreen screen)
    {
        this.parent = screen;

        File packDir = HeroPackEngine.INSTANCE.getPackDir();
        // mkdirs runs on every construction and simply returns false when the folder already
        // exists.
        this.deselectedDir = new File(packDir, ".deselected/");
        this.deselectedDir.mkdirs();

        File dir = LocalMarketplace.setupDirectory(packDir);

        // A null directory leaves marketplace null, which keeps the marketplace button disabled
        // and makes its tooltip end with the text null.
        if (dir != null)
        {
            // The first callback stores the marketplace and adds its folder as a third source. The
            // second keeps the exception, which disables the button and fills its tooltip. The
            // third switches to a GuiMarketplaceError that is given this screen.
            LocalMarketplace.init(dir, t -> {
                marketplace = t;

                PackSource source = new PackSource(this, dir, true, HeroPackListEntryMarketplace.factory(t));
                source.updateAndThen(() -> marketplaceListener.startWatching(source.keySet()));
                discovery.addSource(source);
            }, e -> marketplaceException = e, e -> Minecraft.func_71410_x().func_147108_a(new GuiMarketplaceError(this, e)));
        }

        PackSource enabledPacks = new PackSource(this, packDir, true, HeroPackListEntry::new);
        // The watch starts only after the first update, so the key set handed over is the one that
        // update produced.
        enabledPacks.updateAndThen(() -> {
            packListener.startWatching(enabledPacks.keySet());
            loading.decrementAndGet();
        });
        discovery.addSource(enabledPacks);
        // Unlike the other two sources, the .deselected source is created with false, and its
        // finish also counts loading down.
        discovery.addSource(new PackSource(this, deselectedDir, false, HeroPackListEntry::new).updateAndThen(loading::decrementAndGet));
        discovery.start();
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.add(new GuiButton(2, field_146294_l / 2 - 154, field_146295_m - 48, 150, 20, I18n.func_135052_a("gui.heropacks.folder.open")));
        field_146292_n.add(doneButton = new GuiButton(1, field_146294_l / 2 + 4, field_146295_m - 48, 150, 20, I18n.func_135052_a("gui.done")));
        field_146292_n.add(marketplaceButton = new GuiMarketplaceButton(0, field_146294_l / 2 - 154 - 24, field_146295_m - 48));

        availablePacks = new GuiHeroPackAvailable(field_146297_k, 200, field_146295_m, availableList);
        availablePacks.func_148140_g(field_146294_l / 2 - 4 - 200);
        availablePacks.func_148134_d(7, 8);

        selectedPacks = new GuiHeroPackSelected(this, 200, field_146295_m, selectedList);
        selectedPacks.func_148140_g(field_146294_l / 2 + 4);
        selectedPacks.func_148134_d(7, 8);

        // When this screen is shown again after the marketplace screen, RETURNING goes back to
        // EXIT, so leaving afterwards without Done undoes moves as usual.
        if (exitState == ExitState.RETURNING)
        {
            exitState = ExitState.EXIT;
        }
    }

    @Override
    public void func_73876_c()
    {
        // Both flags are refreshed each tick, so the buttons follow the asynchronous marketplace
        // setup and the duplicate state without explicit notification.
        marketplaceButton.field_146124_l = marketplace != null && marketplaceException == null;

        doneButton.field_146124_l = selectedDomains.getDuplicates().isEmpty();
    }

    public boolean isSelected(HeroPackListEntry e)
    {
        // Relies on HeroPackListEntry equality through List.contains.
        return selectedList.contains(e);
    }

    public void select(HeroPackListEntry e, boolean selected)
    {
        // Holding HeroPackLoader.FILE_LOCK keeps this move from overlapping reset's file moves. A
        // failed move is only printed, and the lists are not touched here.
        synchronized (HeroPackLoader.FILE_LOCK)
        {
            try
            {
                File f = e.packInfo.fileLocation;
                // The file keeps its name: selecting sends it to the pack directory, deselecting
                // sends it to deselectedDir.
                FileHelper.move(f, new File(selected ? HeroPackEngine.INSTANCE.getPackDir() : deselectedDir, f.getName()));
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        // Clicks only count on enabled buttons and once loading has reached 0.
        if (button.field_146124_l && loading.get() == 0)
        {
            if (button.field_146127_k == 2)
            {
                File file = HeroPackEngine.INSTANCE.getPackDir();
                String s = file.getAbsolutePath();

                // Each platform command returns on success. If it throws, or on any other OS,
                // control falls through to Desktop.browse, and then to Sys.openURL if that also
                // fails.
                if (Util.func_110647_a() == Util.EnumOS.OSX)
                {
                    try
                    {
                        LOGGER.info(s);
                        Runtime.getRuntime().exec(new String[]
                        { "/usr/bin/open", s });
                        return;
                    }
                    catch (IOException e)
                    {
                        LOGGER.error("Couldn't open file", e);
                    }
                }
                else if (Util.func_110647_a() == Util.EnumOS.WINDOWS)
                {
                    String s1 = String.format("cmd.exe /C start \"Open file\" \"%s\"", s);

                    try
                    {
                        Runtime.getRuntime().exec(s1);
                        return;
                    }
                    catch (IOException e)
                    {
                        LOGGER.error("Couldn't open file", e);
                    }
                }

                boolean flag = false;

                try
                {
                    Desktop.getDesktop().browse(file.toURI());
                }
                catch (Throwable t)
                {
                    LOGGER.error("Couldn't open link", t);
                    flag = true;
                }

                if (flag)
                {
                    LOGGER.info("Opening via system class!");
                    Sys.openURL("file://" + s);
                }
            }
            else if (button.field_146127_k == 1)
            {
                // Checked again because the Done button's flag is only refreshed once per tick.
                if (!selectedDomains.getDuplicates().isEmpty())
                {
                    return;
                }

                // Set before any screen switch, so the close handler runs reset inline with DONE
                // and keeps the moved files instead of returning them.
                exitState = ExitState.DONE;

                // Any change in the watched pack files, the marketplace files or the marketplace
                // toggles triggers a reload; with none, the parent screen is shown straight away.
                if (packListener.hasChanged() || marketplaceListener.hasChanged() || marketplace != null && marketplace.hasToggleChanged())
                {
                    triggerReload(parent, field_146297_k);
                }
                else
                {
                    field_146297_k.func_147108_a(parent);
                }
            }
            else if (button.field_146127_k == 0 && marketplace != null && marketplaceException == null)
            {
                // Storing 1 stops the pulsing marker on the marketplace button.
                SHConfig.marketplacePrompt.set(1);
                SHConfig.configFile.save();

                // RETURNING makes the close handler run reset inline and keep discovery running
                // while the marketplace screen is open.
                exitState = ExitState.RETURNING;
                field_146297_k.func_147108_a(new GuiScreenMarketplace(this, marketplace));
            }
        }
    }

    public static void triggerReload(GuiScreen parent, Minecraft mc)
    {
        // The reloading screen is shown first, with parent as its nextGui; reloadClient returns
        // the count used in the success messages.
        try
        {
            GuiScreenReloading gui = new GuiScreenReloading();
            gui.nextGui = parent;
            mc.func_147108_a(gui);

            int i = HeroPackEngine.INSTANCE.reloadClient(HeroPackEngine.ResourceReloadScope.ALL, false);

            // With a player present, results go to chat; otherwise only warnings are reported, as
            // two lines queued on ClientEventHandler.
            if (mc.field_71439_g != null)
            {
                if (HeroPackEngine.getWarnings().isEmpty())
                {
                    mc.field_71439_g.func_145747_a(new ChatComponentTranslation("commands.fiskheroes.reload.success", i));
                }
                else
                {
                    mc.field_71439_g.func_145747_a(new ChatComponentTranslation("commands.fiskheroes.reload.success.error", i, HeroPackEngine.getWarnings().size()));
                    HeroPackEngine.logWarnings(mc.field_71439_g::func_145747_a, false, false);
                }
            }
            else if (!HeroPackEngine.getWarnings().isEmpty())
            {
                IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error.startup", HeroPackEngine.getWarnings().size());
                IChatComponent line2 = new ChatComponentTranslation("commands.fiskheroes.reload.error.debug");
                line2.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);

                ClientEventHandler.INSTANCE.addMessage(line1);
                ClientEventHandler.INSTANCE.addMessage(line2);
            }
        }
        catch (HeroPackException e)
        {
            // Errors go to the player's chat when there is a player, otherwise to the
            // ClientEventHandler queue, and then the parent screen replaces the reloading screen.
            e.logError(mc.field_71439_g != null ? mc.field_71439_g::func_145747_a : ClientEventHandler.INSTANCE::addMessage);
            e.printStackTrace();

            mc.func_147108_a(parent);
        }
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        super.func_73869_a(c, key);
    }

    @Override
    public void func_146281_b()
    {
        // A plain exit hands reset to the worker so its file moves happen off the calling thread,
        // while DONE and RETURNING run it right away.
        if (exitState == ExitState.EXIT)
        {
            EXECUTOR.submit(this::reset);
        }
        else
        {
            reset();
        }

        // Discovery halts on every exit except a trip to the marketplace screen.
        if (exitState != ExitState.RETURNING)
        {
            discovery.halt();
        }
    }

    // Moves pack files back to where they were if the screen was left without confirming
    private void reset()
    {
        // Only a plain exit with watched changes undoes moves: additions go from the pack
        // directory back to deselectedDir, and removals go the other way.
        if (exitState == ExitState.EXIT && packListener.hasChanged())
        {
            synchronized (HeroPackLoader.FILE_LOCK)
            {
                packListener.additions().forEach(t -> returnFiles(t, HeroPackEngine.INSTANCE.getPackDir(), deselectedDir));
                packListener.removals().forEach(t -> returnFiles(t, deselectedDir, HeroPackEngine.INSTANCE.getPackDir()));
            }
        }

        // The marketplace gets the exit state and its listener on every exit, including DONE and
        // RETURNING.
        if (marketplace != null)
        {
            try
            {
                marketplace.exit(exitState, marketplaceListener);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void returnFiles(File file, File from, File to)
    {
        // Failures are printed per file, so one failed move doesn't stop the rest of the forEach.
        try
        {
            FileHelper.returnFiles(file, from, to);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        // Until loading reaches 0 clicks are dropped; after that the buttons and both panels each
        // receive the click.
        if (loading.get() == 0)
        {
            super.func_73864_a(mouseX, mouseY, button);

            availablePacks.func_148179_a(mouseX, mouseY, button);
            selectedPacks.func_148179_a(mouseX, mouseY, button);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (loading.get() > 0)
        {
            // Integer.MIN_VALUE places the pointer far off screen, so nothing highlights during
            // loading.
            mouseX = mouseY = Integer.MIN_VALUE;
        }

        func_146278_c(0);
        // Both flags are cleared before the panels draw, so they reflect only what this frame's
        // drawing sets.
        hoveredDomain = null;
        marketplaceInfo = false;

        availablePacks.func_148128_a(mouseX, mouseY, partialTicks);
        selectedPacks.func_148128_a(mouseX, mouseY, partialTicks);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.title"), field_146294_l / 2, 16, 0xffffff);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.folder.info"), field_146294_l / 2 - 77, field_146295_m - 26, 0x808080);
        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (loading.get() > 0)
        {
            // The loading squares cover the whole screen in place of the button tooltips.
            SHRenderHooks.drawLoadingSquares(0, 0, field_146294_l, field_146295_m, field_73735_i);
        }
        else if (marketplaceButton.func_146115_a())
        {
            if (marketplace == null || marketplaceException != null)
            {
                List<String> list = new ArrayList<String>();
                list.add(EnumChatFormatting.RED + I18n.func_135052_a("gui.heropacks.marketplace.error.button.line1"));
                list.add(EnumChatFormatting.GRAY + I18n.func_135052_a("gui.heropacks.marketplace.error.button.line2"));
                list.add("");

                if (marketplaceException != null)
                {
                    // The exception message is wrapped to lines of at most 300 pixels.
                    list.addAll(field_146289_q.func_78271_c(marketplaceException.getMessage(), 300));
                }
                else
                {
                    list.add("null");
                }

                drawHoveringText(list, mouseX, mouseY, field_146289_q);
            }
            else if (marketplaceButton.field_146124_l)
            {
                drawHoveringText(Arrays.asList(
                        EnumChatFormatting.YELLOW + I18n.func_135052_a("gui.heropacks.marketplace.title"),
                        I18n.func_135052_a("gui.heropacks.marketplace.button.line1"),
                        I18n.func_135052_a("gui.heropacks.marketplace.button.line2")), mouseX, mouseY, field_146289_q);
            }
        }
        else if (doneButton.func_146115_a() && !doneButton.field_146124_l)
        {
            drawHoveringText(Collections.singletonList(EnumChatFormatting.RED + I18n.func_135052_a("gui.heropacks.duplicates")), mouseX, mouseY, field_146289_q);
        }

        // Drawn after the button tooltips, so the duplicate-domain or marketplace info tooltip
        // lands on top of them.
        if (hoveredDomain != null)
        {
            drawHoveringText(Arrays.asList(
                    EnumChatFormatting.RED + I18n.func_135052_a("gui.heropacks.duplicates.hover"),
                    hoveredDomain), mouseX, mouseY, field_146289_q);
        }
        else if (marketplaceInfo)
        {
            drawHoveringText(Collections.singletonList(EnumChatFormatting.YELLOW + I18n.func_135052_a("gui.heropacks.marketplace.info")), mouseX, mouseY, field_146289_q);
        }
    }

    /**
     * EXIT means the screen was left without Done, so moves are undone on the worker and discovery
     * halts. DONE means the choice was confirmed and reset runs inline. RETURNING means a trip to
     * the marketplace screen, during which discovery keeps running.
     */
    public enum ExitState
    {
        EXIT,
        DONE,
        RETURNING
    }
}
