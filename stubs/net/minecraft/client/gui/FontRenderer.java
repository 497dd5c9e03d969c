// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

/**
 * Measures text with a fixed width table close to the vanilla ascii font (6 pixels for most
 * characters, with the narrow ones narrower) and draws nothing. Formatting codes (a section sign
 * and one character) take no width; bold adds one pixel a character.
 */
public class FontRenderer implements IResourceManagerReloadListener
{
    private static final String NARROW_2 = "!,.:;i|";
    private static final String NARROW_3 = "'l`";
    private static final String NARROW_4 = " It[]";
    private static final String NARROW_5 = "\"()*<>fk{}";
    private static final String WIDE_7 = "@~";
    public int field_78288_b = 9;
    private boolean unicodeFlag;

    /**
     * The settings, font location and texture manager are ignored, unlike vanilla's constructor,
     * which binds the font texture and reads each glyph's width from it.
     */
    public FontRenderer(GameSettings settings, ResourceLocation location, TextureManager textureManager, boolean unicode)
    {
        unicodeFlag = unicode;
    }

    /**
     * Does nothing here, while vanilla rereads the glyph widths from the font texture when
     * resources reload.
     */
    @Override
    public void func_110549_a(IResourceManager manager)
    {
    }

    public int func_78261_a(String text, int x, int y, int color)
    {
        return func_85187_a(text, x, y, color, true);
    }

    public int func_78276_b(String text, int x, int y, int color)
    {
        return func_85187_a(text, x, y, color, false);
    }

    /**
     * Returns the x after the text, as the drawing would have left it.
     */
    public int func_85187_a(String text, int x, int y, int color, boolean dropShadow)
    {
        return text == null ? 0 : x + func_78256_a(text) + (dropShadow ? 1 : 0);
    }

    public int func_78256_a(String text)
    {
        if (text == null)
        {
            return 0;
        }

        int width = 0;
        boolean bold = false;

        for (int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);

            if (c == 167 && i < text.length() - 1)
            {
                ++i;
                char code = Character.toLowerCase(text.charAt(i));

                if (code == 'l')
                {
                    bold = true;
                }
                else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0)
                {
                    bold = false;
                }
            }
            else
            {
                int w = func_78263_a(c);

                if (w > 0)
                {
                    width += w + (bold ? 1 : 0);
                }
            }
        }

        return width;
    }

    public int func_78263_a(char c)
    {
        if (c == 167)
        {
            return -1;
        }

        if (NARROW_2.indexOf(c) >= 0)
        {
            return 2;
        }

        if (NARROW_3.indexOf(c) >= 0)
        {
            return 3;
        }

        if (NARROW_4.indexOf(c) >= 0)
        {
            return 4;
        }

        if (NARROW_5.indexOf(c) >= 0)
        {
            return 5;
        }

        if (WIDE_7.indexOf(c) >= 0)
        {
            return 7;
        }

        return c < 32 ? 0 : 6;
    }

    public String func_78269_a(String text, int width)
    {
        return func_78262_a(text, width, false);
    }

    public String func_78262_a(String text, int width, boolean reverse)
    {
        StringBuilder builder = new StringBuilder();
        int start = reverse ? text.length() - 1 : 0;
        int step = reverse ? -1 : 1;

        for (int i = start; i >= 0 && i < text.length(); i += step)
        {
            String next = reverse ? text.charAt(i) + builder.toString() : builder.toString() + text.charAt(i);

            if (func_78256_a(next) > width)
            {
                break;
            }

            if (reverse)
            {
                builder.insert(0, text.charAt(i));
            }
            else
            {
                builder.append(text.charAt(i));
            }
        }

        return builder.toString();
    }

    public void func_78279_b(String text, int x, int y, int width, int color)
    {
    }

    public int func_78267_b(String text, int width)
    {
        return field_78288_b * func_78271_c(text, width).size();
    }

    /**
     * The flag is only stored for func_82883_a: widths stay the same with it set, whereas vanilla
     * then measures characters with the unicode glyph sizes.
     */
    public void func_78264_a(boolean unicode)
    {
        unicodeFlag = unicode;
    }

    public boolean func_82883_a()
    {
        return unicodeFlag;
    }

    public List func_78271_c(String text, int width)
    {
        return new ArrayList(Arrays.asList(wrapFormattedStringToWidth(text, width).split("\n")));
    }

    private String wrapFormattedStringToWidth(String text, int width)
    {
        int i = sizeStringToWidth(text, width);

        if (text.length() <= i)
        {
            return text;
        }

        String first = text.substring(0, i);
        char c = text.charAt(i);
        boolean skip = c == ' ' || c == '\n';
        String rest = getFormatFromString(first) + text.substring(i + (skip ? 1 : 0));
        return first + "\n" + wrapFormattedStringToWidth(rest, width);
    }

    private int sizeStringToWidth(String text, int width)
    {
        int length = text.length();
        int w = 0;
        int i = 0;
        int lastSpace = -1;

        for (boolean bold = false; i < length; ++i)
        {
            char c = text.charAt(i);

            switch (c)
            {
                case '\n':
                    --i;
                    break;
                case 167:
                    if (i < length - 1)
                    {
                        ++i;
                        char code = Character.toLowerCase(text.charAt(i));

                        if (code == 'l')
                        {
                            bold = true;
                        }
                        else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0)
                        {
                            bold = false;
                        }
                    }

                    break;
                case ' ':
                    lastSpace = i;
                default:
                    w += func_78263_a(c);

                    if (bold)
                    {
                        ++w;
                    }
            }

            if (c == '\n')
            {
                ++i;
                lastSpace = i;
                break;
            }

            if (w > width)
            {
                break;
            }
        }

        return i != length && lastSpace != -1 && lastSpace < i ? lastSpace : i;
    }

    private static String getFormatFromString(String text)
    {
        String format = "";
        int i = text.indexOf(167);

        while (i != -1 && i < text.length() - 1)
        {
            char code = Character.toLowerCase(text.charAt(i + 1));

            if ("0123456789abcdef".indexOf(code) >= 0)
            {
                format = "\u00a7" + code;
            }
            else if ("klmnor".indexOf(code) >= 0)
            {
                format = code == 'r' ? "" : format + "\u00a7" + code;
            }

            i = text.indexOf(167, i + 1);
        }

        return format;
    }
}
