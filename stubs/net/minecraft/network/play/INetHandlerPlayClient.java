// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network.play;

import net.minecraft.network.INetHandler;
import net.minecraft.network.play.server.S19PacketEntityStatus;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

/**
 * The client's side of play: what it does with each packet the server sends.
 */
public interface INetHandlerPlayClient extends INetHandler
{
    void func_147236_a(S19PacketEntityStatus packet);

    void func_147252_a(S2BPacketChangeGameState packet);

    void func_147273_a(S35PacketUpdateTileEntity packet);
}
