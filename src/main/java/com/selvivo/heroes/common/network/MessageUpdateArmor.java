/*
 * Sends a player's four armor slots, keyed by entity id, and on receipt swaps the decoded array
 * into that player's inventory.
 */
package com.selvivo.heroes.common.network;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class MessageUpdateArmor extends AbstractMessage<MessageUpdateArmor>
{
	private int id;
	private ItemStack[] armor = new ItemStack[4];

	public MessageUpdateArmor()
	{
	}

	public MessageUpdateArmor(EntityPlayer player)
	{
		id = player.func_145782_y();
		// Keeps a reference to the player's own armor array rather than a copy, so toBytes writes
		// its contents as they are at encode time.
		armor = player.field_71071_by.field_70460_b;
	}

	@Override
	public void fromBytes(ByteBuf buf)
	{
		id = buf.readInt();

		// The loop length comes from the four-slot field initializer, so sender and receiver must
		// agree on four stacks.
		for (int i = 0; i < armor.length; ++i)
		{
			armor[i] = ByteBufUtils.readItemStack(buf);
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeInt(id);

		for (ItemStack stack : armor)
		{
			ByteBufUtils.writeItemStack(buf, stack);
		}
	}

	@Override
	public void receive()
	{
		EntityPlayer player = getPlayer(id);
		
		if (player != null)
		{
			player.field_71071_by.field_70460_b = armor;
		}
	}
}
