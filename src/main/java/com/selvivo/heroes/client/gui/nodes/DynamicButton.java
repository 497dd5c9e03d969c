/*
 * Tracks a smoothed hover value for one rectangle and provides static helpers that draw
 * alpha-gradient triangles with the Tessellator. An owner sets bounds, calls checkHoverState with
 * the mouse position and update once per tick, then reads getHoverTimer to scale the alpha it
 * passes to renderButton. Calls to the draw helpers belong between setupRender and finishRender,
 * which switch texturing off and blending and smooth shading on.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.geom.Rectangle2D;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

public class DynamicButton
{
    public final Rectangle2D.Float bounds = new Rectangle2D.Float();
    public boolean isHovering;

    public float hover;
    public float prevHover;

    public void update()
    {
        prevHover = hover;
        // Moves a quarter of the remaining gap toward 1 while hovering and toward 0 otherwise, so
        // from 0 it goes 0.25, 0.4375, 0.578 and never quite reaches the target.
        hover += ((isHovering ? 1 : 0) - hover) / 4F;
    }

    public float getHoverTimer()
    {
        return SHRenderHelper.interpolate(hover, prevHover);
    }

    public void checkHoverState(int mouseX, int mouseY)
    {
        // Rectangle2D.contains is half-open, so a point on the right or bottom edge, or in a
        // zero-size rectangle, does not count.
        isHovering = bounds.contains(mouseX, mouseY);
    }

    public static void renderButton(float x, float y, float w, float h, float zLevel, int side, int color1, int color2, int alpha1, int alpha2, float timer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        float maxX = x + w;
        float maxY = y + h;

        // Side 0 fans from the bottom centre to the bottom corners and the top centre, giving an
        // upward triangle whose apex has zero alpha. Side 1 points down, with zero alpha at the
        // bottom centre. Any other side draws nothing. Alphas are multiplied by timer, so 128 at
        // timer 0.5 gives 64.
        if (side == 0)
        {
            tessellator.func_78371_b(GL11.GL_TRIANGLE_FAN);
            tessellator.func_78384_a(color1, (int) (alpha1 * timer));
            tessellator.func_78377_a((x + maxX) / 2F, maxY, zLevel);
            tessellator.func_78384_a(color2, (int) (alpha2 * timer));
            tessellator.func_78377_a(maxX, maxY, zLevel);
            tessellator.func_78384_a(color2, 0);
            tessellator.func_78377_a((x + maxX) / 2F, y, zLevel);
            tessellator.func_78384_a(color2, (int) (alpha2 * timer));
            tessellator.func_78377_a(x, maxY, zLevel);
            tessellator.func_78381_a();
        }
        else if (side == 1)
        {
            tessellator.func_78371_b(GL11.GL_TRIANGLE_FAN);
            tessellator.func_78384_a(color1, 0);
            tessellator.func_78377_a((x + maxX) / 2F, maxY, zLevel);
            tessellator.func_78384_a(color2, (int) (alpha2 * timer));
            tessellator.func_78377_a(maxX, y, zLevel);
            tessellator.func_78384_a(color1, (int) (alpha1 * timer));
            tessellator.func_78377_a((x + maxX) / 2F, y, zLevel);
            tessellator.func_78384_a(color2, (int) (alpha2 * timer));
            tessellator.func_78377_a(x, y, zLevel);
            tessellator.func_78381_a();
        }
    }

    public static void renderButton(float x, float y, float w, float h, float zLevel, int side, int color, float timer)
    {
        // With alpha2 at 0, only the middle of the wide edge keeps alpha: the bottom for side 0
        // and the top for side 1.
        renderButton(x, y, w, h, zLevel, side, color, color, 128, 0, timer);
    }

    public static void renderArrow(float size, float zLevel, int color1, int color2, int alpha1, int alpha2)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        // Draws around the current origin, with the tip at (0, -size) and the base at (±size,
        // size/2), so callers translate first.
        tessellator.func_78371_b(GL11.GL_TRIANGLE_FAN);
        tessellator.func_78384_a(color1, alpha1);
        tessellator.func_78377_a(0, (double)-size, zLevel);
        tessellator.func_78384_a(color2, alpha2);
        tessellator.func_78377_a(-size, size / 2F, zLevel);
        tessellator.func_78377_a(size, size / 2F, zLevel);
        tessellator.func_78381_a();
    }

    public static void renderArrow(int color, float zLevel)
    {
        renderArrow(5, zLevel, color, color, 0, 128);
    }

    public static void setupRender()
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
        // Smooth shading lets the per-vertex alphas blend across each triangle.
        GL11.glShadeModel(GL11.GL_SMOOTH);
    }

    public static void finishRender()
    {
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
