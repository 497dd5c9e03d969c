// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.network;

import cpw.mods.fml.common.network.internal.LocalConnection;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraft.network.play.server.S19PacketEntityStatus;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.MathHelper;
import net.minecraft.world.WorldSettings;

/**
 * The client's end of the connection to its integrated server: what it does with the packets
 * the server sends.
 */
public class NetHandlerPlayClient implements INetHandlerPlayClient
{
    private static final String[] GAME_STATE_MESSAGES = {"tile.bed.notValid", null, null, "gameMode.changed"};
    private final Minecraft field_147299_f;

    public NetHandlerPlayClient(Minecraft mc)
    {
        field_147299_f = mc;
    }

    /**
     * What vanilla sends the server as a packet: the integrated server's handler of the local
     * player runs it at the start of the server's next tick (nothing is sent without a connection).
     */
    public static void sendToServer(Consumer<NetHandlerPlayServer> packet)
    {
        NetHandlerPlayServer server = LocalConnection.getServerHandler();

        if (server != null)
        {
            LocalConnection.sendToServer(() -> packet.accept(server));
        }
    }

    @Override
    public void func_147236_a(S19PacketEntityStatus packet)
    {
        Entity entity = packet.func_149161_a(field_147299_f.field_71441_e);

        if (entity != null)
        {
            entity.func_70103_a(packet.func_149160_c());
        }
    }

    @Override
    public void func_147273_a(S35PacketUpdateTileEntity packet)
    {
        TileEntity tile = field_147299_f.field_71441_e.func_147438_o(packet.func_148856_c(), packet.func_148855_d(), packet.func_148854_e());

        if (tile != null)
        {
            // This stub passes null where Forge passes the connection's NetworkManager.
            tile.onDataPacket(null, packet);
        }
    }

    @Override
    public void func_147252_a(S2BPacketChangeGameState packet)
    {
        int state = packet.func_149138_c();
        int value = MathHelper.func_76141_d(packet.func_149137_d() + 0.5F);

        if (state >= 0 && state < GAME_STATE_MESSAGES.length && GAME_STATE_MESSAGES[state] != null)
        {
            field_147299_f.field_71439_g.func_146105_b(new ChatComponentTranslation(GAME_STATE_MESSAGES[state]));
        }

        // Unlike vanilla, states other than 3 and 6, such as rain and thunder, change nothing
        // here.
        if (state == 3)
        {
            field_147299_f.field_71442_b.func_78746_a(WorldSettings.GameType.func_77146_a(value));
        }
        else if (state == 6)
        {
            field_147299_f.field_71441_e.func_72980_b(field_147299_f.field_71439_g.field_70165_t, field_147299_f.field_71439_g.field_70163_u + (double) field_147299_f.field_71439_g.func_70047_e(), field_147299_f.field_71439_g.field_70161_v, "random.successful_hit", 0.18F, 0.45F, false);
        }
    }
}
