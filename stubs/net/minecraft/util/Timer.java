// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class Timer
{
    public float field_74278_d = 1.0F;

    /**
     * The rate is ignored here, unlike Minecraft's Timer, which keeps it as ticks per second.
     */
    public Timer(float tps)
    {
    }
}
