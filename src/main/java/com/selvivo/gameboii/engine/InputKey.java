package com.selvivo.gameboii.engine;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * A key a game reads by holding it down, bound to one or more AWT key codes. The console screen
 * sets it on press and release; games read isPressed each tick.
 */
public class InputKey
{
    /**
     * Every key made is added here, so Engine.exit can release them all.
     */
    public static final List<InputKey> KEYS = new ArrayList<>();

    public static final InputKey UP = new InputKey(KeyEvent.VK_UP, KeyEvent.VK_W);
    public static final InputKey DOWN = new InputKey(KeyEvent.VK_DOWN, KeyEvent.VK_S);

    public final int[] keys;
    /**
     * Set by the screen; Engine.exit clears it when a game ends.
     */
    private boolean pressed;

    public InputKey(int... keys)
    {
        this.keys = keys;
        KEYS.add(this);
    }

    public boolean isPressed()
    {
        return pressed;
    }

    public void setPressed(boolean pressed)
    {
        this.pressed = pressed;
    }
}
