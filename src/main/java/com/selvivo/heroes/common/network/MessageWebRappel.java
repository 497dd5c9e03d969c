/*
 * Tells a web rope entity, found by id, to rappel in a given direction; nothing happens if no rope
 * with that id exists.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.entity.projectile.EntityWebRope;

import io.netty.buffer.ByteBuf;

public class MessageWebRappel extends AbstractMessage<MessageWebRappel>
{
	private int id;
	private int direction;

	public MessageWebRappel()
	{
	}

	public MessageWebRappel(int id, int direction)
	{
		this.id = id;
		this.direction = direction;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();
		// Direction is read back as a signed byte, so -1 written as 0xFF returns as -1.
		direction = buf.readByte();
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		buf.writeByte(direction);
	}

	@Override
	public void receive()
	{
		EntityWebRope entity = getEntity(EntityWebRope.class, id);

		if (entity != null)
		{
			entity.rappel(direction);
		}
	}
}
