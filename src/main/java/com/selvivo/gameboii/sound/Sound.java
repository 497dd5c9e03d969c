package com.selvivo.gameboii.sound;

import com.selvivo.gameboii.Engine;

/**
 * A loaded sound of a cartridge, played at the console volume of its category.
 */
public class Sound
{
    /**
     * Null when the sound failed to load; it then plays nothing.
     */
    private final ISoundDispatcher dispatcher;
    public final Category category;

    public Sound(ISoundDispatcher dispatcher, Category category)
    {
        this.dispatcher = dispatcher;
        this.category = category;
    }

    /**
     * The level is scaled by the console volume of the category. Returns null when nothing was
     * played.
     */
    public ISoundInstance play(float level, float pitch)
    {
        // Callers must expect null; a level of 0.6 at volume 0.5 plays at 0.3, and volume zero
        // still dispatches at level 0.
        return dispatcher != null ? dispatcher.dispatch(category, level * Engine.getSystem().getVolume(category), pitch) : null;
    }

    public enum Category
    {
        MUSIC,
        EFFECTS;
    }
}
