/*
 * Lets a sound override function read and adjust a playing MovingSoundEvent; every method forwards
 * to the one event this wrapper holds, so getters see its current state and setters act on that
 * same event object.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.client.pack.json.sound.MovingSoundEvent;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

/**
 * Script view of a playing sound event, for sound override functions.
 */
@Accessor
public class JSSound
{
    private final MovingSoundEvent sound;

    private JSSound(MovingSoundEvent sound)
    {
        this.sound = sound;
    }

    public static JSSound wrap(MovingSoundEvent sound)
    {
        // No null check and no caching; each call makes a new wrapper around the given event.
        return new JSSound(sound);
    }

    @Desc("Gets the number of ticks this sound has been playing for.")
    public int getTicks()
    {
        // Reads the event's ticks field directly rather than through a method.
        return sound.ticks;
    }

    @Desc("Gets how far this sound has faded in or out, from 0.0 to 1.0.")
    public float getFadeProgress()
    {
        return sound.getFadeProgress();
    }

    @Desc("Gets the range of this sound, in blocks.")
    public float getRange()
    {
        return sound.getRange();
    }

    @ParamNames("range")
    @Desc("Sets the range of this sound, in blocks. Sounds that ignore range keep ignoring it.")
    public void setRange(float range)
    {
        sound.setRange(range);
    }

    @ParamNames("volume")
    @Desc("Sets the volume of this sound.")
    public void setVolume(float volume)
    {
        sound.setVolume(volume);
    }

    @ParamNames("pitch")
    @Desc("Sets the pitch of this sound.")
    public void setPitch(float pitch)
    {
        sound.setPitch(pitch);
    }

    @ParamNames("uuid")
    @Desc("Sets the id this sound is known by.")
    public void setUUID(String uuid)
    {
        sound.setUUID(uuid);
    }

    @Desc("Gets the object this sound was dispatched for, if any.")
    public Object getContext()
    {
        // Returned as a plain Object with no accessor wrapping, so scripts get exactly what the
        // event holds.
        return sound.getContext();
    }
}
