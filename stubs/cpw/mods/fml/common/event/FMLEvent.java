// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.ModContainer;

/**
 * A lifecycle event; the Loader hands the same object to each mod in turn, after telling it
 * which mod is next.
 */
public class FMLEvent
{
    public final String getEventType()
    {
        return getClass().getSimpleName();
    }

    public void applyModContainer(ModContainer activeContainer)
    {
    }
}
