/*
 * Tells receivers to play an animation entry on a living entity, found by id, by adding it to that
 * entity's PLAYER_ANIMATION var.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.animation.AnimationEntry;
import com.selvivo.heroes.common.data.var.Vars;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;

public class MessagePlayAnimation extends AbstractMessage<MessagePlayAnimation>
{
	private int id;
	private AnimationEntry entry;

	public MessagePlayAnimation()
	{
	}

	public MessagePlayAnimation(EntityLivingBase entity, AnimationEntry entry)
	{
		this.id = entity.func_145782_y();
		this.entry = entry;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		entry = AnimationEntry.fromBytes(buffer);
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		AnimationEntry.toBytes(entry, buffer);
	}

	@Override
	public void receive()
	{
		EntityLivingBase entity;

		// Skips a null entry, an entity not found here, and the local player itself, so an
		// animation about the local player is not applied from the network.
		if (entry != null && (entity = getEntity(EntityLivingBase.class, id)) != null && entity != getPlayer())
		{
			Vars.PLAYER_ANIMATION.get(entity).add(entry);
		}
	}
}
