/*
 * Copies a player's vanity collection of hero iterations across the network by name and replaces
 * the receiver's collection with the decoded set.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;

public class MessageUpdateVanity extends AbstractMessage<MessageUpdateVanity>
{
	protected Set<HeroIteration> vanityCollection;

	public MessageUpdateVanity()
	{
	}

	public MessageUpdateVanity(EntityPlayer player)
	{
		// Holds the player's live set rather than a copy, so toBytes serializes whatever it
		// contains when the message is encoded.
		vanityCollection = SHPlayerData.getData(player).vanityCollection;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		vanityCollection = new HashSet<>();
		// The count is one byte read as unsigned, covering 0 to 255 entries.
		int count = buf.readByte() & 255;

		for (int i = 0; i < count; ++i)
		{
			HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(buf));

			// Names that lookup cannot resolve are dropped, so the received set can be smaller
			// than the count.
			if (iter != null)
			{
				vanityCollection.add(iter);
			}
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeByte(vanityCollection.size());

		for (HeroIteration iter : vanityCollection)
		{
			ByteBufUtils.writeUTF8String(buf, iter.getName());
		}
	}

	@Override
	public void receive()
	{
		SHPlayerData.getData(getPlayer()).vanityCollection = vanityCollection;
	}
}
