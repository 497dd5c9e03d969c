/*
 * Sends an opaque payload from a held item on the client to the same item on the server.
 * IItemDataCallback items write the payload through a consumer, and the item's numeric id travels
 * with it so the server can check the player still holds that item.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class MessageItemTrigger extends AbstractMessage<MessageItemTrigger>
{
	private int id;
	private byte[] data;

	public MessageItemTrigger()
	{
	}

	private MessageItemTrigger(int id, byte[] data)
	{
		this.id = id;
		this.data = data;
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		id = buffer.readInt();
		// Everything after the id is taken as the payload, so the payload needs no length prefix
		// and must be the last field.
		data = new byte[buffer.readableBytes()];
		buffer.readBytes(data);
	}

	@Override
	public void toBytes(ByteBuf buffer)
	{
		buffer.writeInt(id);
		buffer.writeBytes(data);
	}

	@Override
	public void receive()
	{
		EntityPlayer sender = getPlayer();
		ItemStack stack = sender.func_70694_bm();

		// The message is dropped unless the held item implements the callback and matches the id
		// in the message.
		if (stack != null && stack.func_77973_b() instanceof IItemDataCallback)
		{
			if (stack.func_77973_b() == Item.func_150899_d(id))
			{
				((IItemDataCallback) stack.func_77973_b()).receive(sender, stack, Unpooled.copiedBuffer(data));
			}
		}
	}

	public interface IItemDataCallback
	{
		void receive(EntityPlayer sender, ItemStack stack, ByteBuf buffer);

		/**
		 * Acts only when the proxy returns a player whose world has field_72995_K true. It fills a
		 * fresh buffer, sends its backing array with the item id, then calls receive locally with
		 * the same buffer, so the item's handler runs on both sides.
		 */
		default void sendToServer(ItemStack stack, Consumer<ByteBuf> c)
		{
			EntityPlayer from = FiskHeroes.proxy.getPlayer();

			if (from != null && from.field_70170_p.field_72995_K)
			{
				ByteBuf buffer = Unpooled.buffer();
				c.accept(buffer);
				SHNetworkManager.wrapper.sendToServer(new MessageItemTrigger(Item.func_150891_b(stack.func_77973_b()), buffer.array()));
				receive(from, stack, buffer);
			}
		}

		/**
		 * Entry point for callers that hold only a stack; it does nothing when the stack is null
		 * or its item lacks the callback.
		 */
		static void sendDataToServer(ItemStack stack, Consumer<ByteBuf> c)
		{
			if (stack != null && stack.func_77973_b() instanceof IItemDataCallback)
			{
				((IItemDataCallback) stack.func_77973_b()).sendToServer(stack, c);
			}
		}
	}
}
