/*
 * Lists the four console buttons, each bound to the AWT key code of its matching letter key.
 */
package com.selvivo.gameboii.graphics.screen;

import java.awt.event.KeyEvent;

public enum ConsoleButtonType
{
    Z(KeyEvent.VK_Z),
    X(KeyEvent.VK_X),
    C(KeyEvent.VK_C),
    V(KeyEvent.VK_V);

    public final int keyCode;

    ConsoleButtonType(int key)
    {
        keyCode = key;
    }
}
