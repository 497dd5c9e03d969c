// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

public class ReportedException extends RuntimeException
{
    private final CrashReport theReportedExceptionCrashReport;

    public ReportedException(CrashReport report)
    {
        theReportedExceptionCrashReport = report;
    }

    public CrashReport func_71575_a()
    {
        return theReportedExceptionCrashReport;
    }

    @Override
    public Throwable getCause()
    {
        return theReportedExceptionCrashReport.func_71505_b();
    }

    @Override
    public String getMessage()
    {
        return theReportedExceptionCrashReport.func_71501_a();
    }
}
