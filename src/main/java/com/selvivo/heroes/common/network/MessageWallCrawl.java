/*
 * Sets an entity's wall-crawling side and, when handled on the server, relays the same message to
 * every player in the entity's dimension.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public class MessageWallCrawl extends AbstractMessage<MessageWallCrawl>
{
	private int id;
	private int side;
	private boolean includeClient;

	public MessageWallCrawl()
	{
	}

	public MessageWallCrawl(Entity entity, int side, boolean includeClient)
	{
		id = entity.func_145782_y();
		this.side = side;
		this.includeClient = includeClient;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();
		side = buf.readByte();
		// readByte is signed, but the masks still split it: side 3 with the flag packs to 131,
		// reads as -125, gives 128 for the flag test and 3 for side.
		includeClient = (side & 128) == 128;
		side &= 127;
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);
		// The high bit of the side byte carries the includeClient flag
		buf.writeByte(side & 127 | (includeClient ? 128 : 0));
	}

	@Override
	public void receive()
	{
		Entity entity = getEntity(Entity.class, id);

		if (entity != null)
		{
			// The server always applies the change; clients apply it to every entity except their
			// own player unless includeClient is set.
			if (context.side.isServer() || includeClient || !FiskHeroes.proxy.isClientPlayer(entity))
			{
				Vars.WALL_CRAWLING.get(entity).setWallCrawling(entity, side);
			}

			if (context.side.isServer())
			{
				SHNetworkManager.wrapper.sendToDimension(this, entity.field_71093_bK);
			}
		}
	}
}
