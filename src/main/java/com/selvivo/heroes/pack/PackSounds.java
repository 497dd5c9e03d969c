/*
 * Holds a pack's sound download repository and its per-sound ranges, keyed by resource locations
 * in the pack's domain. The raw-map constructor reads a "download" map and a "range" map,
 * tolerating either being absent or of the wrong type.
 */
package com.selvivo.heroes.pack;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.util.ResourceLocation;

public class PackSounds
{
    public final String domain;
    public final SoundRepository repository;
    public final Map<ResourceLocation, SoundRange> range;

    public PackSounds(String domain, SoundRepository repository, Map<ResourceLocation, SoundRange> range)
    {
        this.domain = domain;
        this.repository = repository;
        this.range = range;
    }

    public PackSounds(String domain, Map map)
    {
        this.domain = domain;
        range = new HashMap<>();

        Object repo = map.get("download");
        Object rangeMap = map.get("range");

        // Any download value that is not a map gives a null repository.
        repository = repo instanceof Map ? new SoundRepository((Map) repo) : null;

        if (rangeMap instanceof Map)
        {
            for (Entry<?, ?> e : ((Map<?, ?>) rangeMap).entrySet())
            {
                // Entries that SoundRange.read rejects with null are skipped; for example the key
                // "step" in domain "mypack" is stored as mypack:step.
                SoundRange r = SoundRange.read(e.getValue());

                if (r != null)
                {
                    range.put(new ResourceLocation(domain, String.valueOf(e.getKey())), r);
                }
            }
        }
    }
}
