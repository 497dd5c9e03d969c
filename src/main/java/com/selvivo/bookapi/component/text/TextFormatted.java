/*
 * Wraps a run of book text in formatting read from XML attributes: an optional style and color are
 * prepended to the content, and the hex attribute gives a separate numeric color through getColor.
 */
package com.selvivo.bookapi.component.text;

import net.minecraft.util.EnumChatFormatting;

import org.xml.sax.Attributes;

public class TextFormatted extends TextString
{
    private EnumChatFormatting style;
    private EnumChatFormatting color;
    private int hex;

    public TextFormatted(Attributes attribs)
    {
        style = parseFormatting(attribs.getValue("style"), true);
        color = parseFormatting(attribs.getValue("color"), false);
        hex = parseHex(attribs.getValue("hex"));
    }
    
    /**
     * Keeps the resolved formatting only when its func_96301_b flag equals bool, so style passes
     * true and color passes false; a color name given as a style, or an unknown name, yields null.
     */
    private EnumChatFormatting parseFormatting(String s, boolean bool)
    {
        EnumChatFormatting f = EnumChatFormatting.func_96300_b(s);
        return f == null || f.func_96301_b() != bool ? null : f;
    }
    
    /**
     * Integer.decode accepts decimal, 0x or # prefixes, so "#FF0000" gives 16711680; an absent or
     * malformed value gives -1.
     */
    private int parseHex(String s)
    {
        try
        {
            return s != null ? Integer.decode(s) : -1;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    @Override
    public int getColor()
    {
        return hex;
    }

    /**
     * Style is prepended first and color after it, so the result reads color, then style, then
     * text.
     */
    @Override
    public String getContent()
    {
        String s = super.getContent();

        if (style != null)
        {
            s = style + s;
        }

        if (color != null)
        {
            s = color + s;
        }

        return s;
    }
}
