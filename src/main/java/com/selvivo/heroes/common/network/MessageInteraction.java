/*
 * Relays a player interaction as the sender's entity id, the interaction's byte id and its
 * InteractionInfo payload. The server checks it with tryListen and rebroadcasts the same message;
 * clients replay it only for players other than their own.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.interaction.Interaction;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageInteraction extends AbstractMessage<MessageInteraction>
{
	private int id;
	private Interaction interaction;
	private InteractionInfo info;

	public MessageInteraction()
	{
	}

	public MessageInteraction(EntityPlayer player, Interaction interaction, InteractionInfo info)
	{
		this.id = player.func_145782_y();
		this.interaction = interaction;
		this.info = info;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		// Masking with 255 turns the signed byte back into the range 0–255 before the lookup.
		interaction = Interaction.getInteraction(buffer.readByte() & 255);
		info = new InteractionInfo(buffer);
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		buffer.writeByte(interaction.id());
		info.toBytes(buffer);
	}

	@Override
	public void receive()
	{
		EntityPlayer sender;

		if (interaction != null && (sender = getSender(id)) != null)
		{
			EntityPlayer clientPlayer = getPlayer();

			if (context.side.isClient())
			{
				// A message about the local player itself is not replayed on the client.
				if (sender != clientPlayer)
				{
					interaction.tryListen(sender, clientPlayer, info, Side.CLIENT);
				}
			}
			else
			{
				// Only interactions the server accepts are relayed. A null target point sends to
				// the sender's whole dimension, a positive range sends to players around that
				// point, and a range of zero or less relays to nobody.
				if (interaction.tryListen(sender, clientPlayer, info, Side.SERVER))
				{
					NetworkRegistry.TargetPoint target = interaction.getTargetPoint(sender, info);

					if (target == null)
					{
						SHNetworkManager.wrapper.sendToDimension(this, sender.field_71093_bK);
					}
					else if (target.range > 0)
					{
						SHNetworkManager.wrapper.sendToAllAround(this, target);
					}
				}
			}
		}
	}
}
