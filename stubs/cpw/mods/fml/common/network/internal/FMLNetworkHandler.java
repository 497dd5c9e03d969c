// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

public class FMLNetworkHandler
{
    /**
     * EntityPlayer.openGui. On the server: the mod's IGuiHandler builds the Container, which
     * becomes the player's open container with a new window id, and the player's client is told
     * to open the same GUI (the dedicated server logs it). On the client: the GuiScreen built by
     * getClientGuiElement is handed to the client's sided handler.
     */
    public static void openGui(EntityPlayer player, Object mod, int modGuiId, World world, int x, int y, int z)
    {
        ModContainer mc = FMLCommonHandler.instance().findContainerFor(mod);

        if (player instanceof FakePlayer)
        {
            return;
        }

        if (player instanceof EntityPlayerMP)
        {
            EntityPlayerMP playerMP = (EntityPlayerMP) player;
            Container container = NetworkRegistry.INSTANCE.getRemoteGuiContainer(mc, playerMP, modGuiId, world, x, y, z);

            if (container != null)
            {
                playerMP.func_71117_bO();
                playerMP.func_71128_l();
                int windowId = playerMP.field_71139_cq;

                if (LocalConnection.isLocal(playerMP))
                {
                    LocalConnection.sendToClient(() -> openClientGui(mc, modGuiId, x, y, z, windowId));
                }
                else
                {
                    // A player other than the local client gets only this log line in this stub;
                    // FML sends it an open-GUI packet so that its client shows the GUI as well.
                    Loader.LOGGER.info("{} opens GUI {}:{} at {} {} {} (window {})", playerMP.func_70005_c_(), mc.getModId(), modGuiId, x, y, z, windowId);
                }

                playerMP.field_71070_bA = container;
                playerMP.field_71070_bA.field_75152_c = windowId;
                playerMP.field_71070_bA.func_75132_a(playerMP);
            }
        }
        else if (FMLCommonHandler.instance().getSide().isClient())
        {
            Object gui = NetworkRegistry.INSTANCE.getLocalGuiContainer(mc, player, modGuiId, world, x, y, z);
            FMLCommonHandler.instance().showGuiScreen(gui);
        }
        else
        {
            Loader.LOGGER.debug("Invalid attempt to open a local GUI on a dedicated server. This is likely a bug. GUI ID: {},{}", mc.getModId(), modGuiId);
        }
    }

    private static void openClientGui(ModContainer mc, int modGuiId, int x, int y, int z, int windowId)
    {
        EntityPlayer player = FMLCommonHandler.instance().getClientPlayerEntity();
        openGui(player, mc.getModId(), modGuiId, player.field_70170_p, x, y, z);

        if (player.field_71070_bA != player.field_71069_bz)
        {
            player.field_71070_bA.field_75152_c = windowId;
        }
    }
}
