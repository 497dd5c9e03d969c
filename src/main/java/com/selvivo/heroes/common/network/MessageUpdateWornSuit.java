/*
 * Syncs which hero iteration a player is wearing, keyed by entity id, and writes it into that
 * player's data on receipt.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageUpdateWornSuit extends AbstractMessage<MessageUpdateWornSuit>
{
	private int id;
	private HeroIteration wornSuit;

	public MessageUpdateWornSuit()
	{
	}

	public MessageUpdateWornSuit(EntityPlayer player, HeroIteration iter)
	{
		id = player.func_145782_y();
		wornSuit = iter;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();

		if (buf.readBoolean())
		{
			wornSuit = HeroIteration.get(ByteBufUtils.readUTF8String(buf));
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		// A presence flag comes before the name, so a null suit is sent as false alone and decoded
		// as null, clearing the worn suit on the receiver.
		buf.writeBoolean(wornSuit != null);

		if (wornSuit != null)
		{
			ByteBufUtils.writeUTF8String(buf, wornSuit.getName());
		}
	}

	@Override
	public void receive()
	{
		EntityPlayer player = getPlayer(id);

		if (player != null)
		{
			SHPlayerData.getData(player).wornSuit = wornSuit;
		}
	}
}
