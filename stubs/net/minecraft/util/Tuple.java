// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class Tuple
{
    private Object first;
    private Object second;

    public Tuple(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    public Object func_76341_a()
    {
        return first;
    }

    public Object func_76340_b()
    {
        return second;
    }
}
