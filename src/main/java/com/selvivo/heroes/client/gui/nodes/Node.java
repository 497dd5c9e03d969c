/*
 * A node in the fabricator hero tree: a FabricatorNode entry plus sorted parent and child links,
 * the screen positions it is drawn at, its particles and a hover animation. update() runs once per
 * tick, easing the hover value and dropping finished particles. calculateHover() finds which
 * stored position lies under the mouse, and reset() clears those positions before a new layout.
 * drawNode() reads the current player's unlock state to pick colours. It then draws three nested
 * hexagons, any particles, the icon and a lock, and animates the lock breaking open for a selected
 * node being unlocked. The static drawing helpers are public and are also used by NodeBranch.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class Node implements Comparable<Node>, FabricatorColors
{
    /**
     * nullsFirst makes nodes whose entry has no suit sort before all suited nodes. Ties fall
     * through to the localized name in COMPARATOR.
     */
    public static final Comparator<Node> COMPARING_SUIT = Comparator.comparing(t -> t.entry.getSuit(), Comparator.nullsFirst(Hero::compareTo));
    public static final Comparator<Node> COMPARING_NAME = Comparator.comparing(t -> t.entry.getLocalizedName());
    private static final Comparator<Node> COMPARATOR = COMPARING_SUIT.thenComparing(COMPARING_NAME);

    public static final float SIZE = 24;
    /**
     * This is SIZE / cos 30°, about 24 × 1.1547. With it, a pointy-top regular hexagon has a flat
     * width of SIZE and a tip-to-tip height of HEIGHT.
     */
    public static final float HEIGHT = 27.712812F;

    /**
     * Scale per colour layer: the outer ring at full size, then 0.9 and 0.8. drawBackground
     * indexes this by colour index, so colour arrays must have at most three entries.
     */
    protected static final float[] SCALES = {1, 0.9f, 0.8f};

    public final List<Node> parents = new ArrayList<>();
    public final List<Node> children = new ArrayList<>();

    /**
     * A node can be laid out in several places. hoverIndex is an index into this list.
     */
    public final List<Point2f> positions = new ArrayList<>();
    public final List<GuiParticle> particles = new ArrayList<>();
    public final FabricatorNode entry;

    protected boolean isHovering;
    protected float hover, prevHover;
    protected int hoverIndex = -1;
    /**
     * Set by a hovering NodeBranch. drawNode then tints this node using the branch's hover timer,
     * so the tint fades as the branch's own hover value decays.
     */
    public Node highlightedBy;

    public Node(FabricatorNode node)
    {
        entry = node;
    }

    public void reset()
    {
        positions.clear();
    }

    public void addChild(Node child)
    {
        child.parents.add(this);
        // Both lists are re-sorted after each insert with natural ordering (compareTo), which
        // keeps them in suit-then-name order.
        child.parents.sort(null);

        children.add(child);
        children.sort(null);
    }

    public boolean canInteractWith()
    {
        return true;
    }

    public int getParentTreeWidth()
    {
        // Counts root ancestors per path, so an ancestor reachable twice is counted twice. For
        // example, two parents that are both roots give 2.
        return parents.isEmpty() ? 1 : parents.stream().mapToInt(Node::getParentTreeWidth).sum();
    }

    /**
     * The map memoizes each visited node's width together with the revisited parents found under
     * it. A node reached a second time is added to the caller's clipped list and contributes 0. If
     * any parent was clipped, one extra column is reserved. For example, with parent A already
     * visited and parent B a new root: A gives 0 and is clipped, B gives 1, so the total is 1 + 1
     * = 2.
     */
    public int getParentTreeWidth(Map<Node, Pair<Integer, List<Node>>> width, List<Node> clipped)
    {
        if (width.containsKey(this))
        {
            clipped.add(this);
            return 0;
        }

        if (parents.isEmpty())
        {
            width.put(this, Pair.of(1, Collections.EMPTY_LIST));
            return 1;
        }

        List<Node> list = new ArrayList<>();
        int i = parents.stream().mapToInt(t -> t.getParentTreeWidth(width, list)).sum();

        width.put(this, Pair.of(i = !list.isEmpty() ? i + 1 : i, list));
        return i;
    }

    /**
     * Walks all ancestors depth-first, visiting each parent before that parent's own ancestors. An
     * ancestor reachable by several paths is passed to the consumer once per path.
     */
    public void forEachGrandparent(Consumer<Node> c)
    {
        for (Node parent : parents)
        {
            c.accept(parent);
            parent.forEachGrandparent(c);
        }
    }

    public void update()
    {
        prevHover = hover;
        // Moves 40% of the remaining gap each tick, for example 0 → 0.4 → 0.64 → 0.784 while
        // hovered.
        hover += ((isHovering ? 1 : 0) - hover) / 2.5f;

        particles.removeIf(GuiParticle::update);
    }

    protected int getHoverColor(int normal, int hovered)
    {
        return SHRenderHelper.blend(normal, hovered, SHRenderHelper.interpolate(hover, prevHover));
    }

    public int hoverIndex()
    {
        return hoverIndex;
    }

    public boolean calculateHover(float mouseX, float mouseY)
    {
        // The hit box is a half-open SIZE × HEIGHT rectangle centred on each position. The first
        // match wins, and the index stays -1 when nothing matches.
        hoverIndex = -1;

        for (int i = 0; i < positions.size(); i++)
        {
            Point2f p = positions.get(i);

            if (mouseX >= p.x - SIZE / 2 && mouseX < p.x + SIZE / 2 && mouseY >= p.y - HEIGHT / 2 && mouseY < p.y + HEIGHT / 2)
            {
                hoverIndex = i;
                return true;
            }
        }
        return false;
    }

    public float getHoverTimer()
    {
        return SHRenderHelper.interpolate(hover, prevHover);
    }

    /**
     * As drawNode calls it, status 2 means unlocked, 1 means unlockable and anything else means
     * locked. Slot 0 is left for the caller, slot 1 is the middle ring and slot 2 is the inner
     * fill, which blends towards its hover colour. The unlockable ring pulses with
     * sin(ticks/20·π), giving a 40-tick cycle.
     */
    public int[] getNodeColors(int status, float ticks)
    {
        int[] colors = new int[3];

        if (status == 2)
        {
            colors[1] = 0xADF3FF;
            colors[2] = getHoverColor(0x466B73, 0x6BA3AD);
        }
        else if (status == 1)
        {
            colors[1] = SHRenderHelper.blend(0xA1D69A, 0x477741, MathHelper.func_76126_a((float) (ticks / 20 * Math.PI)) / 2 + 0.5f);
            colors[2] = getHoverColor(0x333F31, 0x71896C);
        }
        else
        {
            colors[1] = 0x364447;
            colors[2] = getHoverColor(0x20282A, 0x516468);
        }

        return colors;
    }

    public void drawNode(GuiHeroTree parent, NodeTree tree, RenderItem itemRender, float zLevel, float nav, float ticks, float partialTicks, Minecraft mc, FontRenderer fontRenderer)
    {
        FabricatorData.NodeEntry e = this.entry.get(mc.field_71439_g);
        boolean unlockable = e.canUnlock(mc.field_71439_g);
        // Unlockable takes precedence over unlocked when choosing the status.
        int[] colors = getNodeColors(unlockable ? 1 : e.isUnlocked() ? 2 : 0, ticks);

        isHovering = this == tree.hovered();
        // A selected node gets an outer ring that pulses between white and grey every 20 ticks.
        // Any other node gets colour 0, which draws as an opaque black ring.
        colors[0] = this == parent.sidebar.selected() ? SHRenderHelper.blend(0xFFFFFFFF, 0x919191, MathHelper.func_76126_a((float) (ticks / 10 * Math.PI)) / 2 + 0.5f) : 0;

        float hover = getHoverTimer();

        if (highlightedBy != null)
        {
            float highlight = highlightedBy.getHoverTimer();
            colors[1] = SHRenderHelper.blend(colors[1], 0xF6E287, highlight);
            colors[2] = SHRenderHelper.blend(colors[2], 0x635C3E, highlight);
            // While a hovering branch highlights this node, the node also grows as if hovered
            // itself.
            hover = Math.max(hover, highlight);
        }

        // Grows up to 15% when fully hovered.
        float s = 1 + 0.15f * hover;

        for (Point2f p : positions)
        {
            float unlockProgress = 0;
            float fade = 0;
            int[] altColors = null;

            // Only the selected, unlockable node animates, and only while the unlock timer is
            // positive. Fading starts after a progress of 0.333, since (p − 0.333) × 1.5 reaches
            // about 1 at p = 1. The curve input for the unlock progress reaches 1 at p = 0.5.
            if (unlockable && this == parent.sidebar.selected() && (unlockProgress = parent.getUnlockTimer()) > 0)
            {
                altColors = getNodeColors(2, ticks);
                s -= MathHelper.func_76126_a((float) (Math.PI * unlockProgress)) * 0.1f;
                fade = FiskMath.curve(Math.max(unlockProgress - 0.333f, 0) * 1.5f);
                unlockProgress = FiskMath.curve(Math.min(unlockProgress * 2, 1));
            }

            GL11.glPushMatrix();
            // Depth offsets keep the focused node and enlarged nodes in front of their neighbours.
            // A hovered node is lifted 200 × nav and a node enlarged only by highlight or
            // animation 100 × nav.
            GL11.glTranslatef(p.x * nav, p.y * nav, (this == tree.focused() ? 100 : 0) + (s > 1 ? isHovering ? 200 : 100 : 0) * nav);

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // The near-zero alpha threshold lets faint particle and fade pixels render. The
            // threshold is put back to 0.1 before the matrix is popped.
            GL11.glAlphaFunc(GL11.GL_GREATER, 1f / 255);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

            GL11.glShadeModel(GL11.GL_SMOOTH);
            {
                if (s != 1.0F)
                {
                    GL11.glScalef(s, s, s);
                }

                drawBackground(colors, altColors, unlockProgress, fade, zLevel);

                for (GuiParticle gp : particles)
                {
                    float t = gp.getTimer(partialTicks);
                    int alpha1 = Math.round(0x7F * MathHelper.func_76126_a((float) (Math.PI * t)));
                    int alpha2 = 0;
                    // Each particle is an expanding hexagon that reaches 1.5× size. Its rim alpha
                    // rises and falls with sin(π·t) up to 0x7F, and its centre alpha of 0 makes it
                    // look like a ring.
                    drawHexagon(t * 1.5f, zLevel, 0xADF3FF, 0xADF3FF, alpha1, alpha2);
                }
            }
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);

            // Raising z by 300 × nav draws the icon and lock above the hexagon layers.
            GL11.glTranslatef(0, 0, 300 * nav);
            drawForeground(parent, itemRender, entry, unlockable || e.isUnlocked(), zLevel, mc, fontRenderer);

            if (!e.isUnlocked())
            {
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                mc.func_110434_K().func_110577_a(HudElement.WIDGETS);

                // During unlock the lock splits into two sprite pieces that slide apart and rotate
                // in opposite directions. Both fade with 1 − p².
                if (unlockProgress > 0)
                {
                    GL11.glColor4f(1, 1, 1, 1 - (unlockProgress * unlockProgress));

                    {
                        GL11.glPushMatrix();
                        GL11.glTranslatef(5 + (unlockProgress * 8), 4 - (unlockProgress * 4), 0);
                        GL11.glRotatef(65 * unlockProgress, 0, 0, 1);
                        parent.func_73729_b(0, 0, 36, 42, 7, 3);
                        GL11.glPopMatrix();
                    }

                    {
                        GL11.glPushMatrix();
                        GL11.glTranslatef(5 + (unlockProgress * 2), 7 + (unlockProgress * 4), 0);
                        GL11.glRotatef(-20 * unlockProgress, 0, 0, 1);
                        parent.func_73729_b(0, 0, 36, 45, 7, 4);
                        GL11.glPopMatrix();
                    }
                }
                else
                {
                    parent.func_73729_b(5, 4, 36, 42, 7, 7);
                }
            }

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
            GL11.glPopMatrix();
        }
    }

    /**
     * Uses the icon's item stack first, then a 16 × 16 textured quad centred on the origin, then
     * centred text. Nodes that are not shown are dimmed, to half brightness for items and to
     * 0x808080 for textures and text.
     */
    public static void drawForeground(Gui parent, RenderItem itemRender, FabricatorNode entry, boolean shown, float zLevel, Minecraft mc, FontRenderer fontRenderer)
    {
        if (entry.getIcon() != null)
        {
            ItemStack stack = entry.getIcon().stack;

            if (stack != null)
            {
                // The item's property is copied into the renderer flag, and the dimming colour is
                // applied only when it is false. The flag is set back to true after rendering.
                if (!(itemRender.field_77024_a = stack.func_77973_b().func_77623_v()))
                {
                    float brightness = shown ? 1.0F : 0.5F;
                    GL11.glColor4f(brightness, brightness, brightness, 1.0F);
                }

                SHRenderHelper.setupRenderItemIntoGUI();
                itemRender.func_77015_a(fontRenderer, mc.func_110434_K(), stack, -8, -8);
                itemRender.field_77024_a = true;
                SHRenderHelper.finishRenderItemIntoGUI();
            }
            else
            {
                Tessellator tessellator = Tessellator.field_78398_a;
                int c = shown ? -1 : 0x808080;

                if (entry.getIcon().texture != null)
                {
                    mc.func_110434_K().func_110577_a(entry.getIcon().texture);
                    tessellator.func_78382_b();
                    tessellator.func_78378_d(c);
                    tessellator.func_78374_a(-8, 8, zLevel, 0, 1);
                    tessellator.func_78374_a(8, 8, zLevel, 1, 1);
                    tessellator.func_78374_a(8, -8, zLevel, 1, 0);
                    tessellator.func_78374_a(-8, -8, zLevel, 0, 0);
                    tessellator.func_78381_a();
                }
                else if (entry.getIcon().text != null)
                {
                    parent.func_73732_a(fontRenderer, entry.getIcon().text, 0, -4, c);
                }
            }
            // The colour reset and blend re-enable happen only when the entry has an icon.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glEnable(GL11.GL_BLEND);
        }
    }

    public static void drawBackground(int[] colors, float zLevel)
    {
        drawBackground(colors, null, 0, 0, zLevel);
    }

    /**
     * Draws layer i with colors[i] at SCALES[i]. When altColors is given, layers 1 and 2 get a
     * second pass in altColors, scaled by unlockProgress and faded by fade, so the unlocked
     * colours grow out from the centre over the old ones.
     */
    public static void drawBackground(int[] colors, int[] altColors, float unlockProgress, float fade, float zLevel)
    {
        for (int i = 0; i < colors.length; i++)
        {
            float scale = SCALES[i];

            for (int j = 0; j < (i != 0 && altColors != null ? 2 : 1); j++)
            {
                int c1 = (j == 0 ? colors : altColors)[i];
                int alpha1 = 0xFF;

                if (j > 0)
                {
                    // The int compound assignment truncates, for example 255 × 0.5 gives 127.
                    alpha1 *= fade;
                    scale *= unlockProgress;
                }

                // Under smooth shading the centre vertex uses the edge colour darkened 33% towards
                // black, which gives each layer a radial gradient.
                drawHexagon(scale, zLevel, c1, SHRenderHelper.blend(c1, 0, 0.33f), alpha1, 0xFF);
            }
        }
    }

    /**
     * Emits six triangles, going clockwise from the top tip, that all share the centre vertex. Rim
     * vertices use c1 with alpha a1 and the centre uses c2 with alpha a2.
     */
    public static void drawHexagon(float scale, float z, int c1, int c2, int a1, int a2)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        tessellator.func_78371_b(GL11.GL_TRIANGLES);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(0, -HEIGHT / 2 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(SIZE / 2 * scale, -HEIGHT / 4 * scale, z);
        tessellator.func_78377_a(SIZE / 2 * scale, -HEIGHT / 4 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(SIZE / 2 * scale, HEIGHT / 4 * scale, z);
        tessellator.func_78377_a(SIZE / 2 * scale, HEIGHT / 4 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(0, HEIGHT / 2 * scale, z);
        tessellator.func_78377_a(0, HEIGHT / 2 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(-SIZE / 2 * scale, HEIGHT / 4 * scale, z);
        tessellator.func_78377_a(-SIZE / 2 * scale, HEIGHT / 4 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(-SIZE / 2 * scale, -HEIGHT / 4 * scale, z);
        tessellator.func_78377_a(-SIZE / 2 * scale, -HEIGHT / 4 * scale, z);
        tessellator.func_78384_a(c2, a2);
        tessellator.func_78377_a(0, 0, z);
        tessellator.func_78384_a(c1, a1);
        tessellator.func_78377_a(0, -HEIGHT / 2 * scale, z);
        tessellator.func_78381_a();
    }

    @Override
    public int compareTo(Node o)
    {
        return COMPARATOR.compare(this, o);
    }
}
