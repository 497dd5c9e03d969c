// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * The in-process connection between the client start's client and its integrated server, in
 * place of FML's Netty channels. Messages wait in a queue per direction: those to the server run
 * at the start of the next server tick (FMLCommonHandler.onPreServerTick), those to the client at
 * the start of the next client tick (onPreClientTick), each on its own logical side.
 */
public final class LocalConnection
{
    private static NetHandlerPlayServer serverHandler;
    private static Object clientHandler;
    private static final Queue<Runnable> toServer = new ConcurrentLinkedQueue<>();
    private static final Queue<Runnable> toClient = new ConcurrentLinkedQueue<>();

    /**
     * The client start, once its player has joined the integrated server.
     *
     * @param server the player's NetHandlerPlayServer on the server (field_71135_a)
     * @param client the client's NetHandlerPlayClient
     */
    public static void connect(NetHandlerPlayServer server, Object client)
    {
        serverHandler = server;
        clientHandler = client;
    }

    public static void disconnect()
    {
        serverHandler = null;
        clientHandler = null;
        toServer.clear();
        toClient.clear();
    }

    public static boolean isConnected()
    {
        return serverHandler != null;
    }

    /**
     * True for the server-side player of the connected client (the same NetHandlerPlayServer,
     * which a respawned player keeps).
     */
    public static boolean isLocal(EntityPlayerMP player)
    {
        return serverHandler != null && player.field_71135_a == serverHandler;
    }

    public static NetHandlerPlayServer getServerHandler()
    {
        return serverHandler;
    }

    public static Object getClientHandler()
    {
        return clientHandler;
    }

    public static void sendToServer(Runnable delivery)
    {
        toServer.add(delivery);
    }

    public static void sendToClient(Runnable delivery)
    {
        toClient.add(delivery);
    }

    public static void processServerMessages()
    {
        process(toServer, Side.SERVER);
    }

    public static void processClientMessages()
    {
        process(toClient, Side.CLIENT);
    }

    private static void process(Queue<Runnable> queue, Side side)
    {
        Runnable delivery;

        while ((delivery = queue.poll()) != null)
        {
            Side previous = FMLCommonHandler.instance().setEffectiveSide(side);

            try
            {
                delivery.run();
            }
            finally
            {
                FMLCommonHandler.instance().setEffectiveSide(previous);
            }
        }
    }
}
