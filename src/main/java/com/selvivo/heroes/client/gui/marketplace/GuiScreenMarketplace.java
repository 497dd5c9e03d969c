/*
 * Shows a browsable list of marketplace packs fetched through RemoteMarketplace, with a search box
 * that filters the list and a scrollable detail pane for the chosen pack. Each pack that arrives
 * is appended to packs, and updateFilteredPacks then rebuilds listPacks, the filtered and sorted
 * view that the list widget holds, from it. While loading is true, buttons, keys and clicks are
 * ignored and a loading overlay covers the screen. The selection is kept both as an index into
 * listPacks and as the pack itself, so every refilter re-resolves the index. Installing, updating
 * and opening links all act on the pack selected here.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.client.texture.CachedImage;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.marketplace.MarketplacePack;
import com.selvivo.heroes.marketplace.RemoteMarketplace;

import java.awt.Desktop;
import java.awt.Dimension;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiConfirmOpenLink;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreenMarketplace extends GuiScreen implements GuiYesNoCallback
{
    /**
     * Margins and list width in screen pixels; the Done button, search field and list all share
     * LEFT and LISTW so they line up in one column.
     */
    private static final int LEFT = 10;
    private static final int TOP = 24;
    private static final int LISTW = 150;
    private static final Logger LOGGER = LogManager.getLogger();
    public static final int PROMPT = 1;

    private final GuiScreenHeroPacks parent;
    /**
     * Every pack received so far, in arrival order; the source for each refilter.
     */
    private final List<MarketplacePack> packs = new ArrayList<>();
    /**
     * Passed by reference to GuiMarketplaceList, so clearing and refilling it in place updates the
     * list widget without rebuilding it.
     */
    private final List<MarketplacePack> listPacks = new ArrayList<>();

    public final LocalMarketplace marketplace;
    private GuiMarketplaceList marketplaceList;
    private GuiScrollPane<GuiMarketplacePane> marketplacePane;
    private GuiTextField searchField;

    public MarketplacePack selectedPack;
    /**
     * An index into listPacks; -1 means no row is selected.
     */
    private int selectedIndex = -1;
    private int listHeight;

    private boolean loading;

    private URI clickedURI;

    public SortingMethod sortingMethod = SortingMethod.DATE;

    public GuiScreenMarketplace(GuiScreenHeroPacks parent, LocalMarketplace marketplace)
    {
        this.parent = parent;
        this.marketplace = marketplace;

        init();
    }

    /**
     * The pack callback refilters after each addition so the list grows while packs stream in. The
     * error callback replaces the whole screen with an error screen that leads back to parent, not
     * to this screen.
     */
    private void init()
    {
        loading = true;

        RemoteMarketplace.init(pack -> {
            packs.add(pack);
            updateFilteredPacks();
        }, () -> {
            loading = false;
            updateFilteredPacks();
        }, e -> Minecraft.func_71410_x().func_147108_a(new GuiMarketplaceError(parent, e)));
    }

    /**
     * Runs when the screen opens and again on every resize, so all widgets are rebuilt from the
     * current width and height.
     */
    @Override
    public void func_73866_w_()
    {
        // Leaves 35 px under the list for the Done button. For example, with height 240 the list
        // gets 240 - 24 - 35 = 181 and the button sits at y 24 + 181 + 5 = 210.
        listHeight = field_146295_m - TOP - 35;
        field_146292_n.add(new GuiButton(0, LEFT, TOP + listHeight + 5, LISTW, 20, I18n.func_135052_a("gui.done")));
        int padding = 30;
        GuiMarketplacePane pane = new GuiMarketplacePane(this, field_146294_l - LEFT - LISTW - padding * 2);

        // On a resize the old pane still exists, and its state is copied into the new pane.
        if (marketplacePane != null)
        {
            pane.copyFrom(marketplacePane.pane);
        }

        int h = field_146289_q.field_78288_b + 6;
        // Shrinks the list by the field height plus 3 px so the search field fits directly under
        // it, above the Done button.
        listHeight -= h + 3;
        searchField = new GuiTextField(field_146289_q, LEFT + 1, TOP + listHeight + 1, LISTW - 2, h);
        searchField.func_146203_f(31);
        searchField.func_146193_g(-1);

        marketplaceList = new GuiMarketplaceList(this, listPacks, LEFT, TOP, LISTW, listHeight);
        // The pane starts right of the list at x = 150 + 2 * 10 = 170.
        marketplacePane = pane.new ScrollPane(LISTW + LEFT * 2, TOP, field_146294_l - LISTW - padding, field_146295_m - TOP * 2);
        // Held keys repeat while typing in the search field; onGuiClosed turns this off again.
        Keyboard.enableRepeatEvents(true);

        // If loading has already finished, refilter now, because the new search field is empty and
        // the list has to show every pack again.
        if (!loading)
        {
            updateFilteredPacks();
        }
    }

    @Override
    public void func_73876_c()
    {
        marketplaceList.update();

        if (selectedPack != null)
        {
            marketplacePane.update();
        }
    }

    private void sortPacks()
    {
        // Packs are ordered by MarketplacePack.AVAILABLE first; the chosen SortingMethod only
        // breaks ties.
        listPacks.sort(MarketplacePack.AVAILABLE.thenComparing(sortingMethod));
    }

    private void updateFilteredPacks()
    {
        // The selected pack is saved before listPacks is cleared so its new position can be found
        // after sorting.
        MarketplacePack pack = selectedPack;
        // The query is lowercased and trimmed, so an all-space query counts as empty and matches
        // every pack.
        String s = searchField.func_146179_b().toLowerCase(Locale.ROOT).trim();
        listPacks.clear();

        if (s.isEmpty())
        {
            listPacks.addAll(packs);
        }
        else
        {
            // The domain is compared without lowercasing, while the mod name and the first
            // author's name are lowercased before the check.
            packs.stream().filter(t ->
                    t.domain.contains(s) || t.getMod().name.toLowerCase(Locale.ROOT).contains(s) || t.getMod().authors[0].name.toLowerCase(Locale.ROOT).contains(s)
            ).forEach(listPacks::add);
        }

        sortPacks();

        if (selectedPack != null)
        {
            // indexOf gives -1 when the selected pack no longer passes the filter; selectedPack
            // itself is left as it was.
            selectedIndex = listPacks.indexOf(pack);
        }
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (loading)
        {
            return;
        }

        if (button.field_146124_l)
        {
            switch (button.field_146127_k)
            {
            // Button 0 is the Done button added in func_73866_w_.
            case 0:
                field_146297_k.func_147108_a(parent);
                return;
            case 1:
                // Cycles NAME, DATE, DOWNLOADS and then back to NAME by stepping the ordinal
                // modulo the number of constants.
                sortingMethod = SortingMethod.values()[(sortingMethod.ordinal() + 1) % SortingMethod.values().length];
                updateFilteredPacks();
                return;
            }
        }

        super.func_146284_a(button);
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
        if (loading)
        {
            return;
        }

        // Key code 1 is Escape and 15 is Tab in LWJGL's key codes.
        if (key == 1)
        {
            field_146297_k.func_147108_a(parent);
        }
        else if (key == 15 && !searchField.func_146206_l())
        {
            // Tab only focuses the search field; a Tab pressed while it is already focused falls
            // through to the field.
            searchField.func_146195_b(true);
        }
        else if (searchField.func_146201_a(c, key))
        {
            updateFilteredPacks();
        }
    }

    public void select(int index)
    {
        if (!loading)
        {
            // Moving to a different row scrolls the pane back to the top and shows the first image
            // again; clicking the same row again keeps both.
            if (selectedIndex != index)
            {
                marketplacePane.resetScroll();
                marketplacePane.pane.selectedImageIndex = 0;
            }

            selectedIndex = index;
            // An index outside listPacks, such as -1, clears the selection.
            selectedPack = index >= 0 && index < listPacks.size() ? listPacks.get(selectedIndex) : null;
        }
    }

    public boolean isSelected(int index)
    {
        return index == selectedIndex;
    }

    @Override
    public void func_73878_a(boolean confirm, int id)
    {
        // Id 0 is the confirm dialog opened by clickLink; either answer clears the stored URI and
        // returns to this screen.
        if (id == 0)
        {
            if (confirm)
            {
                openLink(clickedURI);
            }

            clickedURI = null;
            field_146297_k.func_147108_a(this);
        }
    }

    public void clickLink(String url)
    {
        try
        {
            URI uri = new URI(url);

            // Follows the client's chat-link prompt option: ask first when it is on, open at once
            // when it is off.
            if (field_146297_k.field_71474_y.field_74358_q)
            {
                clickedURI = uri;
                field_146297_k.func_147108_a(new GuiConfirmOpenLink(this, url, 0, true));
            }
            else
            {
                openLink(uri);
            }
        }
        catch (URISyntaxException e)
        {
            // A malformed URL is only logged and nothing is opened.
            LOGGER.error("Can't open url " + url, e);
        }
    }

    private void openLink(URI uri)
    {
        try
        {
            Desktop.getDesktop().browse(uri);
        }
        catch (Throwable t)
        {
            LOGGER.error("Couldn't open link", t);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        if (loading)
        {
            return;
        }

        if (selectedPack != null)
        {
            marketplacePane.onMouseClicked(mouseX, mouseY, button);
        }

        searchField.func_146192_a(mouseX, mouseY, button);
        super.func_73864_a(mouseX, mouseY, button);
    }

    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        if (loading)
        {
            // Moves the mouse off-screen for drawing so nothing shows a hover state under the
            // loading overlay.
            mouseX = mouseY = Integer.MIN_VALUE;
        }

        func_146278_c(0);

        func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.marketplace.title"), field_146294_l / 2, 6, -1);
        marketplaceList.drawScreen(mouseX, mouseY, partialTicks);
        searchField.func_146194_f();

        if (selectedPack != null)
        {
            marketplacePane.drawScreen(mouseX, mouseY, partialTicks);
        }

        // Reading the wheel resets LWJGL's accumulated delta, so wheel motion the pane did not use
        // does not build up for later frames.
        Mouse.getDWheel();

        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (loading)
        {
            // The overlay is drawn last so it covers the list, the pane and the buttons.
            drawLoadingSquares(0, 0, field_146294_l, field_146295_m);
        }
    }

    /**
     * These helpers pass the screen's zLevel so shapes drawn by the panes and buttons stack like
     * the rest of the GUI.
     */
    public void drawUntexturedRect(float x, float y, float width, float height, int color, int alpha)
    {
        SHRenderHooks.drawUntexturedRect(x, y, width, height, field_73735_i, color, alpha);
    }

    public void drawUntexturedRect(float x, float y, float width, float height, int color)
    {
        SHRenderHooks.drawUntexturedRect(x, y, width, height, field_73735_i, color);
    }

    public void drawLoadingSquares(float x, float y, float width, float height)
    {
        SHRenderHooks.drawLoadingSquares(x, y, width, height, field_73735_i);
    }

    public void drawLoadingImage(CachedImage image, float x, float y, Dimension maxSize, boolean center)
    {
        // The image draws itself and uses the loading-squares callback for the area it covers
        // while it is not yet available.
        image.draw(x, y, field_73735_i, maxSize, center, v -> drawLoadingSquares(v.x, v.y, v.width, v.height));
    }

    /**
     * Toggles between uninstalling and installing the selected pack for the current player;
     * selectedPack must be non-null.
     */
    public void installFile()
    {
        if (marketplace.isInstalled(selectedPack.domain))
        {
            marketplace.uninstall(field_146297_k.field_71439_g, selectedPack.domain);
        }
        else
        {
            marketplace.install(field_146297_k.field_71439_g, selectedPack);
        }
    }

    public void updateFile()
    {
        if (marketplace.isInstalled(selectedPack.domain))
        {
            marketplace.update(field_146297_k.field_71439_g, selectedPack);
        }
    }

    /**
     * Each constant compares packs by one key. DATE and DOWNLOADS negate their key so the newest
     * and most downloaded packs come first, while NAME sorts in ascending order.
     */
    public enum SortingMethod implements Comparator<MarketplacePack>
    {
        NAME(t -> t.getMod().name),
        DATE(t -> -t.getMod().dateReleased.getTime()),
        DOWNLOADS(t -> -t.getMod().downloadCount);

        private final Comparator<MarketplacePack> comparator;

        private <T extends Comparable<T>> SortingMethod(Function<MarketplacePack, T> keyExtractor)
        {
            this.comparator = Comparator.comparing(keyExtractor);
        }

        @Override
        public int compare(MarketplacePack o1, MarketplacePack o2)
        {
            return comparator.compare(o1, o2);
        }
    }
}
