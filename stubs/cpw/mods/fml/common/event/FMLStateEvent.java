// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

public class FMLStateEvent extends FMLEvent
{
    public Side getSide()
    {
        return FMLCommonHandler.instance().getSide();
    }
}
