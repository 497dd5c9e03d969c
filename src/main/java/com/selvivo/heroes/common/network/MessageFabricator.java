/*
 * Groups three fabricator messages. Request has no payload, and the server answers it by sending
 * Load with that player's FabricatorData. The client decodes Load into a fresh object, installs it
 * as the local player's fabricator, and pokes an open progress-meter screen. Unlock sends a node
 * name, and the server unlocks the matching entry for the sending player.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.fabricator.FabricatorData;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public abstract class MessageFabricator
{
    public static class Request extends AbstractMessage<Request>
    {
        @Override
        public void fromBytes(ByteBuf buf) {}

        @Override
        public void toBytes(ByteBuf buf) {}

        @Override
        public void receive()
        {
            // The server handler is read directly, so this works only when received on the server.
            EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // The reply goes only to the player who asked.
            SHNetworkManager.wrapper.sendTo(new Load(player), player);
        }
    }

    public static class Load extends AbstractMessage<Load>
    {
        private FabricatorData fabricator;

        public Load() {}

        public Load(EntityPlayer player)
        {
            // This keeps whatever FabricatorData.get returns; it is encoded when toBytes runs.
            fabricator = FabricatorData.get(player);
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            // A new FabricatorData is built on the receiving side and filled from the buffer.
            fabricator = new FabricatorData();
            fabricator.fromBytes(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            fabricator.toBytes(buf);
        }

        @Override
        public void receive()
        {
            receiveClient();
        }

        @SideOnly(Side.CLIENT)
        public void receiveClient()
        {
            Minecraft mc = Minecraft.func_71410_x();
            // The local player's fabricator is replaced outright, not merged.
            SHPlayerData.getData(mc.field_71439_g).fabricator = fabricator;

            // If the current screen implements IProgressMeter, func_146509_g is called on it after
            // the replacement.
            if (mc.field_71462_r instanceof IProgressMeter)
            {
                ((IProgressMeter) mc.field_71462_r).func_146509_g();
            }
        }
    }

    public static class Unlock extends AbstractMessage<Unlock>
    {
        private String name;

        public Unlock() {}

        public Unlock(FabricatorData.NodeEntry entry)
        {
            name = entry.nodeName;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            name = ByteBufUtils.readUTF8String(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeUTF8String(buf, name);
        }

        @Override
        public void receive()
        {
            EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // The name is looked up in the sender's own FabricatorData, and unknown names are
            // ignored.
            FabricatorData.NodeEntry e = FabricatorData.get(player).get(name);

            if (e != null)
            {
                e.unlock(player);
            }
        }
    }
}
