// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class ChatAllowedCharacters
{
    public static boolean func_71566_a(char c)
    {
        return c != 167 && c >= 32 && c != 127;
    }

    public static String func_71565_a(String text)
    {
        StringBuilder builder = new StringBuilder();

        for (char c : text.toCharArray())
        {
            if (func_71566_a(c))
            {
                builder.append(c);
            }
        }

        return builder.toString();
    }
}
