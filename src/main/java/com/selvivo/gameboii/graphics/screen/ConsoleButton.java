package com.selvivo.gameboii.graphics.screen;

import com.selvivo.gameboii.graphics.screen.style.ConsoleButtonStyle;
import com.selvivo.gameboii.graphics.screen.style.TextProvider;

import java.awt.Color;
import java.awt.FontMetrics;

/**
 * What one of the console's buttons does on a screen, with the text that tells the player.
 */
public class ConsoleButton
{
    /**
     * A dark bar along the bottom of the screen holding "[Z] text" for each button, left to right.
     */
    public static final ConsoleButtonStyle DEFAULT_STYLE = (g, screen, buttons) ->
    {
        // No bar at all when the screen has no console buttons.
        if (buttons.isEmpty())
        {
            return;
        }

        FontMetrics metrics = g.getFontMetrics();
        // One line of text tall, plus 4 pixels above and below.
        int height = metrics.getHeight() + 8;
        int width = screen.game.getWidth();
        int y = screen.game.getHeight() - height;

        // Alpha 160 of 255 lets the screen show through the bar.
        g.setColor(new Color(0, 0, 0, 160));
        g.fillRect(0, y, width, height);

        int x = 8;

        for (ConsoleButton button : buttons)
        {
            // The label is the enum constant's name, e.g. "[Z] Retry".
            String s = "[" + button.type.name() + "] " + button.getText();

            g.setColor(Color.WHITE);
            g.drawString(s, x, y + 4 + metrics.getAscent());
            // Entries are 16 pixels apart, in the order they were added.
            x += metrics.stringWidth(s) + 16;
        }
    };

    public final ConsoleButtonType type;
    private final TextProvider text;
    private final Runnable action;

    public ConsoleButton(ConsoleButtonType type, TextProvider text, Runnable action)
    {
        this.type = type;
        this.text = text;
        this.action = action;
    }

    public String getText()
    {
        return text.getText();
    }

    public void press()
    {
        action.run();
    }
}
