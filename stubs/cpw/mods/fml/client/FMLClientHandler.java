// Stand-in for Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.client;

import cpw.mods.fml.common.ModContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.resources.IResourcePack;

/**
 * FML's client side: screens, server connections and each mod's resource pack (added to the
 * client's default packs, as FML does).
 */
public class FMLClientHandler
{
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();
    private Minecraft client;
    private List<IResourcePack> resourcePackList;
    private Map<String, IResourcePack> resourcePackMap = new HashMap<String, IResourcePack>();

    public static FMLClientHandler instance()
    {
        return INSTANCE;
    }

    /**
     * Called by the client start once its Minecraft exists.
     */
    public void beginMinecraftLoading(Minecraft minecraft, List<IResourcePack> defaultResourcePacks)
    {
        client = minecraft;
        resourcePackList = defaultResourcePacks;
    }

    public Minecraft getClient()
    {
        return client;
    }

    public void showGuiScreen(Object clientGuiElement)
    {
        client.func_147108_a((GuiScreen) clientGuiElement);
    }

    public void connectToServer(GuiScreen guiMultiplayer, ServerData serverEntry)
    {
        showGuiScreen(new GuiConnecting(guiMultiplayer, client, serverEntry));
    }

    /**
     * The mod's folder or jar becomes a resource pack (FMLFolderResourcePack or
     * FMLFileResourcePack), served from the next resource reload on.
     */
    public void addModAsResource(ModContainer container)
    {
        IResourcePack pack = container.getSource().isDirectory() ? new FMLFolderResourcePack(container) : new FMLFileResourcePack(container);
        resourcePackList.add(pack);
        resourcePackMap.put(container.getModId(), pack);
    }

    public IResourcePack getResourcePackFor(String modId)
    {
        return resourcePackMap.get(modId);
    }

    public void refreshResources()
    {
        client.func_110436_a();
    }
}
