/*
 * Transfers a set of unlocked suit names as a count followed by UTF-8 strings, and replaces the
 * receiving player's fabricator unlocks with it.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.fabricator.FabricatorData;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

public class MessageUpdateUnlockedSuits extends AbstractMessage<MessageUpdateUnlockedSuits>
{
	private Set<String> unlocked;

	public MessageUpdateUnlockedSuits()
	{
	}

	public MessageUpdateUnlockedSuits(Set<String> set)
	{
		unlocked = set;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		unlocked = new HashSet<>();
		// Masking reads the short as unsigned: a set of 40000 names is read back as -25536, and &
		// 65535 restores 40000.
		int i = buf.readShort() & 65535;

		for (int index = 0; index < i; ++index)
		{
			unlocked.add(ByteBufUtils.readUTF8String(buf));
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeShort(unlocked.size());
		unlocked.forEach(t -> ByteBufUtils.writeUTF8String(buf, t));
	}

	@Override
	public void receive()
	{
		FabricatorData.get(getPlayer()).setUnlocks(unlocked);
	}
}
