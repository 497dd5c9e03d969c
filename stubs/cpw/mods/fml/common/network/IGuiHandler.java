// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public interface IGuiHandler
{
    /**
     * The Container the server opens for this GUI id, or null for none.
     */
    Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z);

    /**
     * The GuiScreen the client shows for this GUI id, or null for none.
     */
    Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z);
}
