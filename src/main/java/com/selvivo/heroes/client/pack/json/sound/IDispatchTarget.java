/*
 * Something that can play sound triggers through its own SoundDispatcher and can write itself to
 * bytes under a DispatchTargetFormat. The default methods either wrap the target and trigger in a
 * SoundDispatchData, which always includes the sender, or pass straight to the dispatcher for
 * entity, position or broadcast playback.
 */
package com.selvivo.heroes.client.pack.json.sound;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public interface IDispatchTarget<T extends IDispatchTarget<T>>
{
    SoundDispatcher getDispatcher();

    DispatchTargetFormat getFormat();

    void dispatchToBytes(ByteBuf out);

    default SoundDispatchData dispatchData(SoundTrigger trigger)
    {
        return new SoundDispatchData(true, trigger, this);
    }

    /**
     * Turns a missing dispatcher into an UnsupportedOperationException naming the trigger and
     * target, so every dispatch method below fails loudly instead of with a null dereference.
     */
    default SoundDispatcher getDispatcherSafe(SoundTrigger trigger)
    {
        SoundDispatcher dispatcher = getDispatcher();

        if (dispatcher == null)
        {
            throw new UnsupportedOperationException(String.format("Unable to dispatch sound event %s for %s %s", trigger, getClass().getSimpleName(), this));
        }
        return dispatcher;
    }

    default void dispatchSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        getDispatcherSafe(trigger).dispatchAtEntity(entity, trigger, this, true);
    }

    default void dispatchSoundAt(World world, double x, double y, double z, SoundTrigger trigger)
    {
        getDispatcherSafe(trigger).dispatchAt(world, x, y, z, trigger, this);
    }

    default void broadcastSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        getDispatcherSafe(trigger).broadcastAtEntity(entity, trigger, this);
    }
}
