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
    public boolean field_76327_a;
    private String profilingSection = "";
    private final Map<String, Long> profilingMap = new HashMap<>();
    public void func_76320_a(String name)
    {
        if (field_76327_a)
        {
            if (profilingSection.length() > 0)
            {
                profilingSection = profilingSection + ".";
            }

            profilingSection = profilingSection + name;
            sectionList.add(profilingSection);
            timestampList.add(System.nanoTime());
        }
    }

    public void func_76319_b()
    {
        if (field_76327_a && !timestampList.isEmpty())
        {
            long elapsed = System.nanoTime() - timestampList.remove(timestampList.size() - 1);
            sectionList.remove(sectionList.size() - 1);
            profilingMap.merge(profilingSection, elapsed, Long::sum);
            profilingSection = !sectionList.isEmpty() ? sectionList.get(sectionList.size() - 1) : "";
        }
    }

    public void func_76318_c(String name)
    {
        func_76319_b();
        func_76320_a(name);
    }
}
