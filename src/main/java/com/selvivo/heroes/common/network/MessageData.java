/*
 * Carries entity data var values for one entity, addressed by its entity id. Normally fromBytes
 * decodes the values at once. While hero packs are reloading it keeps the raw buffer instead, and
 * receive queues the decoding on the entity's DataContainer. Sync sends chosen vars along with
 * their origin side and checks who may apply each one; the server relays the accepted
 * server-permitted values to the entity's dimension. Broadcast sends and merges a container's
 * whole data map.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SaveHelper;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public abstract class MessageData<T extends MessageData<T>> extends AbstractMessage<T>
{
    /**
     * The entity id is resolved in receive against the acting player's world.
     */
    private int id;
    protected Map<DataVar, Object> data;
    /**
     * This is set only when data arrived during a reload; data then stays null and the buffer is
     * decoded later.
     */
    private ByteBuf failedData;

    private MessageData() {}

    private MessageData(Entity entity, Map<DataVar, Object> map)
    {
        id = entity.func_145782_y();
        data = map;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The id is read first, so a kept buffer is already positioned at the values.
        id = buf.readInt();

        if (HeroPackLoader.isReloading())
        {
            failedData = buf;
        }
        else
        {
            data = readData(buf);
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // Only the id is written here, and subclasses append their values after it.
        buf.writeInt(id);
    }

    protected abstract Map<DataVar, Object> readData(ByteBuf buf);

    @Override
    public void receive()
    {
        Entity entity = getEntity(Entity.class, id);

        if (entity != null)
        {
            // A rejected message returns before any value is applied or queued.
            if (!canReceive(entity))
            {
                return;
            }

            if (failedData != null)
            {
                DataContainer c = DataContainer.get(entity);

                if (c != null)
                {
                    // Decoding is deferred to the container's executionQueue; without a container
                    // the values are dropped.
                    c.executionQueue.add(() -> {
                        process(entity, readData(failedData));
                    });
                }
            }
            else
            {
                process(entity, data);
            }
        }
    }

    /**
     * By default every entity is accepted; Sync narrows this.
     */
    protected boolean canReceive(Entity entity)
    {
        return true;
    }

    protected abstract void process(Entity entity, Map<DataVar, Object> data);

    public static class Sync extends MessageData<MessageData.Sync>
    {
        /**
         * This is the side that built the message, sent as the very first byte.
         */
        private Side fromSide;

        public Sync() {}

        private Sync(Entity entity, Map<DataVar, Object> map, Side from)
        {
            super(entity, map);
            fromSide = from;
        }

        public Sync(Entity entity, Map<DataVar, Object> map)
        {
            // The origin is CLIENT when the world flag field_72995_K is set, and SERVER otherwise.
            this(entity, map, entity.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER);
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            // Masking with 1 keeps the index at 0 or 1, so any byte maps to one of the first two
            // Side constants.
            fromSide = Side.values()[buf.readByte() & 1];
            // The side byte comes before the id, mirroring toBytes.
            super.fromBytes(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeByte(fromSide.ordinal());
            super.toBytes(buf);

            // Each value is written as a short registry id followed by its SaveHelper encoding,
            // with no count. Because of that, readData reads until the buffer runs out.
            for (Map.Entry<DataVar, Object> e : data.entrySet())
            {
                buf.writeShort(DataVar.REGISTRY.getIDForObject(e.getKey()));
                SaveHelper.toBytes(buf, e.getValue());
            }
        }

        @Override
        protected Map<DataVar, Object> readData(ByteBuf buf)
        {
            // A LinkedHashMap keeps the wire order, so values are applied in the order they were
            // written.
            Map<DataVar, Object> data = new LinkedHashMap<>();

            while (buf.isReadable())
            {
                DataVar type = (DataVar) DataVar.REGISTRY.getObjectById(buf.readShort());
                data.put(type, SaveHelper.fromBytes(buf, type.getTypeClass()));
            }

            return data;
        }

        @Override
        protected boolean canReceive(Entity entity)
        {
            if (context.side.isServer())
            {
                // On the server, a client may sync only its own player entity.
                return entity == getPlayer();
            }

            // On the client, values that started on a client are skipped for the local player,
            // while values that started on the server always apply.
            return !fromSide.isClient() || !FiskHeroes.proxy.isClientPlayer(entity);
        }

        @Override
        protected void process(Entity entity, Map<DataVar, Object> data)
        {
            Map<DataVar, Object> map = new LinkedHashMap<>();
            // The sender is the opposite of the receiving side.
            Side senderSide = context.side.isClient() ? Side.SERVER : Side.CLIENT;

            for (Map.Entry<DataVar, Object> e : data.entrySet())
            {
                // Values the sender's side may not write are logged and skipped, and the remaining
                // values still apply.
                if (!e.getKey().hasPerms(senderSide))
                {
                    FiskHeroes.LOGGER.warn("Player {} tried to set {} to {} on illegal side {}!", entity.func_70005_c_(), e.getKey(), e.getValue(), senderSide);
                    continue;
                }

                e.getKey().set(entity, e.getValue());

                // Only on the server, and only for vars the server may also write, are values
                // collected for relay.
                if (context.side.isServer() && e.getKey().hasPerms(Side.SERVER))
                {
                    map.put(e.getKey(), e.getValue());
                }
            }

            if (context.side.isServer() && !map.isEmpty())
            {
                // The relay keeps the original fromSide. For example, client A syncs its own var
                // V: the server applies V and relays it, A's client rejects it in canReceive
                // because the entity is its own player, and other clients apply it.
                SHNetworkManager.wrapper.sendToDimension(new MessageData.Sync(entity, map, fromSide), entity.field_71093_bK);
            }
        }
    }

    public static class Broadcast extends MessageData<MessageData.Broadcast>
    {
        public Broadcast() {}

        public Broadcast(Entity entity)
        {
            // The container's whole data map is taken, so DataContainer.get must return a
            // container for this entity.
            super(entity, DataContainer.get(entity).getData());
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            // The values follow the id in DataContainer's own encoding, which readData decodes
            // through DataContainer.fromBytes.
            DataContainer.toBytes(buf, data);
        }

        @Override
        protected Map<DataVar, Object> readData(ByteBuf buf)
        {
            Map<DataVar, Object> map = new HashMap<>();
            DataContainer.fromBytes(buf, map);
            return map;
        }

        @Override
        protected void process(Entity entity, Map<DataVar, Object> data)
        {
            DataContainer c = DataContainer.get(entity);

            if (c != null)
            {
                // Each received value is put into the container, and vars absent from the message
                // are not touched here.
                data.forEach(c::put);
            }
        }
    }
}
