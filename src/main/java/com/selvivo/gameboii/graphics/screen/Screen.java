package com.selvivo.gameboii.graphics.screen;

import com.selvivo.gameboii.IGame;
import com.selvivo.gameboii.graphics.screen.style.ConsoleButtonStyle;
import com.selvivo.gameboii.graphics.screen.style.TextProvider;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a game: its buttons, chosen with up and down and pressed with enter, and the
 * console buttons Z, X, C and V, each bound to an action and shown along the bottom in the
 * screen's style.
 */
public abstract class Screen
{
    public final IGame game;

    private final List<AbstractButton> buttons = new ArrayList<>();
    private final List<ConsoleButton> consoleButtons = new ArrayList<>();
    /**
     * Every screen draws its console buttons in the default style.
     */
    private final ConsoleButtonStyle consoleButtonStyle = ConsoleButton.DEFAULT_STYLE;
    /**
     * Index into buttons; meaningful only while buttons is not empty.
     */
    private int selected;

    public Screen(IGame game)
    {
        this.game = game;
    }

    /**
     * Called each time the screen is displayed; builds its buttons again.
     */
    public void init()
    {
        // Cleared first so a second init does not add the buttons twice.
        buttons.clear();
        consoleButtons.clear();
        selected = 0;
        initButtons();
    }

    protected abstract void initButtons();

    protected void addButton(ButtonFactory factory, int x, int y, int width, int height)
    {
        // The factory receives this screen and a new rectangle for each button.
        buttons.add(factory.create(this, new Rectangle(x, y, width, height)));
    }

    protected void addConsoleButton(ConsoleButtonType type, TextProvider text, Runnable action)
    {
        consoleButtons.add(new ConsoleButton(type, text, action));
    }

    /**
     * Null when the screen has no buttons.
     */
    public AbstractButton getSelected()
    {
        return buttons.isEmpty() ? null : buttons.get(selected);
    }

    /**
     * Presses the selected button, if there is one.
     */
    public void pressSelected()
    {
        AbstractButton button = getSelected();

        if (button != null)
        {
            button.press();
        }
    }

    public void keyTyped(char c, int key)
    {
        // Console buttons come first: the first whose key matches takes the key, and list
        // navigation never sees it.
        for (ConsoleButton button : consoleButtons)
        {
            if (button.type.keyCode == key)
            {
                button.press();
                return;
            }
        }

        if (!buttons.isEmpty())
        {
            // The selection wraps around at both ends.
            if (key == KeyEvent.VK_UP || key == KeyEvent.VK_W)
            {
                // Adding the size before subtracting keeps the index from going negative: from 0
                // of 4 it goes to 3.
                selected = (selected + buttons.size() - 1) % buttons.size();
            }
            else if (key == KeyEvent.VK_DOWN || key == KeyEvent.VK_S)
            {
                selected = (selected + 1) % buttons.size();
            }
            else if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE)
            {
                pressSelected();
            }
        }
    }

    /**
     * Does nothing by default; screens that move things override it.
     */
    public void tick()
    {
    }

    /**
     * Draws the screen, then its buttons, then the console buttons on top.
     *
     * @param partialTicks the fraction of the tick passed since the last one, for smooth movement
     */
    public void draw(Graphics2D g, float partialTicks)
    {
        drawScreen(g, partialTicks);

        // Buttons are drawn after drawScreen, so the screen cannot cover them.
        for (AbstractButton button : buttons)
        {
            button.draw(g);
        }

        consoleButtonStyle.draw(g, this, consoleButtons);
    }

    protected abstract void drawScreen(Graphics2D g, float partialTicks);
}
