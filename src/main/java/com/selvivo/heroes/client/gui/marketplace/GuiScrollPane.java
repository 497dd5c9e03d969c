/*
 * Wraps a GuiPane in a clipped, scrollable viewport with eased scrolling, mouse-wheel input and a
 * draggable scrollbar. update moves scrollDistance a quarter of the way toward
 * targetScrollDistance each tick. drawScreen reads the mouse, clamps the offsets, draws the pane
 * shifted by the current offset and then draws edge shading and the scrollbar. initialMouseClickY
 * tracks the drag: -1 means idle, -2 means a press that began outside the pane, and a value of 0
 * or more is the last mouse y during a drag.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiScrollPane<T extends GuiPane> extends Gui
{
    protected final Minecraft mc = Minecraft.func_71410_x();

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public final T pane;

    /**
     * Content pixels moved per pixel of mouse drag. It is set negative when the press lands on the
     * scrollbar and 0 otherwise, so dragging the content itself does not scroll.
     */
    protected float scrollFactor;
    protected float scrollDistance;
    protected float prevScrollDistance;

    protected float targetScrollDistance;
    protected float initialMouseClickY = -2.0F;
    protected int headerHeight = 0;

    public GuiScrollPane(T pane, int x, int y, int width, int height)
    {
        this.pane = pane;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void update()
    {
        pane.update();

        prevScrollDistance = scrollDistance;
        // Eases a quarter of the remaining gap per tick. For example, a target of 100 from 0 gives
        // 25, then 43.75, then about 57.8.
        scrollDistance += (targetScrollDistance - scrollDistance) / 4F;
    }

    public int getContentHeight()
    {
        // The floor at height - 4 keeps the scroll range at 0 or more when the content is shorter
        // than the viewport.
        return Math.max(pane.getContentHeight() + headerHeight + 4, height - 4);
    }

    private void applyScrollLimits()
    {
        // Largest allowed offset: content height minus the inner viewport height.
        int i = getContentHeight() - (height - 4);

        if (i < 0)
        {
            i /= 2;
        }

        // All three offsets are clamped so the eased and previous values cannot drift past the
        // ends.
        scrollDistance = MathHelper.func_76131_a(scrollDistance, 0.0f, i);
        prevScrollDistance = MathHelper.func_76131_a(prevScrollDistance, 0.0f, i);
        targetScrollDistance = MathHelper.func_76131_a(targetScrollDistance, 0.0f, i);
    }

    public void resetScroll()
    {
        targetScrollDistance = 0;
        prevScrollDistance = 0;
        scrollDistance = 0;
    }

    public void onMouseClicked(int mouseX, int mouseY, int button)
    {
        pane.onMouseClicked(mouseX, mouseY, button);
    }

    protected void drawBackground(int right, int bottom, float scroll)
    {
        // A translucent gradient is drawn when a world is loaded, otherwise the tiled dirt
        // background.
        if (mc.field_71441_e != null)
        {
            drawGradientBackground(right, bottom);
        }
        else
        {
            drawDirtBackground(right, bottom, scroll);
        }
    }

    protected void drawGradientBackground(int right, int bottom)
    {
        func_73733_a(x, y, right, bottom, -1072689136, -804253680);
    }

    protected void drawDirtBackground(int right, int bottom, float scroll)
    {
        // The texture repeats every 32 px. Shifting v by scroll makes the dirt move with the
        // content, and the 0x303030 vertex colour darkens it.
        float f2 = 32.0F;
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);
        mc.func_110434_K().func_110577_a(Gui.field_110325_k);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78378_d(3158064);
        tessellator.func_78374_a(x, bottom, 0, x / f2, (bottom + scroll) / f2);
        tessellator.func_78374_a(right, bottom, 0, right / f2, (bottom + scroll) / f2);
        tessellator.func_78374_a(right, y, 0, right / f2, (y + scroll) / f2);
        tessellator.func_78374_a(x, y, 0, x / f2, (y + scroll) / f2);
        tessellator.func_78381_a();
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        // Scissoring clips the pane and its shading to the viewport rectangle.
        SHRenderHelper.startGlScissor(x, y, width, height);

        int right = x + width;
        int bottom = y + height;
        int scrollBarXStart = right - 6;
        int scrollBarXEnd = scrollBarXStart + 6;
        int boxRight = scrollBarXStart - 1;

        int contentHeight = getContentHeight();
        int slotHeight = 40;
        float scrollSpeed = 30;

        if (contentHeight <= height)
        {
            boxRight = right - 1;
        }

        // With no button held, any drag ends and the wheel is read only while the mouse is over
        // the pane. Each wheel event moves the target 20 px, and wheel-up scrolls toward the top.
        if (!Mouse.isButtonDown(0))
        {
            initialMouseClickY = -1.0F;

            if (mouseX >= x && mouseX <= right && mouseY >= y && mouseY <= bottom)
            {
                int wheel = Mouse.getDWheel();

                if (wheel != 0)
                {
                    if (wheel > 0)
                    {
                        wheel = -1;
                    }
                    else
                    {
                        wheel = 1;
                    }

                    targetScrollDistance += (wheel * slotHeight / 2);
                }
            }
        }
        else if (initialMouseClickY == -1.0F)
        {
            if (mouseY >= y && mouseY <= bottom)
            {
                if (mouseX >= scrollBarXStart && mouseX <= scrollBarXEnd)
                {
                    scrollFactor = -1.0F;
                    // Scroll range and thumb height, worked the same way as the drawn scrollbar.
                    // For example, height 200 with content 400 gives range 204 and thumb 100, so
                    // the factor is -1 / (100 / 204) = -2.04 and a 10 px drag moves the target
                    // 20.4 px.
                    int i = getContentHeight() - (bottom - y - 4);

                    if (i < 1)
                    {
                        i = 1;
                    }

                    int j = (int) (((float) ((bottom - y) * (bottom - y))) / getContentHeight());

                    if (j < 32)
                    {
                        j = 32;
                    }

                    if (j > bottom - y - 8)
                    {
                        j = bottom - y - 8;
                    }

                    scrollFactor /= (float) (bottom - y - j) / (float) i;
                }
                else
                {
                    scrollFactor = 0.0F;
                }

                initialMouseClickY = mouseY;
            }
            else
            {
                // A press that began outside the pane is marked -2 so it cannot drag until the
                // button is released.
                initialMouseClickY = -2.0F;
            }
        }
        else if (initialMouseClickY >= 0.0F)
        {
            // Applies the mouse motion since the last frame, then records the new y for the next
            // frame.
            targetScrollDistance -= (mouseY - initialMouseClickY) * scrollFactor;
            initialMouseClickY = mouseY;
        }

        applyScrollLimits();
        Tessellator tessellator = Tessellator.field_78398_a;

        float scroll = SHRenderHelper.interpolate(scrollDistance, prevScrollDistance);
        drawBackground(right, bottom, scroll);

        // The pane is placed using the whole-pixel offset, and the translate below adds the
        // fractional rest, so the total shift equals the interpolated scroll.
        int i = y + 4 - (int)scrollDistance;
        int boxTop = i + headerHeight;
        final int k = slotHeight - 4;
        float f = boxTop + (int) scrollDistance - scroll;

        GL11.glPushMatrix();
        GL11.glTranslatef(0, (int) scrollDistance - scroll, 0);
        int boxLeft = x + (width - pane.width) / 2;

        // Outside the viewport the pane gets off-screen coordinates so it shows no hover.
        if (mouseX >= x && mouseX < right && mouseY >= y && mouseY < bottom)
        {
            pane.drawScreen(boxLeft, boxTop, mouseX, mouseY, partialTicks);
        }
        else
        {
            pane.drawScreen(boxLeft, boxTop, Integer.MIN_VALUE, Integer.MIN_VALUE, partialTicks);
        }

        GL11.glPopMatrix();

        // Two 4 px strips shade the top and bottom edges, running from alpha 63 at the edge to 0
        // on the inner side.
        byte b0 = 4;
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        tessellator.func_78382_b();
        tessellator.func_78384_a(0, 0);
        tessellator.func_78374_a(x, y + b0, 0, 0, 1D);
        tessellator.func_78374_a(right, y + b0, 0, 1D, 1D);
        tessellator.func_78384_a(0, 63);
        tessellator.func_78374_a(right, y, 0, 1D, 0);
        tessellator.func_78374_a(x, y, 0, 0, 0);
        tessellator.func_78381_a();

        tessellator.func_78382_b();
        tessellator.func_78384_a(0, 63);
        tessellator.func_78374_a(x, bottom, 0, 0, 1D);
        tessellator.func_78374_a(right, bottom, 0, 1D, 1D);
        tessellator.func_78384_a(0, 0);
        tessellator.func_78374_a(right, bottom - b0, 0, 1D, 0);
        tessellator.func_78374_a(x, bottom - b0, 0, 0, 0);
        tessellator.func_78381_a();

        // The scrollbar is drawn only when the content overflows the viewport.
        int l = contentHeight - (bottom - y - 4);

        if (l > 0)
        {
            // The thumb height is proportional to the visible share of the content, clamped to
            // between 32 px and the track minus 8.
            int k1 = (bottom - y) * (bottom - y) / contentHeight;

            if (k1 < 32)
            {
                k1 = 32;
            }

            if (k1 > bottom - y - 8)
            {
                k1 = bottom - y - 8;
            }

            // Maps the offset onto the track. For example, scroll 102 of range 204 with a 100 px
            // thumb on a 200 px track puts the thumb 50 px below the top.
            float f1 = scroll * (bottom - y - k1) / l + y;

            if (f1 < y)
            {
                f1 = y;
            }

            tessellator.func_78382_b();
            tessellator.func_78384_a(0, 255);
            tessellator.func_78374_a(scrollBarXStart, bottom, 0, 0, 1D);
            tessellator.func_78374_a(scrollBarXEnd, bottom, 0, 1D, 1D);
            tessellator.func_78374_a(scrollBarXEnd, y, 0, 1D, 0);
            tessellator.func_78374_a(scrollBarXStart, y, 0, 0, 0);
            tessellator.func_78381_a();
            tessellator.func_78382_b();
            tessellator.func_78384_a(8421504, 255);
            tessellator.func_78374_a(scrollBarXStart, f1 + k1, 0, 0, 1D);
            tessellator.func_78374_a(scrollBarXEnd, f1 + k1, 0, 1D, 1D);
            tessellator.func_78374_a(scrollBarXEnd, f1, 0, 1D, 0);
            tessellator.func_78374_a(scrollBarXStart, f1, 0, 0, 0);
            tessellator.func_78381_a();
            tessellator.func_78382_b();
            // A light inner quad one pixel smaller leaves the grey edge visible on the right and
            // bottom of the thumb.
            tessellator.func_78384_a(12632256, 255);
            tessellator.func_78374_a(scrollBarXStart, f1 + k1 - 1, 0, 0, 1D);
            tessellator.func_78374_a(scrollBarXEnd - 1, f1 + k1 - 1, 0, 1D, 1D);
            tessellator.func_78374_a(scrollBarXEnd - 1, f1, 0, 1D, 0);
            tessellator.func_78374_a(scrollBarXStart, f1, 0, 0, 0);
            tessellator.func_78381_a();
        }

        // Restores the GL state changed above so later GUI drawing is unaffected.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);

        SHRenderHelper.endGlScissor();
    }
}
