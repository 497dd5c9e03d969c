/*
 * Carries a handheld-game session between client and server, keyed by a cartridge id string. The
 * server sends Open to show the game screen. The client sends RequestStats; the server loads that
 * player's stored data and answers with Load, which the client feeds to the cartridge's Engine.
 * Save goes the other way, and the server writes the bytes for the sending player. Load and Save
 * share the SaveLoad wire format of id, int length and raw bytes.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.Engine;
import com.selvivo.heroes.client.gui.GuiGameboii;
import com.selvivo.heroes.common.gameboii.MCGameboiiSave;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class MessageGameboii
{
    /**
     * Asks the receiver to show the game screen for one cartridge. Only the id string travels, and
     * fromBytes resolves it again with Cartridge.get.
     */
    public static class Open extends AbstractMessage<Open>
    {
        private Cartridge cartridge;

        public Open()
        {
        }

        public Open(Cartridge cart)
        {
            cartridge = cart;
        }

        @Override
        public void fromBytes(ByteBuf buffer)
        {
            cartridge = Cartridge.get(ByteBufUtils.readUTF8String(buffer));
        }

        @Override
        public void toBytes(ByteBuf buffer)
        {
            ByteBufUtils.writeUTF8String(buffer, cartridge.id);
        }

        @Override
        public void receive()
        {
            getPlayer();

            // An id that does not resolve leaves cartridge null, so no screen is opened.
            if (cartridge != null)
            {
                open();
            }
        }

        /**
         * Marked client-only, so it exists only on the client side, and receive reaches it only
         * after the null check.
         */
        @SideOnly(Side.CLIENT)
        private void open()
        {
            Minecraft.func_71410_x().func_147108_a(new GuiGameboii(cartridge));
        }
    }

    public static class RequestStats extends AbstractMessage<RequestStats>
    {
        private Cartridge cartridge;

        public RequestStats()
        {
        }

        public RequestStats(Cartridge cart)
        {
            cartridge = cart;
        }

        @Override
        public void fromBytes(ByteBuf buffer)
        {
            cartridge = Cartridge.get(ByteBufUtils.readUTF8String(buffer));
        }

        @Override
        public void toBytes(ByteBuf buffer)
        {
            ByteBufUtils.writeUTF8String(buffer, cartridge.id);
        }

        /**
         * Handled on the server. It takes the player from the connection, loads that player's data
         * for the cartridge and replies to the same player with Load. When loadData returns null
         * no reply is sent, and any exception is printed rather than propagated.
         */
        @Override
        public void receive()
        {
            EntityPlayer player = context.getServerHandler().field_147369_b;

            try
            {
                byte[] arr = new MCGameboiiSave(player).loadData(cartridge);

                if (arr != null)
                {
                    SHNetworkManager.wrapper.sendTo(new Load(cartridge, arr), (EntityPlayerMP) player);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared wire format for Load and Save: the UTF-8 cartridge id, a four-byte length, then that
     * many bytes. Subclasses only supply receive.
     */
    private abstract static class SaveLoad<T extends AbstractMessage<T>> extends AbstractMessage<T>
    {
        Cartridge cartridge;
        byte[] data;

        public SaveLoad()
        {
        }

        public SaveLoad(Cartridge cart, byte[] arr)
        {
            cartridge = cart;
            data = arr;
        }

        @Override
        public void fromBytes(ByteBuf buffer)
        {
            cartridge = Cartridge.get(ByteBufUtils.readUTF8String(buffer));

            int length = buffer.readInt();

            // Rejects a negative length, or one larger than what is left, before allocating. For
            // example, a length of 10 with 6 readable bytes throws instead of creating a 10-byte
            // array and reading past the end.
            if (length < 0 || length > buffer.readableBytes())
            {
                throw new IndexOutOfBoundsException("Invalid data length: " + length + ", readable bytes: " + buffer.readableBytes());
            }

            data = new byte[length];
            buffer.readBytes(data);
        }

        @Override
        public void toBytes(ByteBuf buffer)
        {
            ByteBufUtils.writeUTF8String(buffer, cartridge.id);

            buffer.writeInt(data.length);
            buffer.writeBytes(data);
        }
    }

    /**
     * Reply to RequestStats. On receipt the bytes are handed to the Engine for this cartridge, and
     * failures are printed rather than thrown.
     */
    public static class Load extends SaveLoad<Load>
    {
        public Load()
        {
        }

        public Load(Cartridge cart, byte[] arr)
        {
            super(cart, arr);
        }

        @Override
        public void receive()
        {
            try
            {
                Engine.get(cartridge).readSaveData(data);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Received on the server, where the bytes are stored under the connection's player for the
     * cartridge. Exceptions are printed and dropped, so the sender gets no failure reply.
     */
    public static class Save extends SaveLoad<Save>
    {
        public Save()
        {
        }

        public Save(Cartridge cart, byte[] arr)
        {
            super(cart, arr);
        }

        @Override
        public void receive()
        {
            EntityPlayer player = context.getServerHandler().field_147369_b;

            try
            {
                new MCGameboiiSave(player).saveData(data, cartridge);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
