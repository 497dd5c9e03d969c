/*
 * Base for sound dispatch messages that hold a SoundDispatchData. AtEntity locates the sound by
 * entity id and AtPos by coordinates; each writes its location before the dispatch data and reads
 * them back in the same order. On receipt, both hand the sound to the dispatcher of the data's
 * target, doing nothing when the target is null.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatchData;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public abstract class MessageSoundDispatch<T extends MessageSoundDispatch<T>> extends AbstractMessage<T>
{
    protected SoundDispatchData data;

    protected MessageSoundDispatch()
    {
    }

    protected MessageSoundDispatch(SoundDispatchData data)
    {
        this.data = data;
    }

    /**
     * The argument order differs from SoundDispatchData's constructor, which takes includeSender
     * first.
     */
    protected MessageSoundDispatch(SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
    {
        this(new SoundDispatchData(includeSender, trigger, target));
    }

    public static class AtEntity extends MessageSoundDispatch<AtEntity>
    {
        private int id;

        public AtEntity()
        {
        }

        public AtEntity(Entity entity, SoundDispatchData data)
        {
            super(data);

            this.id = entity.func_145782_y();
        }

        public AtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
        {
            this(entity, new SoundDispatchData(includeSender, trigger, target));
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            id = data.readInt();
            this.data = new SoundDispatchData(data);
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeInt(id);
            this.data.toBytes(data);
        }

        @Override
        public void receive()
        {
            Entity source;

            // Short-circuiting means the entity is looked up only when a target exists, and the
            // applicability check uses the receiving side.
            if (data.target != null && (source = getEntity(Entity.class, id)) != null && data.isApplicable(source, context.side))
            {
                data.target.getDispatcher().dispatchAtEntity(source, data.excludeSender());
            }
        }
    }

    public static class AtPos extends MessageSoundDispatch<AtPos>
    {
        private double posX, posY, posZ;

        public AtPos()
        {
        }

        public AtPos(double x, double y, double z, SoundDispatchData data)
        {
            super(data);

            posX = x;
            posY = y;
            posZ = z;
        }

        public AtPos(double x, double y, double z, SoundTrigger trigger, IDispatchTarget target)
        {
            // This constructor always sets includeSender to false.
            this(x, y, z, new SoundDispatchData(false, trigger, target));
        }

        @Override
        public void fromBytes(ByteBuf data)
        {
            // Coordinates travel as floats, so the receiver gets single-precision positions.
            posX = data.readFloat();
            posY = data.readFloat();
            posZ = data.readFloat();
            this.data = new SoundDispatchData(data);
        }

        @Override
        public void toBytes(ByteBuf data)
        {
            data.writeFloat((float) posX);
            data.writeFloat((float) posY);
            data.writeFloat((float) posZ);
            this.data.toBytes(data);
        }

        @Override
        public void receive()
        {
            // Unlike AtEntity, there is no applicability check here; only a null target stops the
            // dispatch.
            if (data.target != null)
            {
                data.target.getDispatcher().dispatchAt(getWorld(), posX, posY, posZ, data.trigger, data.target);
            }
        }
    }
}
