/*
 * Declares GuiObjective, a Gui subclass with no members of its own.
 */
package com.selvivo.heroes.client.gui.nodes;

import net.minecraft.client.gui.Gui;

public class GuiObjective extends Gui
{
}
