// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CrashReportCategory
{
    private final String name;
    private final List<String[]> children = new ArrayList<String[]>();

    public CrashReportCategory(CrashReport report, String name)
    {
        this.name = name;
    }

    public void func_71500_a(String key, Callable callable)
    {
        try
        {
            func_71507_a(key, callable.call());
        }
        catch (Throwable t)
        {
            func_71507_a(key, "~~ERROR~~ " + t.getClass().getSimpleName() + ": " + t.getMessage());
        }
    }

    public void func_71507_a(String key, Object value)
    {
        children.add(new String[] {key, String.valueOf(value)});
    }
}
