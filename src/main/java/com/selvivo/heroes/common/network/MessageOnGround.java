/*
 * Syncs an entity's onGround flag in one int: the low 31 bits carry the entity id and the top bit
 * carries the flag.
 */
package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public class MessageOnGround extends AbstractMessage<MessageOnGround>
{
	private int id;
	private boolean onGround;

	public MessageOnGround()
	{
	}

	public MessageOnGround(Entity entity)
	{
		id = entity.func_145782_y();
		onGround = entity.field_70122_E;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		onGround = (id >> 31 & 1) == 1;
		id &= 0x7FFFFFFF;
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		// For example, id 5 on the ground is written as 0x80000005. fromBytes reads that negative
		// int, shifts bit 31 down to get true, and masks it back to 5. The id's own top bit is
		// dropped.
		buffer.writeInt((id & 0x7FFFFFFF) | (onGround ? 0x80000000 : 0));
	}

	@Override
	public void receive()
	{
		Entity entity = getEntity(Entity.class, id);

		if (entity != null)
		{
			entity.field_70122_E = onGround;
		}
	}
}
