/*
 * Works through a list of MissingInfo entries one screen at a time: each screen shows the head
 * entry, and finishing it opens a fresh screen for the tail, passing requiresReload along. An
 * entry with a reason offers only uninstall; one without also offers convert, which moves the
 * uninstalled file into the pack directory. Either button starts LocalMarketplace.init with a
 * callback that uninstalls the domain and saves. Both failure paths open GuiMarketplaceError over
 * parent. The tick method polls the returned future, and until it is done clicks are blocked and
 * loading squares are drawn. After the last entry, a reload runs if any step set requiresReload;
 * otherwise parent is shown again.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.marketplace.MarketplaceInstallation;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.exception.HeroPackMarketplaceException;
import com.selvivo.heroes.util.FileHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;

@SideOnly(Side.CLIENT)
public class GuiMarketplacePackMissing extends GuiScreen
{
    private final GuiScreen parent;

    /**
     * Entries still to handle, head first; must be non-empty because setup and drawing both read
     * index 0.
     */
    private final List<HeroPackMarketplaceException.MissingInfo> exceptions;
    /**
     * Carried through every chained screen so a single reload happens at the end; set after any
     * successful uninstall.
     */
    private boolean requiresReload;

    private List<String> text1, text2;
    private String line2;
    /**
     * Future from LocalMarketplace.init; stays null until a button starts work, and it gates
     * clicks, the overlay and the move to the next entry.
     */
    private Future<?> loading;

    /**
     * Private so that only proceed can pass an earlier requiresReload forward; the public
     * constructor starts at false.
     */
    private GuiMarketplacePackMissing(GuiScreen parent, List<HeroPackMarketplaceException.MissingInfo> exceptions, boolean requiresReload)
    {
        this.parent = parent;
        this.exceptions = exceptions;
        this.requiresReload = requiresReload;
    }

    public GuiMarketplacePackMissing(GuiScreen parent, List<HeroPackMarketplaceException.MissingInfo> exceptions)
    {
        this(parent, exceptions, false);
    }

    @Override
    public void func_73866_w_()
    {
        HeroPackMarketplaceException.MissingInfo info = exceptions.get(0);
        text1 = field_146289_q.func_78271_c(I18n.func_135052_a("gui.heropacks.marketplace.error.missing.line1"), field_146294_l - 50);

        // With a reason there is one full-width uninstall button. Without one, uninstall (id 0)
        // and convert (id 1) are each 150 wide, placed at field_146294_l / 2 - 154 and + 4, with
        // an 8-pixel gap between them.
        if (info.reason != null)
        {
            text2 = field_146289_q.func_78271_c(info.reason, field_146294_l - 50);
            line2 = I18n.func_135052_a("gui.heropacks.marketplace.error.missing.line2.reason");

            field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 120 + 12, I18n.func_135052_a("gui.heropacks.marketplace.error.missing.uninstall")));
        }
        else
        {
            line2 = I18n.func_135052_a("gui.heropacks.marketplace.error.missing.line2");

            field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 154, field_146295_m / 4 + 120 + 12, 150, 20, I18n.func_135052_a("gui.heropacks.marketplace.error.missing.uninstall")));
            field_146292_n.add(new GuiButton(1, field_146294_l / 2 + 4, field_146295_m / 4 + 120 + 12, 150, 20, I18n.func_135052_a("gui.heropacks.marketplace.error.missing.convert")));
        }
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 0 || button.field_146127_k == 1)
        {
            File packDir = HeroPackEngine.INSTANCE.getPackDir();
            File dir = LocalMarketplace.setupDirectory(packDir);

            // If setupDirectory returns null, nothing is uninstalled and proceed runs at once.
            if (dir != null)
            {
                final String domain = exceptions.get(0).domain;
                // Passed as both failure callbacks of init; it replaces this screen with an error
                // screen whose back button leads to parent.
                Consumer<MarketplaceException> error = e -> Minecraft.func_71410_x().func_147108_a(new GuiMarketplaceError(parent, e));

                loading = LocalMarketplace.init(dir, t ->
                {
                    // A domain with no installation is skipped, and the future then completes
                    // without setting requiresReload.
                    MarketplaceInstallation installation = t.getInstallation(domain);

                    if (installation != null)
                    {
                        // getChecked blocks inside the init callback until the uninstall finishes,
                        // and turns its failure into a MarketplaceException.
                        MarketplaceHandler.InstallationResult result = getChecked(t.uninstall(field_146297_k.field_71439_g, domain));

                        if (result == MarketplaceHandler.InstallationResult.SUCCESS)
                        {
                            try
                            {
                                // save runs first, so if the move or delete below throws an
                                // IOException, the uninstall is already saved; that exception is
                                // rethrown as a MarketplaceException.
                                t.save();
                                File uninstalled = new File(t.getDirectory(), ".uninstalled/");

                                // Convert: the file named installation.fileName is moved out of
                                // .uninstalled into packDir under the same name.
                                if (button.field_146127_k == 1)
                                {
                                    uninstalled.mkdirs();
                                    FileHelper.move(new File(uninstalled, installation.fileName), new File(packDir, installation.fileName));
                                    requiresReload = true;
                                }
                                else
                                {
                                    // Deleting the pack means packs must reload once the chain
                                    // ends; converting also sets this, as it adds the file to
                                    // packDir.
                                    requiresReload = true;

                                    // Uninstall removes the whole .uninstalled directory, not only
                                    // this pack's file.
                                    if (uninstalled.exists())
                                    {
                                        FileHelper.deleteDirectory(uninstalled, null);
                                    }
                                }
                            }
                            catch (IOException e)
                            {
                                throw new MarketplaceException(e);
                            }
                        }
                    }
                }, error, error);
            }
            else
            {
                proceed();
            }
        }
    }

    @Override
    public void func_73876_c()
    {
        // Polled each tick; proceed runs as soon as the future reports done.
        if (loading != null && loading.isDone())
        {
            proceed();
        }
    }

    /**
     * Waits on the future. A MarketplaceException cause is rethrown as it is, and any other cause
     * is wrapped in a new MarketplaceException.
     */
    private <T> T getChecked(Future<T> future) throws MarketplaceException
    {
        try
        {
            return future.get();
        }
        catch (ExecutionException | InterruptedException e)
        {
            if (e.getCause() instanceof MarketplaceException)
            {
                throw (MarketplaceException) e.getCause();
            }

            throw new MarketplaceException(e.getCause());
        }
    }

    private void proceed()
    {
        // With entries left, the tail sublist opens on a new screen that keeps requiresReload, so
        // the reload waits for the last entry.
        if (exceptions.size() > 1)
        {
            field_146297_k.func_147108_a(new GuiMarketplacePackMissing(parent, exceptions.subList(1, exceptions.size()), requiresReload));
        }
        else if (requiresReload)
        {
            GuiScreenHeroPacks.triggerReload(parent, field_146297_k);
        }
        else
        {
            field_146297_k.func_147108_a(parent);
        }
    }

    @Override
    protected void func_73869_a(char c, int key) {}

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        // Clicks reach the buttons only when no work is running.
        if (loading == null || loading.isDone())
        {
            super.func_73864_a(mouseX, mouseY, button);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (loading != null && !loading.isDone())
        {
            // While work runs, Integer.MIN_VALUE puts the pointer outside every button passed to
            // super.
            mouseY = mouseX = Integer.MIN_VALUE;
        }

        func_146276_q_();

        int y = field_146295_m / 2 - 50;

        if (text1 != null)
        {
            for (String s : text1)
            {
                func_73732_a(field_146289_q, s, field_146294_l / 2, y, 0xAAAAAA);
                y += field_146289_q.field_78288_b;
            }
        }

        HeroPackMarketplaceException.MissingInfo info = exceptions.get(0);

        // The domain is gold and the version yellow, with GRAY codes around them colouring the
        // surrounding parentheses.
        func_73732_a(field_146289_q, String.format("%s (%s)",
                EnumChatFormatting.GOLD + info.domain + EnumChatFormatting.GRAY,
                EnumChatFormatting.YELLOW + info.version + EnumChatFormatting.GRAY), field_146294_l / 2, y + 10, 0xFFFFFF);

        // Four line heights below the last line1 row leave room for the domain line drawn at y +
        // 10.
        y += field_146289_q.field_78288_b * 4;
        func_73732_a(field_146289_q, line2, field_146294_l / 2, y, 0xFFFFFF);

        if (text2 != null)
        {
            // The reason lines start two line heights below line2 and are drawn in red.
            y += field_146289_q.field_78288_b * 2;

            for (String s : text2)
            {
                func_73732_a(field_146289_q, EnumChatFormatting.RED + s, field_146294_l / 2, y, 0xFFFFFF);
                y += field_146289_q.field_78288_b;
            }
        }

        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Drawn after super so the loading squares cover the buttons too.
        if (loading != null && !loading.isDone())
        {
            SHRenderHooks.drawLoadingSquares(0, 0, field_146294_l, field_146295_m, field_73735_i);
        }
    }
}
