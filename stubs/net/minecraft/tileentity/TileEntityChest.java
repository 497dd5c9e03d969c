// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.tileentity;

/**
 * Unlike Minecraft's chest, this stub never joins a neighbouring chest into a double chest.
 */
public class TileEntityChest extends TileEntityInventory
{
    public TileEntityChest()
    {
        super(27, "container.chest");
    }
}
