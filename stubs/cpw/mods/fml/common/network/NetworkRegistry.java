// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

/**
 * Only the GUI handler maps and TargetPoint are kept here, unlike FML's NetworkRegistry, which
 * also creates network channels through newSimpleChannel.
 */
public enum NetworkRegistry
{
    INSTANCE;

    private final Map<ModContainer, IGuiHandler> serverGuiHandlers = new HashMap<>();
    private final Map<ModContainer, IGuiHandler> clientGuiHandlers = new HashMap<>();

    /**
     * @param mod the mod object or its mod id
     */
    public void registerGuiHandler(Object mod, IGuiHandler handler)
    {
        ModContainer mc = FMLCommonHandler.instance().findContainerFor(mod);

        if (mc == null)
        {
            mc = Loader.instance().activeModContainer();
            Loader.LOGGER.warn("Mod {} attempted to register a gui network handler during a construction phase", mc);
        }

        serverGuiHandlers.put(mc, handler);
        clientGuiHandlers.put(mc, handler);
    }

    public Container getRemoteGuiContainer(ModContainer mc, EntityPlayerMP player, int modGuiId, World world, int x, int y, int z)
    {
        IGuiHandler handler = serverGuiHandlers.get(mc);
        return handler != null ? (Container) handler.getServerGuiElement(modGuiId, player, world, x, y, z) : null;
    }

    public Object getLocalGuiContainer(ModContainer mc, EntityPlayer player, int modGuiId, World world, int x, int y, int z)
    {
        IGuiHandler handler = clientGuiHandlers.get(mc);
        return handler != null ? handler.getClientGuiElement(modGuiId, player, world, x, y, z) : null;
    }

    public static class TargetPoint
    {
        public final double x;
        public final double y;
        public final double z;
        public final double range;
        public final int dimension;

        public TargetPoint(int dimension, double x, double y, double z, double range)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
            this.dimension = dimension;
        }
    }
}
