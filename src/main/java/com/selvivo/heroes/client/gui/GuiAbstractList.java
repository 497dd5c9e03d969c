/*
 * Scrolling list screen built on GuiScrollingList that draws entries from a caller-supplied list
 * with smoothed scrolling. Scrolling uses three values. targetScrollDistance is set by the scroll
 * buttons, the mouse wheel or dragging the scrollbar. update() moves scrollDistance a quarter of
 * the way toward the target on each call, and prevScrollDistance keeps the previous value so
 * drawing can interpolate between the two. drawScreen does all mouse handling (hover, click,
 * double-click, wheel, drag), clamps the scroll, and then draws the background, optional header,
 * visible slots, fading edges and scrollbar, all clipped to the list rectangle. update must be
 * called regularly or the list never moves toward its target.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.client.GuiScrollingList;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public abstract class GuiAbstractList<T> extends GuiScrollingList
{
    protected final Minecraft mc;
    protected final int right;
    protected int scrollUpActionId;
    protected int scrollDownActionId;
    /**
     * Drag state: -1 means the button is up and a new press can start, -2 means the current press
     * is ignored until release, and any value of 0 or more is the Y position the drag started
     * from.
     */
    protected float initialMouseClickY;
    /**
     * Content pixels moved per pixel of mouse drag; 0 when the press began outside the scrollbar
     * column, so dragging over slots does not scroll.
     */
    protected float scrollFactor;
    protected float scrollDistance;
    protected float prevScrollDistance;
    protected float targetScrollDistance;
    /**
     * -1 means no slot is selected.
     */
    protected int selectedIndex;
    protected int hoveredIndex;
    /**
     * Time of the previous slot click in milliseconds, used to detect a double click.
     */
    protected long lastClickTime;
    protected boolean showSelectionBox;
    protected boolean hasHeader;
    /**
     * Extra pixels above the first slot; kept at 0 while the header is disabled.
     */
    protected int headerHeight;
    protected final List<T> entries;

    /**
     * right is derived once from left + listWidth, so it is not updated if those fields change
     * later.
     */
    private GuiAbstractList(Minecraft minecraft, List<T> list, int listWidth, int height, int top, int bottom, int left, int slotHeight)
    {
        super(minecraft, listWidth, height, top, bottom, left, slotHeight);

        initialMouseClickY = -2;
        selectedIndex = -1;
        hoveredIndex = -1;
        lastClickTime = 0L;
        showSelectionBox = true;
        hasHeader = false;

        right = listWidth + left;
        entries = list;

        mc = minecraft;
    }

    /**
     * Takes a top-left position and size and converts them to the parent's top/bottom/left form,
     * with bottom = y + listHeight.
     */
    public GuiAbstractList(List<T> list, int x, int y, int listWidth, int listHeight, int slotHeight)
    {
        this(Minecraft.func_71410_x(), list, listWidth, listHeight, y, y + listHeight, x, slotHeight);
    }

    public void func_27258_a(boolean enabled)
    {
        showSelectionBox = enabled;
    }

    /**
     * Disabling forces the offset to 0, so content height and hit tests stop reserving space for a
     * header.
     */
    protected void func_27259_a(boolean enabled, int offset)
    {
        hasHeader = enabled;
        headerHeight = offset;

        if (!enabled)
        {
            headerHeight = 0;
        }
    }

    protected int getSize()
    {
        return entries.size();
    }

    protected void drawBackground()
    {
    }

    /**
     * For example, 10 entries with slotHeight 20 and a 12-pixel header give 212.
     */
    protected int getContentHeight()
    {
        return getSize() * slotHeight + headerHeight;
    }

    /**
     * Maps a point to a slot index, allowing for the header, the scroll offset and 4 pixels of top
     * padding; the 7-pixel strip on the right is excluded. With top 40, header 0, scroll 30 and
     * mouseY 70, relY is 56, which is slot 2 at slotHeight 20. The relY < 0 test is needed because
     * integer division gives -5 / 20 = 0.
     */
    public int func_27256_c(int mouseX, int mouseY)
    {
        int minX = left + 1;
        int maxX = left + listWidth - 7;
        int relY = mouseY - top - headerHeight + (int)scrollDistance - 4;
        int index = relY / slotHeight;
        return mouseX < minX || mouseX > maxX || index < 0 || relY < 0 || index >= getSize() ? -1 : index;
    }

    /**
     * Only the two ids are kept; the button list is not touched.
     */
    public void registerScrollButtons(List list, int upId, int downId)
    {
        scrollUpActionId = upId;
        scrollDownActionId = downId;
    }

    /**
     * The visible height minus padding is bottom - top - 4. When the content is shorter, the
     * negative limit is halved and the clamp pins all three values to it, centring the content.
     * Example: visible 96, content 60, limit -36 / 2 = -18, so the content starts 18 pixels lower.
     */
    private void applyScrollLimits()
    {
        int maxScroll = getContentHeight() - (bottom - top - 4);

        if (maxScroll < 0)
        {
            maxScroll /= 2;
        }

        scrollDistance = Math.min(Math.max(scrollDistance, 0), maxScroll);
        prevScrollDistance = Math.min(Math.max(prevScrollDistance, 0), maxScroll);
        targetScrollDistance = Math.min(Math.max(targetScrollDistance, 0), maxScroll);
    }

    /**
     * Eases toward the target: from 0 toward 100 it goes 25, then 43.75, and so on. prev keeps the
     * last value for interpolation.
     */
    public void update()
    {
        prevScrollDistance = scrollDistance;
        scrollDistance += (targetScrollDistance - scrollDistance) / 4.0F;
    }

    /**
     * Acts only when the button's field_146124_l flag is set and its field_146127_k matches a
     * registered id. The step is integer maths, so slotHeight 20 moves 40 / 3 = 13 pixels. Setting
     * -2 cancels a drag that is in progress.
     */
    public void actionPerformed(GuiButton button)
    {
        if (button.field_146124_l)
        {
            if (button.field_146127_k == scrollUpActionId)
            {
                targetScrollDistance -= slotHeight * 2 / 3;
                initialMouseClickY = -2;
                applyScrollLimits();
            }
            else if (button.field_146127_k == scrollDownActionId)
            {
                targetScrollDistance += slotHeight * 2 / 3;
                initialMouseClickY = -2;
                applyScrollLimits();
            }
        }
    }

    /**
     * Draws the gradient when mc.field_71441_e is set and the tiled texture otherwise.
     */
    protected void drawSlotBackground(float scroll)
    {
        if (mc.field_71441_e != null)
        {
            drawGradientBackground();
        }
        else
        {
            drawDirtBackground(scroll);
        }
    }

    protected void drawGradientBackground()
    {
        drawGradientRect(left, top, right, bottom, -1072689136, -804253680);
    }

    /**
     * The texture repeats every 32 pixels, and its v coordinate is offset by the scroll so the
     * pattern moves with the entries; the 0x202020 vertex colour darkens it.
     */
    protected void drawDirtBackground(float scroll)
    {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_FOG);

        mc.func_110434_K().func_110577_a(Gui.field_110325_k);
        GL11.glColor4f(1, 1, 1, 1);

        float tileSize = 32;

        Tessellator tessellator = Tessellator.field_78398_a;

        tessellator.func_78382_b();
        tessellator.func_78378_d(0x202020);

        tessellator.func_78374_a(left, bottom, 0, left / tileSize, (bottom + scroll) / tileSize);
        tessellator.func_78374_a(right, bottom, 0, right / tileSize, (bottom + scroll) / tileSize);
        tessellator.func_78374_a(right, top, 0, right / tileSize, (top + scroll) / tileSize);
        tessellator.func_78374_a(left, top, 0, left / tileSize, (top + scroll) / tileSize);

        tessellator.func_78381_a();
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        // Every draw below is clipped to the list rectangle until endGlScissor at the end.
        SHRenderHelper.startGlScissor(left, top, listWidth, bottom - top);

        drawBackground();

        this.mouseX = mouseX;
        this.mouseY = mouseY;

        int listLength = getSize();

        int scrollBarXStart = left + listWidth - 6;
        int scrollBarXEnd = scrollBarXStart + 6;
        int boxLeft = left;
        int boxRight = scrollBarXStart - 1;

        // When everything fits, no scrollbar is drawn, so slots use the full width.
        if (getContentHeight() <= listHeight)
        {
            boxRight = right - 1;
        }

        if (mouseY >= top && mouseY <= bottom)
        {
            int hoverY = mouseY - top - headerHeight + (int)scrollDistance - 4;
            int hovered = hoverY / slotHeight;

            if (mouseX >= boxLeft && mouseX <= boxRight && hovered >= 0 && hoverY >= 0 && hovered < listLength)
            {
                hoveredIndex = hovered;
            }
            else
            {
                hoveredIndex = -1;
            }
        }
        else
        {
            hoveredIndex = -1;
        }

        if (!Mouse.isButtonDown(0))
        {
            initialMouseClickY = -1;

            // The wheel is read only while the button is up and the pointer is inside the list.
            // Wheeling up (a positive value) moves content up by half a slot, whatever the size of
            // the wheel delta.
            if (mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom)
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

                    targetScrollDistance += wheel * slotHeight / 2;
                }
            }
        }
        else if (initialMouseClickY == -1)
        {
            if (mouseY >= top && mouseY <= bottom)
            {
                int relativeMY = mouseY - top - headerHeight + (int)scrollDistance - 4;
                int index = relativeMY / slotHeight;

                if (mouseX >= boxLeft && mouseX <= boxRight && index >= 0 && relativeMY >= 0 && index < listLength)
                {
                    // A double click is a second click on the already selected slot within 250 ms.
                    boolean doubleClick = index == selectedIndex && System.currentTimeMillis() - lastClickTime < 250L;

                    elementClicked(index, doubleClick);
                    selectedIndex = index;
                    lastClickTime = System.currentTimeMillis();
                }

                if (mouseX >= scrollBarXStart && mouseX <= scrollBarXEnd)
                {
                    scrollFactor = -1;

                    // Clamped to at least 1 so the factor below never divides by zero or flips
                    // sign.
                    int scrollRange = getContentHeight() - (bottom - top - 4);

                    if (scrollRange < 1)
                    {
                        scrollRange = 1;
                    }

                    int thumbHeight = (int)((float)((bottom - top) * (bottom - top)) / getContentHeight());

                    if (thumbHeight < 32)
                    {
                        thumbHeight = 32;
                    }

                    if (thumbHeight > bottom - top - 8)
                    {
                        thumbHeight = bottom - top - 8;
                    }

                    // Example: visible 100, content 300, range 204, thumb 33 and track 67 give a
                    // factor of about -3.04, so dragging down 10 pixels adds about 30 to the
                    // target.
                    scrollFactor /= (float)(bottom - top - thumbHeight) / scrollRange;
                }
                else
                {
                    scrollFactor = 0;
                }

                initialMouseClickY = mouseY;
            }
            else
            {
                // A press that starts above or below the list is ignored until the button is
                // released.
                initialMouseClickY = -2;
            }
        }
        else if (initialMouseClickY >= 0)
        {
            // Moves the target by the drag since the last frame, then re-anchors so movement is
            // not counted twice.
            targetScrollDistance -= (mouseY - initialMouseClickY) * scrollFactor;
            initialMouseClickY = mouseY;
        }

        // Clamping on every frame keeps wheel and drag changes, and list size changes, within
        // range.
        applyScrollLimits();

        Tessellator tessellator = Tessellator.field_78398_a;
        float scroll = SHRenderHelper.interpolate(scrollDistance, prevScrollDistance);

        drawSlotBackground(scroll);

        int startY = top + 4 - (int)scrollDistance;

        if (hasHeader)
        {
            func_27260_a(boxRight, startY, tessellator);
        }

        for (int slotIndex = 0; slotIndex < listLength; slotIndex++)
        {
            int slotY = startY + slotIndex * slotHeight + headerHeight;
            int slotContentHeight = slotHeight - 4;
            // slotY uses the whole-pixel scroll while slotTop uses the interpolated one; the
            // translate below shifts drawSlot by the same difference, so subclasses draw at slotY
            // but appear at slotTop.
            float slotTop = slotY + (int)scrollDistance - scroll;

            // Slots lying fully outside the list are not drawn.
            if (slotTop <= bottom && slotTop + slotContentHeight >= top)
            {
                // The grey quad reaches 2 pixels past the slot and the black quad 1 pixel, leaving
                // a 1-pixel grey outline.
                if (showSelectionBox && isSelected(slotIndex))
                {
                    GL11.glColor4f(1, 1, 1, 1);
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    tessellator.func_78382_b();
                    tessellator.func_78378_d(0x808080);
                    tessellator.func_78374_a(boxLeft, slotTop + slotContentHeight + 2, 0, 0, 1);
                    tessellator.func_78374_a(boxRight, slotTop + slotContentHeight + 2, 0, 1, 1);
                    tessellator.func_78374_a(boxRight, slotTop - 2, 0, 1, 0);
                    tessellator.func_78374_a(boxLeft, slotTop - 2, 0, 0, 0);
                    tessellator.func_78378_d(0);
                    tessellator.func_78374_a(boxLeft + 1, slotTop + slotContentHeight + 1, 0, 0, 1);
                    tessellator.func_78374_a(boxRight - 1, slotTop + slotContentHeight + 1, 0, 1, 1);
                    tessellator.func_78374_a(boxRight - 1, slotTop - 1, 0, 1, 0);
                    tessellator.func_78374_a(boxLeft + 1, slotTop - 1, 0, 0, 0);
                    tessellator.func_78381_a();
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                }

                GL11.glPushMatrix();
                GL11.glTranslatef(0, (int) scrollDistance - scroll, 0);
                drawSlot(slotIndex, boxRight, slotY, slotContentHeight, tessellator);
                GL11.glPopMatrix();
            }
        }

        // Two 4-pixel gradients follow, opaque black at the top and bottom edges fading to clear
        // inward, so entries fade out at the borders.
        GL11.glDisable(GL11.GL_DEPTH_TEST);

        byte borderHeight = 4;

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        tessellator.func_78382_b();
        tessellator.func_78384_a(0, 0);
        tessellator.func_78374_a(left, top + borderHeight, 0, 0, 1);
        tessellator.func_78374_a(right, top + borderHeight, 0, 1, 1);
        tessellator.func_78384_a(0, 255);
        tessellator.func_78374_a(right, top, 0, 1, 0);
        tessellator.func_78374_a(left, top, 0, 0, 0);

        tessellator.func_78381_a();
        tessellator.func_78382_b();
        tessellator.func_78384_a(0, 255);
        tessellator.func_78374_a(left, bottom, 0, 0, 1);
        tessellator.func_78374_a(right, bottom, 0, 1, 1);
        tessellator.func_78384_a(0, 0);
        tessellator.func_78374_a(right, bottom - borderHeight, 0, 1, 0);
        tessellator.func_78374_a(left, bottom - borderHeight, 0, 0, 0);

        tessellator.func_78381_a();

        int scrollRange = getContentHeight() - (bottom - top - 4);

        // A scrollbar is drawn only when the content is taller than the visible area.
        if (scrollRange > 0)
        {
            // Thumb size is visible² / content, clamped between 32 and the visible height minus 8;
            // the earlier example gives 100 × 100 / 300 = 33.
            int thumbHeight = (bottom - top) * (bottom - top) / getContentHeight();

            if (thumbHeight < 32)
            {
                thumbHeight = 32;
            }

            if (thumbHeight > bottom - top - 8)
            {
                thumbHeight = bottom - top - 8;
            }

            // The thumb moves in proportion to scroll / range: a scroll of 102 out of 204 places
            // it halfway along the 67-pixel track.
            float thumbTop = scroll * (bottom - top - thumbHeight) / scrollRange + top;

            if (thumbTop < top)
            {
                thumbTop = top;
            }

            // Three quads follow: the black track, the grey thumb, and a lighter face inset by 1
            // pixel on the right and bottom, giving a bevelled edge.
            tessellator.func_78382_b();
            tessellator.func_78384_a(0, 255);
            tessellator.func_78374_a(scrollBarXStart, bottom, 0, 0, 1);
            tessellator.func_78374_a(scrollBarXEnd, bottom, 0, 1, 1);
            tessellator.func_78374_a(scrollBarXEnd, top, 0, 1, 0);
            tessellator.func_78374_a(scrollBarXStart, top, 0, 0, 0);
            tessellator.func_78381_a();
            tessellator.func_78382_b();
            tessellator.func_78384_a(0x808080, 255);
            tessellator.func_78374_a(scrollBarXStart, thumbTop + thumbHeight, 0, 0, 1);
            tessellator.func_78374_a(scrollBarXEnd, thumbTop + thumbHeight, 0, 1, 1);
            tessellator.func_78374_a(scrollBarXEnd, thumbTop, 0, 1, 0);
            tessellator.func_78374_a(scrollBarXStart, thumbTop, 0, 0, 0);
            tessellator.func_78381_a();
            tessellator.func_78382_b();
            tessellator.func_78384_a(0xc0c0c0, 255);
            tessellator.func_78374_a(scrollBarXStart, thumbTop + thumbHeight - 1, 0, 0, 1);
            tessellator.func_78374_a(scrollBarXEnd - 1, thumbTop + thumbHeight - 1, 0, 1, 1);
            tessellator.func_78374_a(scrollBarXEnd - 1, thumbTop, 0, 1, 0);
            tessellator.func_78374_a(scrollBarXStart, thumbTop, 0, 0, 0);
            tessellator.func_78381_a();
        }

        func_27257_b(mouseX, mouseY);
        // Restores the GL state changed above before the scissor is released.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);

        SHRenderHelper.endGlScissor();
    }
}
