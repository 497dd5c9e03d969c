// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The client's side of FML (FMLClientHandler), registered by the client start with
 * FMLCommonHandler.instance().registerSidedDelegate.
 */
public interface IFMLSidedHandler
{
    /**
     * Shows the GuiScreen (null closes the screen).
     */
    void showGuiScreen(Object clientGuiElement);

    EntityPlayer getClientPlayerEntity();
}
