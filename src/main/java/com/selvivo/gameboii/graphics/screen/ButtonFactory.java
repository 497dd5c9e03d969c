/*
 * Functional interface that builds a button for a screen within given bounds.
 */
package com.selvivo.gameboii.graphics.screen;

import java.awt.Rectangle;

@FunctionalInterface
public interface ButtonFactory
{
    AbstractButton create(Screen screen, Rectangle rect);
}
