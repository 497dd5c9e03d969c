// Stand-in for Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.Tessellator;

/**
 * FML's scrolling list: its bounds, the slot under a point, scroll buttons; drawing runs the
 * slot callbacks and draws nothing.
 */
public abstract class GuiScrollingList
{
    private final Minecraft client;
    protected final int listWidth;
    protected final int listHeight;
    protected final int top;
    protected final int bottom;
    private final int right;
    protected final int left;
    protected final int slotHeight;
    private int scrollUpActionId;
    private int scrollDownActionId;
    protected int mouseX;
    protected int mouseY;
    private float scrollDistance;
    private boolean field_25123_p = true;
    private boolean field_27262_q;
    private int field_27261_r;

    public GuiScrollingList(Minecraft client, int width, int height, int top, int bottom, int left, int entryHeight)
    {
        this.client = client;
        this.listWidth = width;
        this.listHeight = height;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = entryHeight;
        this.left = left;
        this.right = width + left;
    }

    public void func_27258_a(boolean enabled)
    {
        field_25123_p = enabled;
    }

    protected void func_27259_a(boolean enabled, int offset)
    {
        field_27262_q = enabled;
        field_27261_r = offset;

        if (!enabled)
        {
            field_27261_r = 0;
        }
    }

    protected abstract int getSize();

    protected abstract void elementClicked(int index, boolean doubleClick);

    protected abstract boolean isSelected(int index);

    protected int getContentHeight()
    {
        return getSize() * slotHeight + field_27261_r;
    }

    protected abstract void drawBackground();

    protected abstract void drawSlot(int index, int right, int top, int height, Tessellator tessellator);

    protected void func_27260_a(int right, int top, Tessellator tessellator)
    {
    }

    protected void func_27257_b(int mouseX, int mouseY)
    {
    }

    public int func_27256_c(int x, int y)
    {
        int left = this.left + 1;
        int right = this.left + listWidth - 7;
        int relativeY = y - top - field_27261_r + (int) scrollDistance - 4;
        int index = relativeY / slotHeight;
        return x >= left && x <= right && index >= 0 && relativeY >= 0 && index < getSize() ? index : -1;
    }

    public void registerScrollButtons(List buttons, int upActionID, int downActionID)
    {
        scrollUpActionId = upActionID;
        scrollDownActionId = downActionID;
    }

    private void applyScrollLimits()
    {
        int max = getContentHeight() - (bottom - top - 4);

        if (max < 0)
        {
            max /= 2;
        }

        if (scrollDistance < 0.0F)
        {
            scrollDistance = 0.0F;
        }

        if (scrollDistance > (float) max)
        {
            scrollDistance = (float) max;
        }
    }

    public void actionPerformed(GuiButton button)
    {
        if (button.field_146124_l)
        {
            if (button.field_146127_k == scrollUpActionId)
            {
                scrollDistance -= (float) (slotHeight * 2 / 3);
                applyScrollLimits();
            }
            else if (button.field_146127_k == scrollDownActionId)
            {
                scrollDistance += (float) (slotHeight * 2 / 3);
                applyScrollLimits();
            }
        }
    }

    /**
     * FML's list also reads the mouse here (clicks call elementClicked, dragging and the wheel
     * scroll) and draws the background, selection box and scroll bar; this stub never calls
     * elementClicked.
     */
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        drawBackground();
        applyScrollLimits();
        Tessellator tessellator = Tessellator.field_78398_a;
        int boxRight = left + listWidth - 6;
        int baseY = top + 4 - (int) scrollDistance;

        if (field_27262_q)
        {
            func_27260_a(boxRight, baseY, tessellator);
        }

        for (int index = 0; index < getSize(); ++index)
        {
            int slotTop = baseY + index * slotHeight + field_27261_r;
            int slotBottom = slotHeight - 4;

            if (slotTop <= bottom && slotTop + slotBottom >= top)
            {
                drawSlot(index, boxRight, slotTop, slotBottom, tessellator);
            }
        }

        func_27257_b(mouseX, mouseY);
    }

    /**
     * FML's version fills the rectangle with a vertical gradient from startColor to endColor; in
     * this stub it draws nothing.
     */
    protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor)
    {
    }
}
