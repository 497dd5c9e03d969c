// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.profiler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Times named sections while profiling is enabled: the nanoseconds spent in each dotted section
 * path are summed.
 */
public class Profiler
{
    private final List<String> sectionList = new ArrayList<>();
    private final List<Long> timestampList = new ArrayList<>();
    private String profilingSection = "";
    private final Map<String, Long> profilingMap = new HashMap<>();
}
