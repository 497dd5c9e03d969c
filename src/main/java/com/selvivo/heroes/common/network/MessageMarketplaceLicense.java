/*
 * Round trip for accepting a marketplace license. The server sends Query with a file name and the
 * license text. The client shows a license screen whose callback sends the user's boolean back as
 * Respond, and the server passes it to its marketplace handler.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.gui.marketplace.GuiScreenMarketplaceLicense;
import com.selvivo.heroes.marketplace.MarketplaceLicense;
import com.selvivo.heroes.marketplace.ServerMarketplaceHandler;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

public class MessageMarketplaceLicense
{
	public static class Query extends AbstractMessage<Query>
	{
		private String fileName;
		private String text;

		public Query()
		{
		}

		public Query(String fileName, String text)
		{
			this.fileName = fileName;
			this.text = text;
		}

		@Override
		public void fromBytes(ByteBuf buffer)
		{
			fileName = ByteBufUtils.readUTF8String(buffer);

			// The text is framed as a four-byte byte count followed by its UTF-8 bytes, while the
			// file name uses the ByteBufUtils string format; toBytes writes the two in the same
			// order.
			int l = buffer.readInt();
			byte[] data = buffer.readBytes(l).array();

			text = new String(data, StandardCharsets.UTF_8);
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
			ByteBufUtils.writeUTF8String(buffer, fileName);

			byte[] data = text.getBytes(StandardCharsets.UTF_8);
			buffer.writeInt(data.length);
			buffer.writeBytes(data);
		}

		@Override
		public void receive()
		{
			receiveClient();
		}

		@SideOnly(Side.CLIENT)
		private void receiveClient()
		{
			Minecraft mc = Minecraft.func_71410_x();
			// Whatever response the license screen reports through this callback is sent straight
			// to the server as a Respond.
			MarketplaceLicense.LicenseCallback license = new MarketplaceLicense.LicenseCallback(fileName, text, response -> SHNetworkManager.wrapper.sendToServer(new Respond(response)));
			mc.func_147108_a(new GuiScreenMarketplaceLicense(null, license));
		}
	}

	public static class Respond extends AbstractMessage<Respond>
	{
		private boolean response;

		public Respond()
		{
		}

		/**
		 * Private, so a Respond is built only by the license callback in Query.
		 */
		private Respond(boolean response)
		{
			this.response = response;
		}

		@Override
		public void fromBytes(ByteBuf buffer)
		{
			response = buffer.readBoolean();
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
			buffer.writeBoolean(response);
		}

		@Override
		public void receive()
		{
			// The response is ignored unless the proxy's current marketplace handler is a
			// ServerMarketplaceHandler.
			if (FiskHeroes.proxy.getMarketplaceHandler() instanceof ServerMarketplaceHandler)
			{
				((ServerMarketplaceHandler) FiskHeroes.proxy.getMarketplaceHandler()).respond(response);
			}
		}
	}
}
