/*
 * Sends the server's list of missing marketplace packs to a client, which opens a screen listing
 * them.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.gui.marketplace.GuiMarketplacePackMissing;
import com.selvivo.heroes.pack.exception.HeroPackMarketplaceException;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class MessageMarketplaceMissing extends AbstractMessage<MessageMarketplaceMissing>
{
	private List<HeroPackMarketplaceException.MissingInfo> exceptions;

	public MessageMarketplaceMissing()
	{
	}

	public MessageMarketplaceMissing(List<HeroPackMarketplaceException.MissingInfo> exceptions)
	{
		this.exceptions = exceptions;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		exceptions = new ArrayList<>();
		// The entry count comes from a single byte, then each entry decodes itself in order,
		// matching the order toBytes writes them.
		int i = buffer.readByte();

		for (int j = 0; j < i; j++)
		{
			exceptions.add(HeroPackMarketplaceException.MissingInfo.fromBytes(buffer));
		}
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeByte(exceptions.size());

		exceptions.forEach(t -> t.toBytes(buffer));
	}

	@Override
	public void receive()
	{
		receiveClient();
	}

	/**
	 * Client-only; the screen gets null as its first argument, along with the decoded list.
	 */
	@SideOnly(Side.CLIENT)
	private void receiveClient()
	{
		Minecraft mc = Minecraft.func_71410_x();
		mc.func_147108_a(new GuiMarketplacePackMissing(null, exceptions));
	}
}
