/*
 * Splits a serialized hero-pack payload into chunks and sends each one as a Sync message through a
 * send function the caller supplies; the receiver hands each chunk to HeroPackEngine. FinishSync
 * is a separate empty message whose server-side handling passes the sending player to
 * HeroPackEngine.finishSyncing.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.pack.ByteBufSlicer;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackSerializer;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.Iterator;
import java.util.function.Consumer;

public class MessageHeroPacks
{
	public static void sync(HeroPackSerializer serializer, HeroPackEngine.ResourceReloadScope scope, boolean flushSoundCache, Consumer<IMessage> sendFunc)
	{
		ByteBuf buffer = Unpooled.buffer();
		// Header byte: the low two bits hold the scope ordinal plus one, or 0 for no scope, and
		// bit 2 is the flush flag. Because & binds tighter than |, only the scope part is masked;
		// for example, ordinal 1 with flush set gives (2 & 3) | 4 = 6.
		buffer.writeByte((scope != null ? scope.ordinal() + 1 : 0) & ((1 << 2) - 1) | (flushSoundCache ? 1 << 2 : 0));
		buffer.writeBoolean(serializer != null);

		// If serialization throws, the trace is printed and whatever was already written is still
		// sliced and sent.
		try
		{
			if (serializer != null)
			{
				serializer.toBytes(buffer);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Iterator<ByteBuf> iter = ByteBufSlicer.slice(buffer, 2097048).iterator();

		while (iter.hasNext())
		{
			// The flag is computed after taking the slice, so it is true only for the final slice,
			// when the iterator has nothing left.
			sendFunc.accept(new Sync(iter.next(), !iter.hasNext()));
		}
	}

	public static class Sync extends AbstractMessage<Sync>
	{
		private ByteBuf slice;
		private boolean hasNext;

		public Sync()
		{
		}

		private Sync(ByteBuf buf, boolean flag)
		{
			slice = buf;
			hasNext = flag;
		}

		@Override
		public void fromBytes(ByteBuf buffer)
		{
			hasNext = buffer.readBoolean();
			// Keeps a Netty slice, which shares the rest of the incoming buffer's content rather
			// than copying it.
			slice = buffer.slice();
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
			buffer.writeBoolean(hasNext);
			buffer.writeBytes(slice, slice.readableBytes());
		}

		@Override
		public void receive()
		{
			HeroPackEngine.INSTANCE.receive(slice, hasNext);
		}
	}

	public static class FinishSync extends AbstractMessage<FinishSync>
	{
		@Override
		public void fromBytes(ByteBuf buffer)
		{
		}

		@Override
		public void toBytes(ByteBuf buffer)
		{
		}

		@Override
		public void receive()
		{
			HeroPackEngine.INSTANCE.finishSyncing(context.getServerHandler().field_147369_b);
		}
	}
}
