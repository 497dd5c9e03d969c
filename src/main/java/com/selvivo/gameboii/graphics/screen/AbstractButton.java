package com.selvivo.gameboii.graphics.screen;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A button of a screen, in the rectangle the screen gave it.
 */
public abstract class AbstractButton
{
    public final Screen screen;
    public final Rectangle rect;

    public AbstractButton(Screen screen, Rectangle rect)
    {
        this.screen = screen;
        this.rect = rect;
    }

    public boolean isSelected()
    {
        // Compared by identity; false on a screen with no buttons, where the selection is null.
        return screen.getSelected() == this;
    }

    public abstract void draw(Graphics2D g);

    public abstract void press();
}
