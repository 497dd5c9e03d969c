// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.Session;
import net.minecraft.world.World;

/**
 * The client start's local player: closing a container and asking to respawn also reach its
 * player on the integrated server, as vanilla's packets do.
 */
public class EntityClientPlayerMP extends EntityPlayerSP
{
    public EntityClientPlayerMP(Minecraft mc, World world, Session session)
    {
        super(mc, world, session, 0);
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
