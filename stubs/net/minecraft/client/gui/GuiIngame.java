// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * The in-game GUI: it counts its ticks; the overlay is never drawn.
 */
public class GuiIngame extends Gui
{
    protected int field_73837_f;

    public GuiIngame(Minecraft mc)
    {
    }

    public void func_73831_a()
    {
        ++field_73837_f;
    }
}
