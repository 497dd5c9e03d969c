// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

public interface IStatStringFormat
{
    String func_74535_a(String text);
}
