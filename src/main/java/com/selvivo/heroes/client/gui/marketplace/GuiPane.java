/*
 * Base for panes that lay out content vertically. drawScreen sets contentOffset to the top y, lets
 * the subclass's draw move it down while painting, then subtracts y so it holds the drawn height.
 */
package com.selvivo.heroes.client.gui.marketplace;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;

public abstract class GuiPane<T extends GuiScreen> extends Gui
{
    protected final Minecraft mc = Minecraft.func_71410_x();
    protected final T parent;

    public final int width;
    /**
     * This is an absolute y while drawing and a height afterwards; getContentHeight is only
     * meaningful after drawScreen.
     */
    protected int contentOffset;

    public GuiPane(T parent, int width)
    {
        this.parent = parent;
        this.width = width;
    }

    public void update() {}

    public int getContentHeight()
    {
        return contentOffset;
    }

    public void onMouseClicked(int mouseX, int mouseY, int button) {}

    protected abstract void draw(int x, int y, int mouseX, int mouseY, float partialTicks);

    public final void drawScreen(int x, int y, int mouseX, int mouseY, float partialTicks)
    {
        this.contentOffset = y;
        this.draw(x, y, mouseX, mouseY, partialTicks);
        this.contentOffset -= y;
    }
}
