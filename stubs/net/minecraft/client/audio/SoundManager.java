// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * The sound handler's manager. With no audio device its sound system only keeps the settings
 * given to each source by name.
 */
public class SoundManager
{
    private final SoundManager.SoundSystemStarterThread field_148620_e = new SoundManager.SoundSystemStarterThread();

    public static class SoundSystemStarterThread
    {
        private final Map<String, Float> distOrRoll = new HashMap<String, Float>();

        public void setDistOrRoll(String sourcename, float value)
        {
            // Only stored; the real sound system applies it.
            distOrRoll.put(sourcename, value);
        }
    }
}
