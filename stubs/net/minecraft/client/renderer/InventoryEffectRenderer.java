// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;

/**
 * A container screen that also shows the player's potion effects (not drawn here).
 */
public abstract class InventoryEffectRenderer extends GuiContainer
{
    /**
     * Unlike vanilla, active effects never shift guiLeft here.
     */
    public InventoryEffectRenderer(Container container)
    {
        super(container);
    }
}
