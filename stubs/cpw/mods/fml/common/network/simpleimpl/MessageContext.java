// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext
{
    /**
     * The receiving side.
     */
    public final Side side;
    /**
     * Private in this stub, with no getClientHandler; in FML the field is public.
     */
    private final Object netHandler;

    /**
     * @param netHandler the sender's NetHandlerPlayServer on the server side, the client's
     *        NetHandlerPlayClient on the client side
     */
    public MessageContext(Object netHandler, Side side)
    {
        this.netHandler = netHandler;
        this.side = side;
    }

    public NetHandlerPlayServer getServerHandler()
    {
        return (NetHandlerPlayServer) netHandler;
    }
}
