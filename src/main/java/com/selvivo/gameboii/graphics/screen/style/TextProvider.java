/*
 * Functional interface that supplies a text string each time it is called.
 */
package com.selvivo.gameboii.graphics.screen.style;

@FunctionalInterface
public interface TextProvider
{
    String getText();
}
