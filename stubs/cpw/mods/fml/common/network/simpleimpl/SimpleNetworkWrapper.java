// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.LocalConnection;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A message is written as its discriminator byte followed by its toBytes; the receiving side
 * builds a new message of the registered type, reads it with fromBytes and calls the handler
 * registered for that side, sending back any reply. Messages travel through the in-process
 * LocalConnection of the client start; a message to a player with no client of its own (the
 * dedicated server) is logged as one line.
 */
public class SimpleNetworkWrapper
{
    private static final Logger LOGGER = LogManager.getLogger("FML");

    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> discriminators = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> types = new HashMap<>();
    private final Map<Side, Map<Class<? extends IMessage>, IMessageHandler>> handlers = new EnumMap<>(Side.class);

    public SimpleNetworkWrapper(String channelName)
    {
        this.channelName = channelName;
        handlers.put(Side.CLIENT, new HashMap<>());
        handlers.put(Side.SERVER, new HashMap<>());
    }

    /**
     * @param side the side that receives the message and runs the handler
     */
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
    {
        registerMessage(instantiate(messageHandler), requestMessageType, discriminator, side);
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side)
    {
        discriminators.put(discriminator & 0xFF, requestMessageType);
        types.put(requestMessageType, discriminator & 0xFF);
        handlers.get(side).put(requestMessageType, messageHandler);
    }

    public void sendToAll(IMessage message)
    {
        for (EntityPlayerMP player : players())
        {
            sendTo(message, player);
        }
    }

    public void sendTo(IMessage message, EntityPlayerMP player)
    {
        ByteBuf buf = encode(message);

        if (LocalConnection.isLocal(player))
        {
            // In this stub the message is queued, and its handler runs at the start of the next
            // client tick on the game thread. FML 1.7.10 instead runs SimpleNetworkWrapper
            // handlers on the Netty network thread as the packet arrives.
            LocalConnection.sendToClient(() -> receive(buf, Side.CLIENT, LocalConnection.getClientHandler()));
        }
        else
        {
            // A player who is not on the local connection gets no message in this stub, only this
            // log line. FML writes the packet to that player's network connection.
            LOGGER.info("[{}] {} -> {} ({} bytes)", channelName, message.getClass().getSimpleName(), player.func_70005_c_(), buf.readableBytes());
        }
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point)
    {
        for (EntityPlayerMP player : players())
        {
            if (player.field_71093_bK == point.dimension)
            {
                double dx = point.x - player.field_70165_t;
                double dy = point.y - player.field_70163_u;
                double dz = point.z - player.field_70161_v;

                if (dx * dx + dy * dy + dz * dz < point.range * point.range)
                {
                    sendTo(message, player);
                }
            }
        }
    }

    public void sendToDimension(IMessage message, int dimensionId)
    {
        for (EntityPlayerMP player : players())
        {
            if (player.field_71093_bK == dimensionId)
            {
                sendTo(message, player);
            }
        }
    }

    public void sendToServer(IMessage message)
    {
        ByteBuf buf = encode(message);

        if (LocalConnection.isConnected())
        {
            // As with sendTo, the handler runs on the next server tick in this stub rather than on
            // FML's network thread.
            LocalConnection.sendToServer(() -> receive(buf, Side.SERVER, LocalConnection.getServerHandler()));
        }
        else
        {
            // With no local connection the message is lost with only a warning; FML would send it
            // over the client's connection.
            LOGGER.warn("[{}] {} -> server dropped: not connected", channelName, message.getClass().getSimpleName());
        }
    }

    private ByteBuf encode(IMessage message)
    {
        Integer discriminator = types.get(message.getClass());

        if (discriminator == null)
        {
            throw new IllegalArgumentException("Undefined discriminator for message type " + message.getClass().getName() + " in channel " + channelName);
        }

        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        return buf;
    }

    /**
     * Decodes one message on the given side and hands it to that side's handler.
     *
     * @param netHandler the sender's NetHandlerPlayServer (server side) or the client's
     *        NetHandlerPlayClient (client side)
     */
    public void receive(ByteBuf buf, Side side, Object netHandler)
    {
        int discriminator = buf.readByte() & 0xFF;
        Class<? extends IMessage> type = discriminators.get(discriminator);

        if (type == null)
        {
            throw new IllegalStateException("Undefined message for discriminator " + discriminator + " in channel " + channelName);
        }

        IMessageHandler handler = handlers.get(side).get(type);

        if (handler == null)
        {
            LOGGER.warn("[{}] {} has no handler on the {} side", channelName, type.getSimpleName(), side);
            return;
        }

        IMessage message = instantiate(type);
        message.fromBytes(buf);
        MessageContext context = new MessageContext(netHandler, side);
        IMessage reply = handler.onMessage(message, context);

        if (reply != null)
        {
            if (side.isServer())
            {
                sendTo(reply, context.getServerHandler().field_147369_b);
            }
            else
            {
                sendToServer(reply);
            }
        }
    }

    private static List<EntityPlayerMP> players()
    {
        List<EntityPlayerMP> list = new ArrayList<>();
        MinecraftServer server = MinecraftServer.func_71276_C();

        if (server != null)
        {
            for (Object player : server.func_71203_ab().field_72404_b)
            {
                list.add((EntityPlayerMP) player);
            }
        }

        return list;
    }

    private static <T> T instantiate(Class<? extends T> type)
    {
        try
        {
            Constructor<? extends T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException("Could not create " + type.getName(), e);
        }
    }
}
