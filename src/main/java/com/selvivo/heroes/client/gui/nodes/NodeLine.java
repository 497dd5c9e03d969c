/*
 * Draws a connection from a parent node to a child node as a line between p1 and p2, with a small
 * arrowhead near p1. The colour follows the child's unlock state for the current player: light
 * blue once unlocked, a pulsing green when unlockable (offset 7 ticks from the node pulse), and
 * dark otherwise.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.util.SHRenderHelper;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public class NodeLine implements FabricatorColors
{
    public final Node parent;
    public final Node child;
    public final Point2f p1;
    public final Point2f p2;

    public NodeLine(Node parent, Node child, Point2f p1, Point2f p2)
    {
        this.parent = parent;
        this.child = child;
        this.p1 = p1;
        this.p2 = p2;
    }

    public void drawLine(float zLevel, float nav, float ticks, Minecraft mc)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        FabricatorData.NodeEntry e = child.entry.get(mc.field_71439_g);
        int color = 0x364447;

        if (e.isUnlocked())
        {
            color = 0x73B0BC;
        }
        else if (e.canUnlock(mc.field_71439_g))
        {
            color = SHRenderHelper.blend(0xA1D69A, 0x477741, MathHelper.func_76126_a((float) ((ticks + 7) / 20 * Math.PI)) / 2 + 0.5f);
        }

        // The arguments are swapped from the usual atan2(y, x), so sa and ca are the x and y parts
        // of the unit direction from p1 to p2. sa2 and ca2 form a perpendicular half-unit.
        double a = Math.atan2(p2.x - p1.x, p2.y - p1.y);
        float sa = (float) Math.sin(a);
        float ca = (float) Math.cos(a);
        float sa2 = (float) Math.sin(a + Math.PI / 2) * 0.5f;
        float ca2 = (float) Math.cos(a + Math.PI / 2) * 0.5f;

        float p = (float) 0.375D;
        float f = 5;

        // Arrow head sits half a node height past the start point
        Point2f p30 = new Point2f(p1.x + sa * Node.HEIGHT * 0.5f, p1.y + ca * Node.HEIGHT * 0.5f);
        // The arrow base lies 5 units further along the line and 2.5 units to each side, so the
        // tip at p30 points back towards p1. For p2 straight below p1, the tip is at p1.y + 13.86
        // and the base corners at x ± 2.5, y + 18.86.
        Point2f p31 = new Point2f(p30.x + (sa + sa2) * f, p30.y + (ca + ca2) * f);
        Point2f p32 = new Point2f(p30.x + (sa - sa2) * f, p30.y + (ca - ca2) * f);

        // Texturing is off so the untextured line and arrow come out in their flat colour. It is
        // switched back on afterwards for later drawing.
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        tessellator.func_78371_b(GL11.GL_LINE_STRIP);
        tessellator.func_78378_d(color);
        tessellator.func_78377_a(p1.x * nav, p1.y * nav, zLevel);
        tessellator.func_78377_a(p2.x * nav, p2.y * nav, zLevel);
        tessellator.func_78381_a();

        tessellator.func_78371_b(GL11.GL_TRIANGLES);
        tessellator.func_78378_d(color);
        tessellator.func_78377_a(p32.x * nav, p32.y * nav, zLevel);
        tessellator.func_78377_a(p31.x * nav, p31.y * nav, zLevel);
        tessellator.func_78377_a(p30.x * nav, p30.y * nav, zLevel);
        tessellator.func_78381_a();

        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
