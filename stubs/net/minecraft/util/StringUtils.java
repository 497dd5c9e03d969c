// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.regex.Pattern;

public class StringUtils
{
    private static final Pattern patternControlCode = Pattern.compile("(?i)\\u00A7[0-9A-FK-OR]");

    public static String func_76337_a(int ticks)
    {
        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        return seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
    }

    public static String func_76338_a(String text)
    {
        return patternControlCode.matcher(text).replaceAll("");
    }

    public static boolean func_151246_b(String text)
    {
        return org.apache.commons.lang3.StringUtils.isEmpty(text);
    }
}
