/*
 * A base for network messages that act as their own handler. onMessage stores the context on the
 * decoded message and calls the subclass's receive, which uses the helpers here. The helpers find
 * the acting player for the current side, look entities up by id with a type check, and pick a
 * world by dimension. Only the server can reach a dimension other than the player's own.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public abstract class AbstractMessage<REQ extends AbstractMessage> implements IMessage, IMessageHandler<REQ, IMessage>
{
    protected MessageContext context;

    @Override
    public final IMessage onMessage(REQ message, MessageContext ctx)
    {
        // The context goes onto the decoded message rather than the handler, because receive and
        // every helper read it from that instance.
        message.context = ctx;
        message.receive();
        // No reply message is ever sent back.
        return null;
    }

    public abstract void receive();

    public EntityPlayer getPlayer()
    {
        // On the client the proxy's player is used. On the server it is the player held by the
        // connection's server handler.
        return context.side.isClient() ? FiskHeroes.proxy.getPlayer() : context.getServerHandler().field_147369_b;
    }

    public <T extends Entity> T getEntity(World world, Class<? extends T> type, int id)
    {
        Entity entity = world.func_73045_a(id);

        // Null is returned both for an unknown id and for an entity of the wrong type.
        if (entity != null && type.isInstance(entity))
        {
            return (T) entity;
        }

        return null;
    }

    public <T extends Entity> T getEntity(Class<? extends T> type, int id)
    {
        return getEntity(getWorld(), type, id);
    }

    public EntityPlayer getPlayer(World world, int id)
    {
        return getEntity(world, EntityPlayer.class, id);
    }

    public EntityPlayer getPlayer(int id)
    {
        return getPlayer(getWorld(), id);
    }

    public EntityPlayer getSender(World world, int id)
    {
        // On the server the sender is always the connection's player and id is ignored. On the
        // client, id is looked up as a player in world.
        return context.side.isServer() ? context.getServerHandler().field_147369_b : getPlayer(world, id);
    }

    public EntityPlayer getSender(int id)
    {
        return getSender(getWorld(), id);
    }

    public World getWorld()
    {
        // Every overload without a world resolves through this, so they all need getPlayer to
        // return a player.
        return getPlayer().field_70170_p;
    }

    public World getWorld(int dimension) throws MessageException
    {
        // When the dimension matches the player's current world, that world is returned on either
        // side.
        if (dimension == getWorld().field_73011_w.field_76574_g)
        {
            return getWorld();
        }

        if (context.side.isServer())
        {
            // The server can load any other dimension from the running server instance.
            return MinecraftServer.func_71276_C().func_71218_a(dimension);
        }

        // A client has no access to other dimensions, so callers must handle this
        // MessageException.
        throw new InvalidSideException();
    }

    protected static class MessageException extends Exception {}
    protected static class InvalidSideException extends MessageException {}
}
