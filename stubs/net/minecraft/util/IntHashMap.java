// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class IntHashMap
{
    private final Map<Integer, Object> slots = new HashMap<Integer, Object>();

    public Object func_76041_a(int key)
    {
        return slots.get(key);
    }

    public boolean func_76037_b(int key)
    {
        return slots.containsKey(key);
    }

    public void func_76038_a(int key, Object value)
    {
        slots.put(key, value);
    }

    public Object func_76049_d(int key)
    {
        return slots.remove(key);
    }
}
