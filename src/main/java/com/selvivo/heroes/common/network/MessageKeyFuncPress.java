/*
 * Triggers a named key function of a player's hero. The server runs the hero's predicate for the
 * key and, when it returns true, sends the same message to everyone in that dimension; clients run
 * it only for players other than their own.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.function.Predicate;

import net.minecraft.entity.player.EntityPlayer;

public class MessageKeyFuncPress extends AbstractMessage<MessageKeyFuncPress>
{
	private int id;
	private String key;

	public MessageKeyFuncPress()
	{
	}

	public MessageKeyFuncPress(EntityPlayer player, String key)
	{
		this.id = player.func_145782_y();
		this.key = key;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		key = ByteBufUtils.readUTF8String(buffer);
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		ByteBufUtils.writeUTF8String(buffer, key);
	}

	@Override
	public void receive()
	{
		EntityPlayer sender = getSender(id);

		if (sender != null)
		{
			EntityPlayer clientPlayer = getPlayer();

			if (context.side.isClient())
			{
				if (sender != clientPlayer)
				{
					tryListen(sender);
				}
			}
			else
			{
				if (tryListen(sender))
				{
					SHNetworkManager.wrapper.sendToDimension(this, sender.field_71093_bK);
				}
			}
		}
	}

	/**
	 * Looks the key up in the map returned by the hero's getKeyBindFuncs and returns the
	 * predicate's result. A player with no hero, or a key with no entry, yields false, which also
	 * stops the server relay.
	 */
	private boolean tryListen(EntityPlayer player)
	{
		Hero hero = HeroTracker.get(player);

		if (hero != null)
		{
			Predicate<EntityPlayer> p = hero.getKeyBindFuncs().get(key);

			if (p != null)
			{
				return p.test(player);
			}
		}
		return false;
	}
}
