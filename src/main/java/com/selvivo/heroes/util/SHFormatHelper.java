package com.selvivo.heroes.util;

import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.util.EnumChatFormatting;

public class SHFormatHelper
{
    /**
     * The hero's name, with the name of an alternate suit after it in grey.
     */
    public static String formatHero(HeroIteration iter)
    {
        String s = iter.hero.getLocalizedName();
        // Only ids above 0 get the grey suffix, so suit 0 shows the bare hero name.
        return iter.getId() > 0 ? s + EnumChatFormatting.GRAY + " (" + iter.getRegistryName().func_110623_a() + ")" : s;
    }

    /**
     * Large numbers shortened, such as 1234 as 1.2K and 2500000 as 2.5M.
     */
    public static String formatNumber(long n)
    {
        // Negative numbers always take this branch and come back unshortened, so -5000 stays
        // "-5000".
        if (n < 1000)
        {
            return String.valueOf(n);
        }

        String[] units = { "K", "M", "B" };
        double d = n;
        int i = -1;

        // Division stops at the last unit, so 5000000000000 shows as "5000B".
        while (d >= 1000 && i < units.length - 1)
        {
            d /= 1000;
            ++i;
        }

        // Dropping ".0" turns "2.0K" into "2K", while "1.5K" is left as it is.
        return String.format("%.1f%s", d, units[i]).replace(".0", "");
    }

    /**
     * A size in bytes shown as B, KB or MB, such as 1536 as 1.5 KB.
     */
    public static String formatFileSize(long bytes)
    {
        if (bytes < 1024)
        {
            return bytes + " B";
        }
        else if (bytes < 1024 * 1024)
        {
            return String.format("%.1f KB", bytes / 1024.0);
        }

        return String.format("%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
