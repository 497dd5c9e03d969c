// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public enum EnumChatFormatting
{
    BLACK('0'),
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    OBFUSCATED('k', true),
    BOLD('l', true),
    STRIKETHROUGH('m', true),
    UNDERLINE('n', true),
    ITALIC('o', true),
    RESET('r');

    private static final Map<String, EnumChatFormatting> nameMapping = new HashMap<String, EnumChatFormatting>();
    private final boolean fancyStyling;
    private final String controlString;

    private EnumChatFormatting(char code)
    {
        this(code, false);
    }

    private EnumChatFormatting(char code, boolean fancy)
    {
        fancyStyling = fancy;
        controlString = "\u00a7" + code;
    }

    public boolean func_96301_b()
    {
        return fancyStyling;
    }

    public String func_96297_d()
    {
        return name().toLowerCase();
    }

    @Override
    public String toString()
    {
        return controlString;
    }

    public static EnumChatFormatting func_96300_b(String name)
    {
        return name == null ? null : nameMapping.get(name.toLowerCase().replaceAll("[^a-z]", ""));
    }

    static
    {
        for (EnumChatFormatting format : values())
        {
            nameMapping.put(format.name().toLowerCase().replaceAll("[^a-z]", ""), format);
        }
    }
}
