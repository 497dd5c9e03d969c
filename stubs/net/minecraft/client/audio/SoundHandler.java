// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the sounds played, with no audio device: a sound is playing from when it is played (or
 * its delay runs out) until it stops; tickable sounds are updated each tick until they are done,
 * other sounds play for one tick.
 */
public class SoundHandler
{
    private final SoundManager field_147694_f = new SoundManager();
    private final List<ISound> playingSounds = new ArrayList<ISound>();
    private final Map<ISound, Integer> delayedSounds = new HashMap<ISound, Integer>();
    private final List<ISound> playedSounds = new ArrayList<ISound>();
    private int ticks;

    public void func_147682_a(ISound sound)
    {
        if (sound != null)
        {
            playingSounds.add(sound);
            playedSounds.add(sound);
        }
    }

    public void func_147681_a(ISound sound, int delay)
    {
        delayedSounds.put(sound, ticks + delay);
    }

    /**
     * Every sound played so far, in order, for the host to show.
     */
    public List<ISound> getPlayedSounds()
    {
        return playedSounds;
    }

    public void func_73660_a()
    {
        ++ticks;

        for (Iterator<ISound> iterator = playingSounds.iterator(); iterator.hasNext();)
        {
            ISound sound = iterator.next();

            if (sound instanceof ITickableSound)
            {
                ITickableSound tickable = (ITickableSound) sound;
                tickable.func_73660_a();

                if (tickable.func_147667_k())
                {
                    iterator.remove();
                }
            }
            else if (!sound.func_147657_c())
            {
                // A repeating sound is never removed and its repeat delay is unused; Minecraft's
                // queues it again after that delay.
                iterator.remove();
            }
        }

        for (Iterator<Map.Entry<ISound, Integer>> iterator = delayedSounds.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry<ISound, Integer> entry = iterator.next();

            if (ticks >= entry.getValue())
            {
                iterator.remove();
                func_147682_a(entry.getKey());
            }
        }
    }
}
