// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public interface IRegistry
{
    Object func_82594_a(Object key);

    void func_82595_a(Object key, Object value);
}
