// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.internal.LocalConnection;
import cpw.mods.fml.common.registry.GameData;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.storage.SaveHandler;
import net.minecraft.world.storage.WorldInfo;

/**
 * FML's hub: the FML event bus, the sides, and the fire methods the game's stand-in calls at the
 * points where FML hooks the game.
 */
public class FMLCommonHandler
{
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus eventBus = new EventBus();
    private final ThreadLocal<Side> effectiveSide = new ThreadLocal<>();
    private IFMLSidedHandler sidedDelegate;

    public static FMLCommonHandler instance()
    {
        return INSTANCE;
    }

    public EventBus bus()
    {
        return eventBus;
    }

    /**
     * The physical side: CLIENT in the client start (also for its integrated server), SERVER in
     * the dedicated server.
     */
    public Side getSide()
    {
        return FMLLaunchHandler.side();
    }

    /**
     * The logical side of the calling thread: always SERVER on a dedicated server; in the client
     * start the side set for this thread by setEffectiveSide, else SERVER on a thread named
     * "Server thread", else CLIENT.
     */
    public Side getEffectiveSide()
    {
        if (getSide().isServer())
        {
            return Side.SERVER;
        }

        Side side = effectiveSide.get();

        if (side != null)
        {
            return side;
        }

        return Thread.currentThread().getName().equals("Server thread") ? Side.SERVER : Side.CLIENT;
    }

    /**
     * Sets the logical side of the calling thread (null clears it) and returns the previous one;
     * the client start sets SERVER around the integrated server's work on a shared thread.
     */
    public Side setEffectiveSide(Side side)
    {
        Side previous = effectiveSide.get();
        effectiveSide.set(side);
        return previous;
    }

    public void registerSidedDelegate(IFMLSidedHandler handler)
    {
        sidedDelegate = handler;
    }

    public void showGuiScreen(Object clientGuiElement)
    {
        if (sidedDelegate != null)
        {
            sidedDelegate.showGuiScreen(clientGuiElement);
        }
    }

    public EntityPlayer getClientPlayerEntity()
    {
        return sidedDelegate != null ? sidedDelegate.getClientPlayerEntity() : null;
    }

    /**
     * @param mod a mod object or a mod id
     */
    public ModContainer findContainerFor(Object mod)
    {
        if (mod instanceof String)
        {
            return Loader.instance().getIndexedModList().get(mod);
        }

        for (ModContainer container : Loader.instance().getModList())
        {
            if (container.getMod() == mod)
            {
                return container;
            }
        }

        return null;
    }

    public MinecraftServer getMinecraftServerInstance()
    {
        return MinecraftServer.func_71276_C();
    }

    /**
     * Also runs the messages the local client sent since the last tick.
     */
    public void onPreServerTick()
    {
        LocalConnection.processServerMessages();
        bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
    }

    public void onPostServerTick()
    {
        bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void onPreWorldTick(World world)
    {
        bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
    }

    public void onPostWorldTick(World world)
    {
        bus().post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
    }

    public void onPlayerPreTick(EntityPlayer player)
    {
        bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
    }

    public void onPlayerPostTick(EntityPlayer player)
    {
        bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    /**
     * Also runs the messages the integrated server sent since the last tick.
     */
    public void onPreClientTick()
    {
        LocalConnection.processClientMessages();
        bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    public void onPostClientTick()
    {
        bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void firePlayerLoggedIn(EntityPlayer player)
    {
        bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void firePlayerLoggedOut(EntityPlayer player)
    {
        bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    public void firePlayerRespawnEvent(EntityPlayer player)
    {
        bus().post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void firePlayerChangedDimensionEvent(EntityPlayer player, int fromDim, int toDim)
    {
        bus().post(new PlayerEvent.PlayerChangedDimensionEvent(player, fromDim, toDim));
    }

    public void firePlayerCraftingEvent(EntityPlayer player, ItemStack crafted, IInventory craftMatrix)
    {
        bus().post(new PlayerEvent.ItemCraftedEvent(player, crafted, craftMatrix));
    }

    /**
     * EntityItem, when a player picks it up.
     */
    public void firePlayerItemPickupEvent(EntityPlayer player, EntityItem item)
    {
        bus().post(new PlayerEvent.ItemPickupEvent(player, item));
    }

    public void fireKeyInput()
    {
        bus().post(new InputEvent.KeyInputEvent());
    }

    public void fireMouseInput()
    {
        bus().post(new InputEvent.MouseInputEvent());
    }

    /**
     * Called once the server's worlds are loaded, before it accepts players: the mods register
     * their commands here.
     */
    public void handleServerStarting(MinecraftServer server)
    {
        Loader.instance().post(new FMLServerStartingEvent(server));
    }

    public void handleServerStarted()
    {
        Loader.instance().post(new FMLServerStartedEvent());
    }

    public void handleServerStopping()
    {
        Loader.instance().post(new FMLServerStoppingEvent());
    }

    /**
     * SaveHandler, writing level.dat: adds the "FML" compound (the block and item id table) and
     * the data of each container that keeps world data (WorldAccessContainer) under its mod id.
     *
     * @param tagCompound the file's root compound (the one holding "Data")
     */
    public void handleWorldDataSave(SaveHandler handler, WorldInfo worldInfo, NBTTagCompound tagCompound)
    {
        tagCompound.func_74782_a("FML", GameData.writeIdMap());

        for (ModContainer mc : Loader.instance().getModList())
        {
            if (mc instanceof WorldAccessContainer)
            {
                tagCompound.func_74782_a(mc.getModId(), ((WorldAccessContainer) mc).getDataForWriting(handler, worldInfo));
            }
        }
    }

    /**
     * SaveHandler, reading level.dat: the names of the "FML" id table that no longer exist go to
     * the mods as FMLMissingMappingsEvent, then each WorldAccessContainer reads its compound.
     */
    public void handleWorldDataLoad(SaveHandler handler, WorldInfo worldInfo, NBTTagCompound tagCompound)
    {
        if (tagCompound.func_74764_b("FML"))
        {
            GameData.injectWorldIDMap(tagCompound.func_74775_l("FML"));
        }

        // The map stays local here, so whatever the containers put in it is lost. FML hands it to
        // the WorldInfo with setAdditionalProperties.
        Map<String, NBTBase> additionalProperties = new HashMap<>();

        for (ModContainer mc : Loader.instance().getModList())
        {
            if (mc instanceof WorldAccessContainer)
            {
                ((WorldAccessContainer) mc).readData(handler, worldInfo, additionalProperties, tagCompound.func_74775_l(mc.getModId()));
            }
        }
    }
}
