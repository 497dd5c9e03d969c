/*
 * Holds two tentacle messages. Anchor sets or clears an entity's anchor point and side. Sync
 * carries an opaque byte payload written by the entity's writeSyncData and replays it through
 * readSyncData on the receiver.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.entity.EntityTentacle;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.util.Vec3;

public class MessageTentacle
{
    public static class Anchor extends AbstractMessage<Anchor>
    {
        private int id;
        private int anchorSide;

        private Vec3 anchorPoint;

        public Anchor()
        {
        }

        public Anchor(EntityTentacle entity, Vec3 vec3, int side)
        {
            this.id = entity.func_145782_y();
            this.anchorPoint = vec3;
            this.anchorSide = side;
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            int i = data.readInt();
            // Bit 31 flags whether a point follows, and the id keeps only the low 30 bits; for
            // example, id 5 with a point travels as 0x80000005.
            id = i & 0x3fffffff;
            anchorSide = data.readByte();

            // When the flag is clear, anchorPoint stays null and is passed on as null.
            if ((i >>> 31 & 1) == 1)
            {
                anchorPoint = Vec3.func_72443_a(data.readFloat(), data.readFloat(), data.readFloat());
            }
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            // Java precedence makes this (id & mask) | (flag << 31).
            data.writeInt(id & 0x3fffffff | (anchorPoint != null ? 1 : 0) << 31);
            data.writeByte(anchorSide);
            
            if (anchorPoint != null)
            {
                data.writeFloat((float) anchorPoint.field_72450_a);
                data.writeFloat((float) anchorPoint.field_72448_b);
                data.writeFloat((float) anchorPoint.field_72449_c);
            }
        }

        @Override
        public void receive()
        {
            EntityTentacle entity = getEntity(EntityTentacle.class, id);

            if (entity != null)
            {
                entity.setAnchorPoint(anchorPoint, anchorSide);
            }
        }
    }

    public static class Sync extends AbstractMessage<Sync>
    {
        private int id;
        private byte[] data;

        public Sync()
        {
        }

        public Sync(EntityTentacle entity)
        {
            this.id = entity.func_145782_y();

            ByteBuf buf = Unpooled.buffer();
            entity.writeSyncData(buf);
            // array() returns the whole backing array, including any capacity beyond the bytes
            // written.
            data = buf.array();
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            id = data.readInt();
            // Everything after the id is the payload.
            this.data = new byte[data.readableBytes()];
            data.readBytes(this.data);
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeInt(id);
            data.writeBytes(this.data);
        }

        @Override
        public void receive()
        {
            EntityTentacle entity = getEntity(EntityTentacle.class, id);

            if (entity != null)
            {
                // A fresh buffer gives readSyncData its own read index over the stored bytes.
                entity.readSyncData(Unpooled.copiedBuffer(data));
            }
        }
    }
}
