/*
 * Draws the detail view of the marketplace's selected pack: its name and summary, info rows, an
 * open-page link, install, uninstall and update buttons with a progress bar, and a screenshot
 * viewer with a thumbnail grid. draw lays these sections out top to bottom by moving the inherited
 * contentOffset, so each helper paints at the current offset and then pushes it down for the next
 * one. While drawing, a frame records button hover states and the hovered thumbnail, and
 * onMouseClicked reads them, so a click acts on what the last frame drew. The chosen screenshot
 * index can be carried to a new pane with copyFrom.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.client.texture.CachedImage;
import com.selvivo.heroes.client.texture.ThreadCachedImage;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.marketplace.FileInfo;
import com.selvivo.heroes.marketplace.MarketplaceInstallation;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.marketplace.curse.schemas.CFFileIndex;
import com.selvivo.heroes.marketplace.curse.schemas.CFImage;
import com.selvivo.heroes.marketplace.curse.schemas.CFMod;
import com.selvivo.heroes.util.SHFormatHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

public class GuiMarketplacePane extends GuiPane<GuiScreenMarketplace>
{
    /**
     * draw recomputes imageW, padding and left each frame before any helper runs. imageW is the
     * content width, padding centres that width in the pane, and left is the content's left x.
     */
    private int imageW;
    private int padding;
    private int left;

    /**
     * -1 means no thumbnail is under the mouse; drawImages resets it every frame.
     */
    private int hoveredImageIndex = -1;
    /**
     * This can be out of range for the current pack's screenshots; drawImages resets it to 0 when
     * it is.
     */
    public int selectedImageIndex;

    private final MarketplaceButton downloadButton = new MarketplaceButton();
    private final MarketplaceButton updateButton = new MarketplaceButton();
    private final MarketplaceButton linkButton = new MarketplaceButton();

    public GuiMarketplacePane(GuiScreenMarketplace parent, int width)
    {
        super(parent, width);
    }

    /**
     * Only the selected screenshot index is carried over.
     */
    public void copyFrom(GuiMarketplacePane pane)
    {
        selectedImageIndex = pane.selectedImageIndex;
    }

    @Override
    public void onMouseClicked(int mouseX, int mouseY, int button)
    {
        // Only the left button (0) is handled. A hovered thumbnail takes priority, so the buttons
        // are checked only when no thumbnail is hovered.
        if (button == 0)
        {
            if (hoveredImageIndex > -1)
            {
                this.selectedImageIndex = hoveredImageIndex;
            }
            else if (parent.selectedPack != null)
            {
                // These hover flags were set by the last draw. drawDownload clears updateButton's
                // flag each frame, so that button only counts when it was actually drawn.
                if (linkButton.isHovering())
                {
                    parent.clickLink(parent.selectedPack.getMod().getWebsiteUrl());
                    this.mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
                }
                else if (downloadButton.isHovering())
                {
                    parent.installFile();
                    this.mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
                }
                else if (updateButton.isHovering())
                {
                    parent.updateFile();
                    this.mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
                }
            }
        }
    }

    @Override
    public void draw(int x, int y, int mouseX, int mouseY, float partialTicks)
    {
        if (parent.selectedPack != null)
        {
            final CFMod mod = parent.selectedPack.getMod();

            this.parent.func_73732_a(this.mc.field_71466_p, mod.name, x + width / 2, y + 6, 0xffffff);
            // Reserves 26 px for the title line.
            this.contentOffset += 26;

            // Image width is capped at half the parent screen's width. For example, a 300 px pane
            // on a 400 px screen gives imageW 200, padding 50.
            imageW = Math.min(width, parent.field_146294_l / 2);
            padding = (width - imageW) / 2;
            left = x + padding;

            drawDescription(mod, x, y, mouseX, mouseY);
            drawDivider();
            drawDownload(mod, x, y, mouseX, mouseY);

            // The divider and the screenshot section appear only when the pack has screenshots.
            if (mod.screenshots.length > 0)
            {
                drawDivider();
                drawImages(mod, x, y, mouseX, mouseY);
            }

            // Bottom margin, so getContentHeight includes it.
            this.contentOffset += 10;
        }
    }

    public void drawDivider()
    {
        // A divider takes 34 px in total: a 16 px gap, the 1 px line, then a 17 px gap.
        this.contentOffset += 16;
        this.parent.drawUntexturedRect(left, contentOffset, width - padding * 2, 1, 0x303030);
        this.contentOffset += 17;
    }

    public void drawParagraph(String text, boolean centered)
    {
        // Lines are wrapped at imageW. A centred line is shifted by half the width it leaves
        // unused.
        List<String> list = this.mc.field_71466_p.func_78271_c(text, imageW);

        for (String s : list)
        {
            this.mc.field_71466_p.func_78276_b(s, centered ? left + (imageW - this.mc.field_71466_p.func_78256_a(s)) / 2 : left, contentOffset, 0xbbbbbb);
            this.contentOffset += this.mc.field_71466_p.field_78288_b;
        }
    }

    public void drawImage(String url, ResourceLocation location)
    {
        CachedImage image = ThreadCachedImage.getOrLoad(location, url);

        // While loading, the height is 16:9 of imageW. Once loaded, it follows the image's ratio
        // but is never taller than 16:9. With imageW 160 the default is 90; a 400x400 image still
        // gives 90, and an 800x200 image gives 40.
        int imageH = imageW * 9 / 16;

        if (!image.isLoading())
        {
            imageH = Math.min(image.getHeight() * imageW / image.getWidth(), imageH);
        }

        this.parent.drawLoadingImage(image, left, contentOffset, new Dimension(imageW, imageH), true);
        this.contentOffset += imageH;
    }

    public void drawDescription(CFMod mod, int x, int y, int mouseX, int mouseY)
    {
        if (!mod.summary.isEmpty())
        {
            drawParagraph(mod.summary, true);
            // The 1.5-line gap is added as a float and truncated back to int by the compound
            // assignment. With a 9 px font, the offset becomes the old offset plus 13.5,
            // truncated.
            this.contentOffset += this.mc.field_71466_p.field_78288_b * 1.5F;
        }

        final CFFileIndex index = mod.latestFile();
        // The file may be null while its query is pending; the loading label is shown until it
        // arrives.
        final CFFile file = RemoteMarketplace.getOrQueryFile(index);
        String displayName = I18n.func_135052_a("gui.heropacks.marketplace.info.loading");

        if (file != null)
        {
            displayName = file.displayName;
        }

        List<Pair<String, String>> rows = new ArrayList<>();
        DateFormat df = SimpleDateFormat.getDateInstance();

        rows.add(Pair.of(I18n.func_135052_a("gui.heropacks.marketplace.info.updated"), df.format(mod.dateReleased)));
        rows.add(Pair.of(I18n.func_135052_a("gui.heropacks.marketplace.info.latest"), displayName));
        rows.add(Pair.of(I18n.func_135052_a("gui.heropacks.marketplace.info.downloads"), SHFormatHelper.formatNumber(mod.downloadCount)));

        int xoff = left;

        // Rows are laid out as columns from left to right. Each column is as wide as its wider of
        // key and value, plus a 14 px gap. A row that would pass the right padding edge wraps back
        // to left with an extra half-line gap. The first row, and any row that wraps, keeps the
        // current offset.
        for (int i = 0; i < rows.size(); i++)
        {
            Pair<String, String> p = rows.get(i);
            String value = p.getValue();
            int w = Math.max(this.mc.field_71466_p.func_78256_a(p.getKey()), this.mc.field_71466_p.func_78256_a(value));

            if (i <= 0 || xoff + w > x + width - padding)
            {
                if (i > 0)
                {
                    xoff = left;
                    contentOffset += this.mc.field_71466_p.field_78288_b / 2;
                }

                // Only the first row or a wrapped row is cut to fit x + width, with 6 px left for
                // the ellipsis.
                if (xoff + this.mc.field_71466_p.func_78256_a(value) > x + width)
                {
                    value = this.mc.field_71466_p.func_78269_a(value, x + width - xoff - 6).trim() + "...";
                }
            }
            else
            {
                // Each row moves the offset down two lines (key, then value). A row that fits
                // beside the previous one moves back up two lines, so it shares that row's top.
                this.contentOffset -= this.mc.field_71466_p.field_78288_b * 2;
            }

            this.mc.field_71466_p.func_78276_b(p.getKey(), xoff, contentOffset, 0xbbbbbb);
            this.mc.field_71466_p.func_78276_b(value, xoff, contentOffset += this.mc.field_71466_p.field_78288_b, 0xffffffff);

            this.contentOffset += this.mc.field_71466_p.field_78288_b;
            xoff += w + 14;
        }

        String s = I18n.func_135052_a("gui.heropacks.marketplace.info.openPage");
        int w = this.mc.field_71466_p.func_78256_a(s);

        // One-line gap before the link.
        this.contentOffset += this.mc.field_71466_p.field_78288_b;
        // The hit box is 1 px larger than the text on each side and is 10 px wider than the text,
        // to cover the icon drawn after it.
        linkButton.bounds.setRect(left - 1, contentOffset - 1, w + 10, this.mc.field_71466_p.field_78288_b + 2);
        linkButton.checkHoverState(mouseX, mouseY);

        final int color = linkButton.isHovering() ? 0xffc638 : 0x6b6bff;

        this.mc.field_71466_p.func_78276_b(s, left, contentOffset, color);
        this.mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
        // Draws the 8x9 widget-texture region at (53, 0) just right of the link text.
        this.parent.func_73729_b(left + w + 1, contentOffset, 53, 0, 8, 9);

        // Underline 1 px under the text, spanning the text and icon, in the same colour as the
        // text.
        this.parent.drawUntexturedRect(left - 1, contentOffset + this.mc.field_71466_p.field_78288_b - 1, w + 9, 1, color);
        this.contentOffset += this.mc.field_71466_p.field_78288_b;
    }

    public void drawImages(CFMod mod, int x, int y, int mouseX, int mouseY)
    {
        // Cleared first, so a thumbnail hovered in an earlier frame can't be selected by a click
        // elsewhere.
        hoveredImageIndex = -1;

        if (mod.screenshots.length > 0)
        {
            if (selectedImageIndex < 0 || selectedImageIndex >= mod.screenshots.length)
            {
                this.selectedImageIndex = 0;
            }

            CFImage screenshot = mod.screenshots[selectedImageIndex];
            // The large view calls load with false and the grid calls it with true. Unlike
            // drawImage, the height here is always 16:9 of imageW.
            CachedImage image = screenshot.load(parent.selectedPack.domain, false);
            int imageH = imageW * 9 / 16;

            this.parent.drawLoadingImage(image, left, contentOffset, new Dimension(imageW, imageH), true);

            this.contentOffset += imageH + 3;
            this.parent.func_73732_a(this.mc.field_71466_p, screenshot.title, x + width / 2, contentOffset, 0xffffff);
            this.contentOffset += this.mc.field_71466_p.field_78288_b + 4;

            int x1 = x;

            final int sx = 40;
            final int sy = 22;
            final int pad = 2;
            // Thumbnails are 40x22 with a 2 px gap. Columns = floor((width + 1) / 42), clamped to
            // between 1 and the screenshot count. A 200 px pane with six screenshots gives
            // floor(201 / 42) = 4.
            final int columns = MathHelper.func_76125_a(MathHelper.func_76141_d((width + pad - 1) / (float)(sx + pad)), 1, mod.screenshots.length);

            // Centres the grid: (200 + 2 - 4 * 42) / 2 = 17 px in from x.
            x1 = (int)(x1 + (width + pad - columns * (sx + pad)) / 2f);

            int xoff = x1;

            for (int i = 0; i < mod.screenshots.length; i++)
            {
                image = mod.screenshots[i].load(parent.selectedPack.domain, true);

                // A row wraps when the next thumbnail would pass x + width, not after a fixed
                // count. With x1 at 17, thumbnails start at 17, 59, 101 and 143, and the fifth
                // (185 + 40 > 200) wraps.
                if (i > 0 && xoff + sx > x + width)
                {
                    xoff = x1;
                    contentOffset += pad + sy;
                }

                this.parent.drawLoadingImage(image, xoff, contentOffset, new Dimension(sx, sy), true);

                // The hit box reaches 1 px into the gaps, so a point between two thumbnails still
                // hovers one of them.
                if (new Rectangle(xoff - (pad / 2), contentOffset - (pad / 2), sx + pad, sy + pad).contains(mouseX, mouseY))
                {
                    hoveredImageIndex = i;
                }

                // This is checked after this thumbnail's own hit test, so hovering highlights it
                // in the same frame. Hovered or selected thumbnails get colour -1 with 0x33; the
                // others get 0 with 0x66.
                boolean flag = i == hoveredImageIndex || i == selectedImageIndex;

                this.parent.drawUntexturedRect(xoff, contentOffset, sx, sy, flag ? -1 : 0, flag ? 0x33 : 0x66);

                xoff += sx + pad;
            }

            // Moves past the last row of thumbnails.
            this.contentOffset += pad + sy;
        }
    }

    public void drawDownload(CFMod mod, int x, int y, int mouseX, int mouseY)
    {
        final CFFileIndex index = mod.latestFile();
        // Nothing is drawn in this section until the latest file's data is available.
        final CFFile file = RemoteMarketplace.getOrQueryFile(index);

        if (file != null)
        {
            boolean installed = parent.marketplace.isInstalled(parent.selectedPack);

            int w = 100;
            int h = 16;

            // Cleared before the branches, so a hover left from a frame that drew it can't trigger
            // updateFile when the button is hidden.
            updateButton.setHovering(false);

            if (installed)
            {
                MarketplaceInstallation installation = parent.marketplace.getInstallation(parent.selectedPack.domain);
                // The same downloadButton field shows uninstall here and install below, so a click
                // on it calls parent.installFile in both states.
                drawDownloadButton(downloadButton, installation, x, w, h, I18n.func_135052_a("gui.heropacks.marketplace.download.uninstall"), false, new int[] { 0xb02f26, 0xff604f, 0x7d231d, 0xcc4239 }, mouseX, mouseY);

                // The update button appears only when the installed pack is not at the latest
                // file.
                if (!parent.marketplace.isInstalled(parent.selectedPack, file))
                {
                    this.contentOffset += 4;
                    drawDownloadButton(updateButton, file, x, w, h, I18n.func_135052_a("gui.heropacks.marketplace.download.update"), true, new int[] { 0xa79324, 0xf2de4b, 0x77681c, 0xc2ac36 }, mouseX, mouseY);
                }
            }
            else
            {
                drawDownloadButton(downloadButton, file, x, w, h, I18n.func_135052_a("gui.heropacks.marketplace.download.install"), true, new int[] { 0x267c26, 0x43e043, 0x1f5b1f, 0x38a538 }, mouseX, mouseY);
            }

            // The bar's fill is scaled by the tracker's progress f. While in progress it shows a
            // percentage (f = 0.374 gives "37%"); otherwise it shows the completed label.
            if (file.downloadManager.getTracker() != null && (installed || file.downloadManager.isInProgress()))
            {
                this.contentOffset += 6;
                this.parent.drawUntexturedRect(left, contentOffset, width - padding * 2, 10, 0x202020);
                this.parent.drawUntexturedRect(left + 1, contentOffset + 1, width - padding * 2 - 2, 8, 0x404040);

                float f = file.downloadManager.getTracker().getProgress();

                this.parent.drawUntexturedRect(left + 1, contentOffset + 1, (width - padding * 2 - 2) * f, 8, 0x55cc55);

                String s = file.downloadManager.isInProgress() ? Math.round(f * 100) + "%" : I18n.func_135052_a("gui.heropacks.marketplace.download.completed");
                this.mc.field_71466_p.func_78276_b(s, left + (width - padding * 2 - this.mc.field_71466_p.func_78256_a(s)) / 2, contentOffset + 1, -1);
                this.contentOffset += 10;
            }
        }
    }

    private void drawDownloadButton(MarketplaceButton button, FileInfo fileInfo, int x, int w, int h, String text, boolean icon, int[] buttonColor, int mouseX, int mouseY)
    {
        button.draw(parent, left, contentOffset, w, h, buttonColor, mouseX, mouseY);

        int textWidth = this.mc.field_71466_p.func_78256_a(text);
        // Centres the font height within h, plus 1 px.
        int y1 = contentOffset + 1 + (h - this.mc.field_71466_p.field_78288_b) / 2;

        int color = -1;

        if (icon)
        {
            // The 10 px added here makes the label and the icon centre together on the button. The
            // icon is drawn twice: first offset by (1, 1) in the colour with each RGB channel
            // quartered and alpha kept, then at its own position in the full colour. With -1 the
            // first pass uses 0xff3f3f3f.
            textWidth += 10;

            this.mc.func_110434_K().func_110577_a(HudElement.WIDGETS);

            if ((color & 0xfc000000) == 0)
            {
                color |= 0xff000000;
            }

            SHRenderHelper.setGlColor(((color & 0xfcfcfc) >> 2) | (color & 0xff000000));
            this.parent.func_73729_b(left + (w + textWidth) / 2 - 7, y1 + 1, 46, 0, 7, 9);
            SHRenderHelper.setGlColor(color);
            this.parent.func_73729_b(left + (w + textWidth) / 2 - 8, y1, 46, 0, 7, 9);
        }

        int x1 = left + w + 8;
        // The file name wraps into the space right of the button, from left + w + 8 to the right
        // padding edge.
        List<String> list = this.mc.field_71466_p.func_78271_c(fileInfo.displayName(), x + width - padding - x1);

        this.mc.field_71466_p.func_78261_a(text, left + (w - textWidth) / 2, y1, color);

        for (int i = 0; i < list.size(); i++)
        {
            this.mc.field_71466_p.func_78261_a(list.get(i), x1, y1 + this.mc.field_71466_p.field_78288_b * i, -1);
        }

        String s1 = "(" + SHFormatHelper.formatFileSize(fileInfo.size()) + ")";
        int lines = list.size();
        w = this.mc.field_71466_p.func_78256_a(list.get(list.size() - 1));

        // The size in parentheses goes after the last name line if it fits there; otherwise it
        // goes on a new line, and lines counts it.
        if (w + this.mc.field_71466_p.func_78256_a(" " + s1) <= x + width - padding - x1)
        {
            this.mc.field_71466_p.func_78261_a(" " + s1, x1 + w, y1 + this.mc.field_71466_p.field_78288_b * (lines - 1), 0xbbbbbb);
        }
        else
        {
            this.mc.field_71466_p.func_78261_a(s1, x1, y1 + this.mc.field_71466_p.field_78288_b * lines, 0xbbbbbb);
            lines++;
        }

        // Each line after the first adds (lines - 1.5) font heights, truncated, before the button
        // height h. With a 9 px font, 3 lines add 13.5 (truncated), then 16.
        if (lines > 1)
        {
            this.contentOffset += this.mc.field_71466_p.field_78288_b * (lines - 1.5f);
        }

        this.contentOffset += h;
    }

    /**
     * An inner class, so it is bound to the enclosing pane instance. It paints the dirt background
     * behind the scrolled content, passing the scroll value along.
     */
    public class ScrollPane extends GuiScrollPane<GuiMarketplacePane>
    {
        public ScrollPane(int x, int y, int width, int height)
        {
            super(GuiMarketplacePane.this, x, y, width, height);
        }

        @Override
        protected void drawBackground(int right, int bottom, float scroll)
        {
            drawDirtBackground(right, bottom, scroll);
        }
    }
}
