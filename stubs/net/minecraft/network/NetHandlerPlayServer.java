// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * The server's end of a player's connection. Packets for the player's client go to the sink a
 * client start attaches; with none attached (the dedicated server's players) nobody is there to
 * receive them.
 */
public class NetHandlerPlayServer implements INetHandler
{
    public EntityPlayerMP field_147369_b;
    public Consumer<Packet> packetSink;

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player)
    {
        field_147369_b = player;
        player.field_71135_a = this;
    }

    public void func_147359_a(Packet packet)
    {
        if (packetSink != null)
        {
            packetSink.accept(packet);
        }
    }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch)
    {
        field_147369_b.func_70080_a(x, y, z, yaw, pitch);
    }
}
