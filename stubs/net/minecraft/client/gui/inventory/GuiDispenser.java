// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerDispenser;
import net.minecraft.tileentity.TileEntityDispenser;

/**
 * The dispenser's screen (draws nothing).
 */
public class GuiDispenser extends GuiContainer
{
    public GuiDispenser(InventoryPlayer inventory, TileEntityDispenser dispenser)
    {
        super(new ContainerDispenser(inventory, dispenser));
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
    }
}
