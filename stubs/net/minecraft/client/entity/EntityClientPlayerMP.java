// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.Session;
import net.minecraft.world.World;

/**
 * The client start's local player: closing a container, asking to respawn and sneaking also reach
 * its player on the integrated server, as vanilla's packets do.
 */
public class EntityClientPlayerMP extends EntityPlayerSP
{
    private boolean wasSneaking;

    public EntityClientPlayerMP(Minecraft mc, World world, Session session)
    {
        super(mc, world, session, 0);
    }

    /**
     * After its update the player tells the server when it starts or stops sneaking, as vanilla's
     * motion updates do.
     */
    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        boolean sneaking = func_70093_af();

        // Only sneak changes are sent; vanilla also sends position and look each tick.
        if (sneaking != wasSneaking)
        {
            NetHandlerPlayClient.sendToServer(server -> server.sneak(sneaking));
            wasSneaking = sneaking;
        }
    }

    @Override
    public void func_71053_j()
    {
        NetHandlerPlayClient.sendToServer(NetHandlerPlayServer::closeWindow);
        super.func_71053_j();
    }

    @Override
    public void func_71004_bE()
    {
        NetHandlerPlayClient.sendToServer(NetHandlerPlayServer::respawn);
    }
}
