// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.profiler;

/**
 * Times named sections while profiling is enabled: the nanoseconds spent in each dotted section
 * path are summed.
 */
public class Profiler
{
}
