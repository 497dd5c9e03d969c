/*
 * Tells the receiver that the cable of one grapple arrow stuck in an entity has been cut,
 * identified by the holder's entity id and the arrow's own entity id.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.arrow.GrappleArrowData;
import com.selvivo.heroes.common.data.arrow.IArrowData;
import com.selvivo.heroes.common.data.type.DataManager;
import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;

import io.netty.buffer.ByteBuf;

import java.util.Iterator;

import net.minecraft.entity.EntityLivingBase;

public class MessageGrappleArrowCut extends AbstractMessage<MessageGrappleArrowCut>
{
	private int id;
	private int arrowId;

	public MessageGrappleArrowCut()
	{
	}

	public MessageGrappleArrowCut(EntityLivingBase entity, EntityGrappleArrow arrow)
	{
		id = entity.func_145782_y();
		arrowId = arrow.func_145782_y();
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		arrowId = buffer.readInt();
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		buffer.writeInt(arrowId);
	}

	@Override
	public void receive()
	{
		// Nothing happens if the holder entity cannot be found on this side.
		EntityLivingBase entity = getEntity(EntityLivingBase.class, id);

		if (entity != null)
		{
			Iterator<IArrowData> iter = DataManager.getArrowsInEntity(entity).iterator();
			IArrowData data = null;

			// Scans every arrow data attached to the entity rather than stopping at the first
			// match, so each grapple entry whose arrow entity has arrowId is flagged. Entries
			// whose arrow entity is not found in the holder's world are skipped.
			while (iter.hasNext())
			{
				data = iter.next();

				if (data instanceof GrappleArrowData)
				{
					EntityTrickArrow arrow = data.getEntity(entity.field_70170_p);

					if (arrow != null && arrow.func_145782_y() == arrowId)
					{
						((GrappleArrowData) data).setIsCableCut(true);
					}
				}
			}
		}
	}
}
