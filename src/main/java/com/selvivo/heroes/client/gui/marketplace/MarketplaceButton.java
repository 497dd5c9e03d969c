/*
 * A clickable rectangle for the marketplace screen. draw records its bounds and hover state on
 * every frame, so later click handling can test isHovering or bounds against the rectangle last
 * drawn.
 */
package com.selvivo.heroes.client.gui.marketplace;

import java.awt.Rectangle;

public class MarketplaceButton
{
    public final Rectangle bounds = new Rectangle();
    private boolean isHovering;

    public void checkHoverState(int mouseX, int mouseY)
    {
        isHovering = bounds.contains(mouseX, mouseY);
    }

    public void setHovering(boolean isHovering)
    {
        this.isHovering = isHovering;
    }

    public boolean isHovering()
    {
        return isHovering;
    }

    /**
     * colors needs at least four entries: 0 and 1 are the outer and inner colours when hovered,
     * and 2 and 3 when not. The inner rectangle is 1 px narrower and 2 px shorter, so the outer
     * colour shows as right and bottom edges.
     */
    public void draw(GuiScreenMarketplace gui, int x, int y, int w, int h, int[] colors, int mouseX, int mouseY)
    {
        bounds.setBounds(x, y, w, h);
        checkHoverState(mouseX, mouseY);

        if (isHovering)
        {
            gui.drawUntexturedRect(bounds.x, bounds.y, bounds.width, bounds.height, colors[0]);
            gui.drawUntexturedRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 2, colors[1]);
        }
        else
        {
            gui.drawUntexturedRect(bounds.x, bounds.y, bounds.width, bounds.height, colors[2]);
            gui.drawUntexturedRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 2, colors[3]);
        }
    }
}
