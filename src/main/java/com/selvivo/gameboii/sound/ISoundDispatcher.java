/*
 * Plays loaded sound data, returning an instance for a category, level and pitch.
 */
package com.selvivo.gameboii.sound;

public interface ISoundDispatcher
{
    ISoundInstance dispatch(Sound.Category category, float level, float pitch);
}
