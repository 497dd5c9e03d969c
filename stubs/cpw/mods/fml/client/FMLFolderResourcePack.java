// Stand-in for Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.client;

import cpw.mods.fml.common.ModContainer;

import net.minecraft.client.resources.FolderResourcePack;

/**
 * A mod's folder as a resource pack.
 */
public class FMLFolderResourcePack extends FolderResourcePack
{
    /**
     * The pack name comes from the base class here. FML names the pack after the mod.
     */
    public FMLFolderResourcePack(ModContainer container)
    {
        super(container.getSource());
    }
}
