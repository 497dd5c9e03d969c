// Stand-in for Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.client;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.IFMLSidedHandler;
import cpw.mods.fml.common.ModContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FML's client side: screens, the client player, server connections and each mod's resource
 * pack (added to the client's default packs, as FML does).
 */
public class FMLClientHandler implements IFMLSidedHandler
{
    private static final Logger logger = LogManager.getLogger("FML");
    private static final FMLClientHandler INSTANCE = new FMLClientHandler();
    private Minecraft client;
    private List<IResourcePack> resourcePackList;
    private Map<String, IResourcePack> resourcePackMap = new HashMap<String, IResourcePack>();

    public static FMLClientHandler instance()
    {
        return INSTANCE;
    }

    /**
     * Called by Minecraft once it exists: FML's side handler is the client's from then on.
     */
    public void beginMinecraftLoading(Minecraft minecraft, List<IResourcePack> defaultResourcePacks)
    {
        client = minecraft;
        resourcePackList = defaultResourcePacks;
        FMLCommonHandler.instance().registerSidedDelegate(this);
    }

    @Override
    public void showGuiScreen(Object clientGuiElement)
    {
        client.func_147108_a((GuiScreen) clientGuiElement);
    }

    @Override
    public EntityPlayer getClientPlayerEntity()
    {
        return client.field_71439_g;
    }

    public void connectToServer(GuiScreen guiMultiplayer, ServerData serverEntry)
    {
        showGuiScreen(new GuiConnecting(guiMultiplayer, client, serverEntry));
    }

    /**
     * The mod's resource pack (its container's class, built from the container) joins the
     * default packs, served from the next resource reload on.
     */
    public void addModAsResource(ModContainer container)
    {
        Class<?> resourcePackType = container.getCustomResourcePackClass();

        if (resourcePackType != null)
        {
            try
            {
                IResourcePack pack = (IResourcePack) resourcePackType.getConstructor(ModContainer.class).newInstance(container);
                resourcePackList.add(pack);
                resourcePackMap.put(container.getModId(), pack);
            }
            catch (NoSuchMethodException e)
            {
                logger.error(String.format("The container %s (type %s) returned an invalid class for it's resource pack.", container.getName(), container.getClass().getName()));
            }
            catch (Exception e)
            {
                logger.error(String.format("An unexpected exception occurred constructing the custom resource pack for %s", container.getName()), e);
                throw new RuntimeException(e);
            }
        }
    }
}
