package com.selvivo.gameboii.sound;

/**
 * A sound the console is playing.
 */
public interface ISoundInstance
{
    /**
     * Stops the sound; nothing happens if it has already ended.
     */
    void stop();

    /**
     * Batfish.startMusic plays the track again once this is false.
     */
    boolean isPlaying();
}
