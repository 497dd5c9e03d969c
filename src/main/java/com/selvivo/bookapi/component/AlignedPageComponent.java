package com.selvivo.bookapi.component;

import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * A page component placed by its "align" attribute: left, center or right, left when absent or
 * unknown.
 */
public class AlignedPageComponent
{
    /**
     * The value is resolved once here; later changes to the attributes do not affect it.
     */
    public final Align align;

    public AlignedPageComponent(Attributes at)
    {
        align = Align.get(at.getValue("align"));
    }

    /**
     * A missing or malformed value gives the default, so "12" gives 12 and "12px" gives d.
     */
    protected static int parseInt(String s, int d)
    {
        try
        {
            // Surrounding whitespace is ignored, so " 12 " gives 12.
            return s != null ? Integer.parseInt(s.trim()) : d;
        }
        catch (NumberFormatException e)
        {
            return d;
        }
    }

    /**
     * Same rule as parseInt: null or an unparsable value gives d.
     */
    protected static float parseFloat(String s, float d)
    {
        try
        {
            return s != null ? Float.parseFloat(s.trim()) : d;
        }
        catch (NumberFormatException e)
        {
            return d;
        }
    }

    public enum Align
    {
        LEFT,
        CENTER,
        RIGHT;

        public static Align get(String s)
        {
            if (s != null)
            {
                for (Align align : values())
                {
                    // ROOT keeps upper-casing independent of the default locale, so " center "
                    // gives CENTER anywhere.
                    if (align.name().equals(s.trim().toUpperCase(Locale.ROOT)))
                    {
                        return align;
                    }
                }
            }

            return LEFT;
        }
    }
}
