/*
 * Draws and drives the details panel that slides in from the right edge of the hero-tree screen
 * for the node the player selected. It shows the node's text, its objectives and prices, an unlock
 * button, and, for nodes with a suit, a rotating suit preview. update() runs each tick to step the
 * open and preview animations and the reward particles. drawSidebar() runs each frame and fills in
 * the preview and unlock button bounds and hover flags. mouseClicked() and getHoverText() then
 * read those values, so they act on the state of the last drawn frame. Selection changes are
 * queued: the panel closes, swaps to the new node, then reopens.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.Triple;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.entity.player.EntityRenderItemPlayer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.PriceType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class Sidebar extends Gui implements FabricatorColors
{
    /**
     * Node whose details are shown. It changes only in update(), once the panel has fully closed.
     */
    private Node selected;
    /**
     * Node queued by select(). A null value here means the panel closes and stays closed.
     */
    private Node nextSelected;
    private boolean hasNext;

    /**
     * Open progress, from 0 (hidden) to 1 (fully open). The prev copy lets getTimer() interpolate
     * between ticks.
     */
    private float openTimer;
    private float prevOpenTimer;

    private boolean showPreview;
    private float previewTimer;
    private float prevPreviewTimer;

    /**
     * Set during drawing when the unlock button is under the mouse but cannot be used. It drives
     * the tooltip from getHoverText().
     */
    private boolean unlockHovered;
    private final DynamicButton previewButton = new DynamicButton();
    private final DynamicButton unlockButton = new DynamicButton();
    /**
     * Particles moving toward the objective icons. Each index names one unit of progress counted
     * across all icons, as worked out in renderDescription().
     */
    private final List<GuiParticle> particles = new ArrayList<>();

    private final GuiHeroTree parent;

    public Sidebar(GuiHeroTree parent)
    {
        this.parent = parent;
    }

    public void addParticle(int index, int maxTimer)
    {
        particles.add(new GuiParticle(index, maxTimer));
    }

    public void update()
    {
        prevOpenTimer = openTimer;
        prevPreviewTimer = previewTimer;

        // A step of 1/6 per tick means a full open or close takes six ticks.
        float f = 2f / 12f;

        if (hasNext)
        {
            // The new node is swapped in only after the close finishes. On the next tick hasNext
            // is false, so the else branch starts reopening for the new node.
            if (openTimer <= 0)
            {
                selected = nextSelected;
                nextSelected = null;
                hasNext = false;

                // The preview is dropped if the new node has no suit, because there would be
                // nothing to show and its toggle button would not be drawn.
                if (showPreview && (selected == null || selected.entry.getSuit() == null))
                {
                    showPreview = false;
                }
            }

            if (openTimer > 0)
            {
                openTimer -= f;
            }
        }
        else if (selected != null && openTimer < 1f)
        {
            openTimer += f;
        }

        if (showPreview && previewTimer < 1f)
        {
            previewTimer += f;
        }
        else if (!showPreview && previewTimer > 0f)
        {
            previewTimer -= f;
        }

        previewButton.update();
        unlockButton.update();

        // A particle whose update() returns true is removed. It leaves a short particle on the
        // selected node and plays the invest sound as it goes.
        particles.removeIf(t ->
        {
            if (t.update())
            {
                if (selected != null)
                {
                    selected.particles.add(new GuiParticle(-1, 10));
                }

                Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation(SHSounds.BLOCK_SUITAUGMENTOR_INVEST.toString()), 1.0F));
                return true;
            }

            return false;
        });
    }

    /**
     * Returns true only when the node was queued. A switch already in progress, the same node
     * again, or a node that refuses interaction are rejected. Null is accepted and closes the
     * panel.
     */
    public boolean select(Node node)
    {
        if (!hasNext && node != selected && (node == null || node.canInteractWith()))
        {
            nextSelected = node;
            hasNext = true;
            return true;
        }

        return false;
    }

    public Node selected()
    {
        // Reports the queued node while a switch is in progress, so callers see the new choice
        // before the close animation ends.
        return hasNext ? nextSelected : selected;
    }

    public float getTimer()
    {
        return SHRenderHelper.interpolate(openTimer, prevOpenTimer);
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton, Minecraft mc)
    {
        // Left clicks count only while the panel is at least partly open. The button hover flags
        // come from the last drawSidebar() call.
        if (mouseButton == 0 && openTimer > 0f)
        {
            if (previewButton.isHovering && selected != null && selected.entry.getSuit() != null)
            {
                showPreview = !showPreview;
                mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1f));
            }
            else if (unlockButton.isHovering && selected != null)
            {
                // The unlock button's isHovering is cleared in renderDescription() whenever the
                // node cannot be unlocked, so this branch runs only for an usable button.
                FabricatorData.NodeEntry e = selected.entry.get(mc.field_71439_g);

                if (e != null && !e.isUnlocked())
                {
                    // The total is the number of objectives met plus every price requirement. For
                    // example, 2 of 3 objectives met and prices of 5 and 0 give 7. The parent uses
                    // it as the length of the unlock animation.
                    int sum = 0;

                    for (Condition c : selected.entry.getConditions())
                    {
                        if (e.getSuccessCount(c.key) >= c.minSuccessCount)
                        {
                            sum++;
                        }
                    }

                    for (PriceType type : PriceType.values())
                    {
                        sum += selected.entry.getPriceRequirement(type);
                    }

                    parent.triggerUnlock(sum);
                    mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1f));
                }
            }
        }
        else if (mouseButton == 1 && select(parent.tree.hovered()) && parent.tree.hovered() != null)
        {
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1f));
        }
    }

    public List<String> getHoverText(EntityPlayer player)
    {
        // Text appears only while hovering a locked unlock button. When the node is unlocked, or
        // nothing is selected, the list is empty.
        if (unlockHovered && selected != null)
        {
            FabricatorData.NodeEntry e = selected.entry.get(player);

            if (e != null && !e.isUnlocked())
            {
                List<String> list = new ArrayList<>();
                // Starts at the number of objectives and drops by one for each objective met,
                // leaving the count still missing.
                int i = selected.entry.getConditions().size();

                for (Condition c : selected.entry.getConditions())
                {
                    if (e.getSuccessCount(c.key) >= c.minSuccessCount)
                    {
                        i -= 1;
                    }
                }

                if (i > 0)
                {
                    list.add(EnumChatFormatting.GRAY + I18n.func_135052_a("gui.suit_database.missing.objective", EnumChatFormatting.AQUA.toString() + i + EnumChatFormatting.GRAY));
                }

                for (PriceType type : PriceType.values())
                {
                    // i is reused here as the shortfall for each price type. A line is added only
                    // where the player holds less than required.
                    if ((i = selected.entry.getPriceRequirement(type) - type.get(player)) > 0)
                    {
                        list.add(EnumChatFormatting.GRAY + I18n.func_135052_a("gui.suit_database.missing." + type.name().toLowerCase(Locale.ROOT), EnumChatFormatting.AQUA.toString() + i + EnumChatFormatting.GRAY));
                    }
                }

                if (list.size() > 0)
                {
                    // The heading is added at the top only once there is at least one missing item
                    // below it.
                    list.add(0, I18n.func_135052_a("gui.suit_database.missing"));
                }

                Node[] reqs;

                // Parent nodes that are still locked are listed under their own heading. A blank
                // line separates them from any objective or price lines above.
                if (!selected.parents.isEmpty() && (reqs = selected.parents.stream().filter(t -> !t.entry.get(player).isUnlocked()).toArray(Node[]::new)).length > 0)
                {
                    if (list.size() > 0)
                    {
                        list.add("");
                    }
                    else
                    {
                        list.add(0, I18n.func_135052_a("gui.suit_database.missing"));
                    }

                    list.add(EnumChatFormatting.GRAY + I18n.func_135052_a("gui.suit_database.missing.nodes"));

                    for (Node node : reqs)
                    {
                        list.add(EnumChatFormatting.AQUA + node.entry.getLocalizedName());
                    }
                }

                return list;
            }
        }

        return Collections.emptyList();
    }

    public boolean isUnlockHovered()
    {
        // True for the button in both states, usable or not, so the caller can treat the area as
        // hovered in either case.
        return (unlockButton.isHovering || unlockHovered) && openTimer > 0f;
    }

    public void drawSidebar(int mouseX, int mouseY, float partialTicks, Minecraft mc, FontRenderer fontRenderer)
    {
        unlockHovered = false;

        if (selected != null)
        {
            // Alpha masks that are ORed onto the colours below. The g pair is for the panel
            // gradient and the b pair for the thin left border.
            int g1 = 0x80000000;
            int g2 = 0x00000000;
            int b1 = 0xAA000000;
            int b2 = 0x10000000;

            float open = FiskMath.curve(getTimer());
            float preview = FiskMath.curve(SHRenderHelper.interpolate(previewTimer, prevPreviewTimer));
            // The panel is at most 160 pixels wide and at most half the screen. For a 400-wide
            // screen half open, w = 160 and xOffset = 400 - 80 = 320.
            int w = Math.min(160, Math.round(parent.field_146294_l / 2));
            float xOffset = parent.field_146294_l - w * open;
            // The unlock bounds are reset here each frame to a base in screen space.
            // renderDescription() then adds its local layout position with +=, so skipping this
            // reset would make the offset grow every frame.
            Rectangle2D.Float b = unlockButton.bounds;
            b.x = xOffset;
            b.y = 0f;
            b.height = 16f;
            b.width = w - 20;
            b = previewButton.bounds;
            // The preview toggle grows from 10 to 20 pixels tall as it is hovered. Its y slides
            // from the bottom of the screen (preview 0) to the top (preview 1).
            b.height = 10f + 10f * FiskMath.curve(previewButton.getHoverTimer());
            b.width = w;
            b.x = xOffset;
            b.y = (parent.field_146295_m - b.height) * (1 - preview);
            previewButton.checkHoverState(mouseX, mouseY);

            GL11.glPushMatrix();
            GL11.glTranslatef(xOffset, 0, 0);

            // The description panel moves up out of view while the preview panel moves up from
            // below. Both are drawn while the transition is partway.
            if (preview < 1f)
            {
                GL11.glPushMatrix();

                if (preview > 0f)
                {
                    GL11.glTranslatef(0, -parent.field_146295_m * preview, 0);
                }

                func_73733_a(0, 0, w, parent.field_146295_m, 0x466B73 | g1, 0x20282A | g2);
                // A 2 pixel strip left of the panel forms its darker border.
                func_73733_a(-2, 0, 0, parent.field_146295_m, 0x466B73 | b1, 0x20282A | b2);
                renderDescription(10, 15, w, xOffset, mouseX, mouseY, partialTicks, mc, fontRenderer);
                GL11.glPopMatrix();
            }

            if (preview > 0f)
            {
                GL11.glPushMatrix();

                if (preview < 1f)
                {
                    GL11.glTranslatef(0, parent.field_146295_m * (1f - preview), 0);
                }

                // The gradient colours are reversed compared with the description panel, so the
                // preview appears lit from the bottom.
                func_73733_a(0, 0, w, parent.field_146295_m, 0x20282A | g2, 0x466B73 | g1);
                func_73733_a(-2, 0, 0, parent.field_146295_m, 0x20282A | b2, 0x466B73 | b1);

                if (selected.entry.getSuit() != null)
                {
                    HeroIteration iter = selected.entry.getSuit().getDefault();
                    renderPreview(iter, w / 2, parent.field_146295_m / 2 + 80, 70, partialTicks, mc);
                }

                GL11.glPopMatrix();
            }

            if (selected.entry.getSuit() != null)
            {
                DynamicButton.setupRender();

                if (preview < 1f)
                {
                    // The toggle sits at the bottom of the description and at the top of the
                    // preview. Each fades by the same factor its panel slides by.
                    DynamicButton.renderButton(0, parent.field_146295_m - b.height, b.width, b.height, this.field_73735_i, 0, 0xADF3FF, 1f - preview);
                }

                if (preview > 0f)
                {
                    DynamicButton.renderButton(0, 0, b.width, b.height, this.field_73735_i, 1, 0xADF3FF, preview);
                }

                // The arrow is centred on the toggle and turns 180 degrees as the preview opens,
                // so it points in the direction the toggle will move.
                GL11.glTranslatef(w / 2, b.y + b.height / 2F, 0);
                GL11.glRotatef(180f * preview, 0, 0, 1);
                DynamicButton.renderArrow(0xADF3FF, 5f);
                DynamicButton.finishRender();

                // Over the panel, scrolling up shows the preview and scrolling down hides it.
                // getDWheel is read only here, so the wheel is not taken from the tree while the
                // mouse is elsewhere.
                if (mouseX >= xOffset)
                {
                    int wheel = Mouse.getDWheel();

                    if (wheel != 0)
                    {
                        showPreview = wheel > 0;
                    }
                }
            }

            GL11.glPopMatrix();
        }
    }

    private void renderDescription(int x, int y, int w, float xOffset, int mouseX, int mouseY, float partialTicks, Minecraft mc, FontRenderer fontRenderer)
    {
        Hero hero = selected.entry.getSuit();
        String s = selected.entry.getLocalizedName(), name = null;
        boolean hasName = false;
        int maxWidth = w - 20;

        if (hero != null)
        {
            s = hero.getLocalizedName();
            int i = 0;

            // Names in the form "title/name" show the part after the slash on a second line
            if ((i = s.indexOf("/")) != -1)
            {
                name = s.substring(i + 1);
                s = s.substring(0, i);
            }

            if (name != null)
            {
                y += fontRenderer.field_78288_b;
                fontRenderer.func_78276_b(name, (w - fontRenderer.func_78256_a(name)) / 2, y, 0xADF3FF);
                y -= fontRenderer.field_78288_b;
                hasName = true;
            }

            if (hero.getVersion() != null)
            {
                s = s + String.format(" (%s)", StatCollector.func_74838_a(hero.getVersion()));
            }
        }

        s = EnumChatFormatting.BOLD + s;

        fontRenderer.func_78276_b(s, (w - fontRenderer.func_78256_a(s)) / 2, y, 0xADF3FF);
        // The title uses 15 pixels. An extra line is added when the second name line was drawn.
        y += 15;

        if (hasName)
        {
            y += fontRenderer.field_78288_b;
        }

        FabricatorData.NodeEntry e = selected.entry.get(mc.field_71439_g);

        if (e != null)
        {
            int left = x;
            boolean empty = true;

            if (selected.entry.description != null)
            {
                fontRenderer.func_78279_b(s = selected.entry.description.func_150254_d(), x, y, maxWidth, 0xADF3FF);
                y += fontRenderer.func_78267_b(s, maxWidth);
                empty = false;
            }

            if (hero != null)
            {
                if (!empty)
                {
                    y += 6;
                }

                fontRenderer.func_78276_b(I18n.func_135052_a("tooltip.suit.tier", hero.getTier().tier), x, y, 0xADF3FF);
                y += fontRenderer.field_78288_b;

                if (hero.isCosmic())
                {
                    y += 4;
                    fontRenderer.func_78279_b(s = (EnumChatFormatting.LIGHT_PURPLE + I18n.func_135052_a("gui.suit_database.cosmic")), x, y, maxWidth, -1);
                    y += fontRenderer.func_78267_b(s, maxWidth) + 4;
                }

                empty = false;
            }

            List<Condition> list = selected.entry.getConditions();
            int filled = 0;

            if (!list.isEmpty())
            {
                // Objective text is indented 7 pixels to leave room for the 9 by 9 status icon
                // drawn 13 pixels left of the text.
                x += 7;

                if (!empty)
                {
                    y += 10;
                }

                for (Condition c : list)
                {
                    int count = e.getSuccessCount(c.key);
                    boolean flag = count >= c.minSuccessCount;

                    if (flag)
                    {
                        filled++;
                    }

                    mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
                    SHRenderHelper.setGlColor(flag ? 0x31E84A : 0xADF3FF);
                    // Met objectives use the icon at v = 24 tinted green. Unmet ones use the icon
                    // at v = 33 tinted blue.
                    func_73729_b(x - 13, y - 1, 36, flag ? 24 : 33, 9, 9);
                    s = c.description != null ? c.description.func_150254_d() : "???";

                    // A count such as (1/3) is shown only for objectives that need more than one
                    // success.
                    if (c.minSuccessCount > 1)
                    {
                        s = s + String.format(" (%s/%s)", count, c.minSuccessCount);
                    }

                    fontRenderer.func_78279_b(s, x, y, maxWidth - 7, flag ? 0x31E84A : 0xADF3FF);
                    y += fontRenderer.func_78267_b(s, maxWidth - 7) + 4;
                }

                x = left;
            }

            y += 6;

            if (!e.isUnlocked())
            {
                parent.getUnlockTimer();
                // Each entry holds an icon texture position, the current amount and the required
                // amount. Objectives use one shared icon; each price type uses an icon at u =
                // ordinal * 9 on row 116.
                List<Triple<Point, Integer, Integer>> icons = new ArrayList<>();

                if (!list.isEmpty())
                {
                    icons.add(Triple.of(new Point(36, 24), filled, list.size()));
                }

                for (PriceType type : PriceType.values())
                {
                    int max = selected.entry.getPriceRequirement(type);

                    if (max > 0)
                    {
                        icons.add(Triple.of(new Point(type.ordinal() * 9, 116), Math.min(type.get(mc.field_71439_g), max), max));
                    }
                }

                // index is a running start of each icon's range of particle indices. With 2
                // objectives met and 3 of a price held, the first icon covers 0 to 1 and the
                // second covers 2 to 4, out of a total of 5.
                int sum = icons.stream().mapToInt(Triple::getMiddle).sum();
                int index = 0;

                for (Triple<Point, Integer, Integer> t : icons)
                {
                    // Objective icons are tinted like the text. Price icons on row 116 keep their
                    // own colours.
                    if (t.getLeft().y < 116)
                    {
                        SHRenderHelper.setGlColor(0xADF3FF);
                    }
                    else
                    {
                        GL11.glColor4f(1, 1, 1, 1);
                    }

                    mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
                    drawObjectiveIcon(x, y - 1, t.getLeft().x, t.getLeft().y, index, t.getMiddle(), sum, xOffset, partialTicks);

                    int i = t.getMiddle();
                    index += i;

                    if (parent.unlocking)
                    {
                        // While unlocking, each counter fills in order as unlockAmount rises. With
                        // the ranges above and unlockAmount 4, the first shows min(4, max) and the
                        // second shows 4 - 2 = 2, both clamped to 0 through max.
                        i = MathHelper.func_76125_a(i - index + parent.unlockAmount, 0, t.getRight());
                    }

                    s = i + "/" + t.getRight();
                    fontRenderer.func_78276_b(s, x + 12, y, 0xADF3FF);
                    x += fontRenderer.func_78256_a(s) + 18;
                }

                if (icons.isEmpty())
                {
                    // With no icons the row is empty, so the unlock button moves up into its
                    // space.
                    y -= 12;
                }

                x = left;
                y += fontRenderer.field_78288_b + 2;

                Rectangle2D.Float b = unlockButton.bounds;
                // Adds the local layout position to the screen-space base set in drawSidebar(), so
                // that checkHoverState tests the button where it is drawn.
                b.x += x;
                b.y += y;
                unlockButton.checkHoverState(mouseX, mouseY);

                float minX = x;
                float minY = y;
                float maxX = minX + b.width;
                float maxY = minY + b.height;
                int i = 0;
                int bc0 = 0x466B73;
                int bc1 = 0x20282A;
                int tc = 0x466B73;

                // Bright colours and hover feedback are used only when the player can unlock and
                // no unlock is running. i, from 0 to 200, moves the inner gradient's opacity from
                // the top toward the bottom as hover grows.
                if (!parent.unlocking && e.canUnlock(mc.field_71439_g))
                {
                    float hover = unlockButton.getHoverTimer();
                    bc1 = bc0 = 0xADF3FF;
                    tc = -1;

                    if (hover > 0f)
                    {
                        i = Math.round(200 * hover);
                        bc0 = SHRenderHelper.blend(0xADF3FF, 0x466B73, hover);
                    }
                }
                else
                {
                    // A blocked button moves its hover into unlockHovered for the tooltip and
                    // clears isHovering, so mouseClicked() does not start an unlock.
                    unlockHovered = unlockButton.isHovering;
                    unlockButton.isHovering = false;
                }

                DynamicButton.setupRender();

                Tessellator tessellator = Tessellator.field_78398_a;
                tessellator.func_78382_b();
                // The outer quad fades from alpha 128 at the top to 16 at the bottom. The inner
                // quad, inset by 1 pixel, fades from 200 - i to i.
                tessellator.func_78384_a(bc0, 128);
                tessellator.func_78377_a(maxX, minY, this.field_73735_i);
                tessellator.func_78377_a(minX, minY, this.field_73735_i);
                tessellator.func_78384_a(bc0, 16);
                tessellator.func_78377_a(minX, maxY, this.field_73735_i);
                tessellator.func_78377_a(maxX, maxY, this.field_73735_i);
                tessellator.func_78384_a(bc1, 200 - i);
                tessellator.func_78377_a(maxX - 1f, minY + 1f, this.field_73735_i);
                tessellator.func_78377_a(minX + 1f, minY + 1f, this.field_73735_i);
                tessellator.func_78384_a(bc1, i);
                tessellator.func_78377_a(minX + 1f, maxY - 1f, this.field_73735_i);
                tessellator.func_78377_a(maxX - 1f, maxY - 1f, this.field_73735_i);
                tessellator.func_78381_a();

                DynamicButton.finishRender();
                fontRenderer.func_78276_b(s = I18n.func_135052_a("gui.suit_database.unlock"), x + (int) (b.width - fontRenderer.func_78256_a(s)) / 2, y + 4, tc);
            }
            else
            {
                // Without an objectives list below the description, one extra line keeps the
                // unlocked label away from the text.
                if (list.isEmpty() && selected.entry.description != null)
                {
                    y += fontRenderer.field_78288_b;
                }

                fontRenderer.func_78276_b(s = I18n.func_135052_a("gui.suit_database.unlocked"), x + (int) (unlockButton.bounds.width - fontRenderer.func_78256_a(s)) / 2, y, 0x6BA3AD);
            }
        }
    }

    private int drawObjectiveIcon(int x, int y, int u, int v, int index, int filled, int sum, float xOffset, float partialTicks)
    {
        func_73729_b(x, y, u, v, 9, 9);

        // Besides the fixed icon, each particle whose index falls in this icon's range is drawn
        // once for every tree position of the node, placed along a path between that position and
        // the icon.
        if (!selected.positions.isEmpty())
        {
            float xOff = parent.tree.getX();
            float yOff = parent.tree.getY();
            float scale = parent.tree.getZoomScale();

            for (GuiParticle gp : particles)
            {
                if (gp.index >= index && gp.index < index + filled)
                {
                    // When the particle timer is 1, the offset is the full distance, so the copy
                    // sits at the node on the tree. When it is 0, the offset is zero and the copy
                    // sits on the icon. x eases with cosine and y with one minus sine, so the path
                    // curves.
                    float f = 1f - gp.getTimer(partialTicks);
                    float tx = MathHelper.func_76134_b((float) (f * Math.PI / 2));
                    float ty = 1f - MathHelper.func_76126_a((float) (f * Math.PI / 2));

                    for (Point2f p : selected.positions)
                    {
                        GL11.glPushMatrix();
                        GL11.glTranslatef(
                                (xOff + p.x * scale - x - 9 / 2f - xOffset) * tx,
                                (yOff + p.y * scale - y - 9 / 2f) * ty, 0);
                        func_73729_b(x, y, u, v, 9, 9);
                        GL11.glPopMatrix();
                    }
                }
            }
        }

        return filled;
    }

    private void renderPreview(HeroIteration iter, int x, int y, float scale, float partialTicks, Minecraft mc)
    {
        // Uses the shared display player. Nothing is drawn if it has not been created.
        EntityRenderItemPlayer player = ClientRenderHandler.fakePlayer;

        if (player != null)
        {
            for (int i = 0; i < 4; i++)
            {
                // The index 3 - i reverses the order between the inventory armour slots and the
                // argument passed to createArmor.
                player.field_71071_by.field_70460_b[i] = iter.createArmor(3 - i);
            }

            player.setup(iter, DisplayEntity.Type.DATABASE_PREVIEW);
            GL11.glEnable(GL11.GL_COLOR_MATERIAL);
            GL11.glPushMatrix();
            // The negative x scale mirrors the model and the 180 degree z turn stands it upright
            // in the y-down GUI space. The z translation by the scale keeps the model in front of
            // the panel.
            GL11.glTranslatef(x, y, scale);
            GL11.glScalef(-scale, scale, scale);
            GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
            RenderHelper.func_74519_b();
            GL11.glTranslatef(0.0F, player.field_70129_M + 0.075F, 0.0F);
            GL11.glRotatef(10.0F, 1.0F, 0.0F, 0.0F);
            // The model turns 2 degrees per tick of the local player's age, so it makes a full
            // turn every 180 ticks.
            GL11.glRotatef((mc.field_71439_g.field_70173_aa + partialTicks) * 2.0F, 0.0F, 1.0F, 0.0F);
            RenderManager.field_78727_a.field_78735_i = 180.0F;
            RenderManager.field_78727_a.func_147940_a(player, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
            GL11.glPopMatrix();
            RenderHelper.func_74518_a();
            // Turns lighting, normal rescaling and the lightmap texture unit back off, then
            // returns to the default texture unit, so later GUI drawing is not shaded or
            // lightmapped.
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        }
    }
}
