/*
 * Represents the nodes that getParentTreeWidth clipped as repeats, drawn as a single
 * non-interactive "..." node labelled with their count. Its state sums up all of them: unlocked
 * only when every one is unlocked, and unlockable when any locked one can be unlocked. While
 * hovered, it marks each clipped node through highlightedBy so that node draws tinted.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.NodeIcon;
import com.selvivo.heroes.common.fabricator.PriceType;
import com.google.common.collect.LinkedListMultimap;

import java.util.Collections;
import java.util.List;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.util.ChatComponentTranslation;

import org.lwjgl.opengl.GL11;

public class NodeBranch extends Node
{
    private final List<Node> clipped;

    public NodeBranch(List<Node> list)
    {
        // The synthetic entry carries the clipped count for its translated label.
        super(new Impl(list.size()));
        clipped = list;
    }

    @Override
    public boolean canInteractWith()
    {
        return false;
    }

    @Override
    public void drawNode(GuiHeroTree parent, NodeTree tree, RenderItem itemRender, float zLevel, float nav, float ticks, float partialTicks, Minecraft mc, FontRenderer fontRenderer)
    {
        // With an empty list the branch counts as unlocked.
        boolean unlocked = true;
        boolean unlockable = false;

        isHovering = this == tree.hovered();

        for (Node node : clipped)
        {
            FabricatorData.NodeEntry e = node.entry.get(mc.field_71439_g);

            if (!e.isUnlocked())
            {
                unlocked = false;

                if (!unlockable && e.canUnlock(mc.field_71439_g))
                {
                    unlockable = true;
                }
            }

            if (isHovering)
            {
                // highlightedBy is only set here, never cleared. The tint still fades because Node
                // reads this branch's decaying hover timer.
                node.highlightedBy = this;
            }
        }

        int[] colors = getNodeColors(unlockable ? 1 : unlocked ? 2 : 0, ticks);
        float s = 1 + 0.15f * getHoverTimer();

        for (Point2f p : positions)
        {
            GL11.glPushMatrix();
            GL11.glTranslatef(p.x * nav, p.y * nav, (this == tree.focused() ? 100 : 0) + (s > 1 ? isHovering ? 200 : 100 : 0) * nav);

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glAlphaFunc(GL11.GL_GREATER, 1f / 255);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

            GL11.glShadeModel(GL11.GL_SMOOTH);
            {
                if (s != 1.0F)
                {
                    GL11.glScalef(s, s, s);
                }

                // Unlike Node, there is no unlock animation, particle drawing or selection ring,
                // since colors[0] stays 0.
                drawBackground(colors, zLevel);
            }
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);

            GL11.glTranslatef(0, 0, 300 * nav);
            drawForeground(parent, itemRender, entry, unlockable || unlocked, zLevel, mc, fontRenderer);

            if (!unlocked)
            {
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                mc.func_110434_K().func_110577_a(HudElement.WIDGETS);

                parent.func_73729_b(5, 4, 36, 42, 7, 7);
            }

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
            GL11.glPopMatrix();
        }
    }

    @Override
    public int compareTo(Node o)
    {
        return -1;
    }

    private static class Impl extends FabricatorNode
    {
        public Impl(int count)
        {
            // Built with no suit, a "..." text icon and a zero price for every PriceType.
            super(null, new ChatComponentTranslation("gui.suit_database.branch", count), null, new NodeIcon(null, null, "..."), false, false, false, Collections.EMPTY_SET, LinkedListMultimap.create(), new int[PriceType.values().length]);
        }
    }
}
