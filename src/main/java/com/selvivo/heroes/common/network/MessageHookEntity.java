/*
 * Replicates a hook action: an entity implementing IHookingEntity hooks a target, and the receiver
 * repeats the call using both entity ids. A null target travels as -1.
 */
package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public class MessageHookEntity extends AbstractMessage<MessageHookEntity>
{
	private int id;
	private int targetId;

	public MessageHookEntity()
	{
	}

	private MessageHookEntity(IHookingEntity entity, Entity target)
	{
		id = ((Entity) entity).func_145782_y();
		targetId = target != null ? target.func_145782_y() : -1;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		targetId = buffer.readInt();
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		buffer.writeInt(targetId);
	}

	@Override
	public void receive()
	{
		Entity entity = getEntity(Entity.class, id);

		// The entity found here must also implement IHookingEntity; otherwise the message is
		// ignored.
		if (entity instanceof IHookingEntity)
		{
			((IHookingEntity) entity).hook(getEntity(Entity.class, targetId));
		}
	}

	public interface IHookingEntity
	{
		void hook(Entity target);

		/**
		 * Runs only while the entity's world has field_72995_K false. It applies the hook locally
		 * first, then sends it to every player in the entity's dimension. Implementers must be
		 * Entity subclasses, since this is cast to Entity.
		 */
		default void hookWithNotify(Entity entity)
		{
			if (!((Entity) this).field_70170_p.field_72995_K)
			{
				hook(entity);
				SHNetworkManager.wrapper.sendToDimension(new MessageHookEntity(this, entity), ((Entity) this).field_71093_bK);
			}
		}
	}
}
