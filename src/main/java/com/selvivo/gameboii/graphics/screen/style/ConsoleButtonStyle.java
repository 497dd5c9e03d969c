/*
 * Functional interface that paints a screen's console buttons onto a Java 2D graphics context, so
 * the button row's look can be swapped.
 */
package com.selvivo.gameboii.graphics.screen.style;

import com.selvivo.gameboii.graphics.screen.ConsoleButton;
import com.selvivo.gameboii.graphics.screen.Screen;

import java.awt.Graphics2D;
import java.util.List;

@FunctionalInterface
public interface ConsoleButtonStyle
{
    void draw(Graphics2D g, Screen screen, List<ConsoleButton> buttons);
}
