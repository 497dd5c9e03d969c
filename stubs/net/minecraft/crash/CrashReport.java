// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.crash;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ReportedException;

public class CrashReport
{
    private final String description;
    private final Throwable cause;
    private final List<CrashReportCategory> crashReportSections = new ArrayList<CrashReportCategory>();

    public CrashReport(String description, Throwable cause)
    {
        this.description = description;
        this.cause = cause;
    }

    public String func_71501_a()
    {
        return description;
    }

    public Throwable func_71505_b()
    {
        return cause;
    }

    public CrashReportCategory func_85058_a(String name)
    {
        return func_85057_a(name, 1);
    }

    /**
     * The depth is ignored here; the real class uses it to trim the category's stack trace to the
     * caller's frames.
     */
    public CrashReportCategory func_85057_a(String name, int depth)
    {
        CrashReportCategory category = new CrashReportCategory(this, name);
        crashReportSections.add(category);
        return category;
    }

    public static CrashReport func_85055_a(Throwable cause, String description)
    {
        if (cause instanceof ReportedException)
        {
            return ((ReportedException) cause).func_71575_a();
        }

        return new CrashReport(description, cause);
    }
}
