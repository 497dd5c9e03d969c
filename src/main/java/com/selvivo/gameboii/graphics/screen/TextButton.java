/*
 * Draws a one-line text button and runs its action when pressed. The method of wraps the text and
 * action into the factory that Screen.addButton calls with the screen and rectangle.
 */
package com.selvivo.gameboii.graphics.screen;

import com.selvivo.gameboii.graphics.screen.style.TextProvider;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A button showing one line of text, centred; the selected one is filled and framed.
 */
public class TextButton extends AbstractButton
{
    private final TextProvider text;
    private final Runnable action;

    public TextButton(Screen screen, Rectangle rect, TextProvider text, Runnable action)
    {
        super(screen, rect);
        this.text = text;
        this.action = action;
    }

    /**
     * A factory for addButton.
     */
    public static ButtonFactory of(TextProvider text, Runnable action)
    {
        return (screen, rect) -> new TextButton(screen, rect, text, action);
    }

    @Override
    public void draw(Graphics2D g)
    {
        if (isSelected())
        {
            g.setColor(new Color(255, 255, 255, 60));
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
            g.setColor(Color.WHITE);
            // One less than the size, since drawRect covers width + 1 by height + 1 pixels and
            // would spill out of the rectangle.
            g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        }

        String s = text.getText();
        FontMetrics metrics = g.getFontMetrics();

        g.setColor(isSelected() ? Color.WHITE : Color.LIGHT_GRAY);
        // Centres the line: the top of the text box sits half the spare height down, and adding
        // the ascent moves the baseline into place below it.
        g.drawString(s, rect.x + (rect.width - metrics.stringWidth(s)) / 2, rect.y + (rect.height - metrics.getHeight()) / 2 + metrics.getAscent());
    }

    @Override
    public void press()
    {
        action.run();
    }
}
