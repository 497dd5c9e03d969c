// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import net.minecraft.util.StatCollector;

/**
 * Client translation: the same table as StatCollector (classpath lang files and those of the
 * resource packs); an absent key shows itself.
 */
public class I18n
{
    public static String func_135052_a(String key, Object... args)
    {
        return StatCollector.func_74837_a(key, args);
    }
}
