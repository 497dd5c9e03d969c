/*
 * An aligned page component with a two-value offset and a scale, both parsed from attributes;
 * scale is 1 when parseFloat falls back to its default.
 */
package com.selvivo.bookapi.component.widget;

import com.selvivo.bookapi.component.AlignedPageComponent;

import org.xml.sax.Attributes;

public class Widget extends AlignedPageComponent
{
    public final int[] offset;
    public final float scale;
    
    public Widget(Attributes at)
    {
        super(at);
        offset = parseOffset(at.getValue("offset"));
        scale = parseFloat(at.getValue("scale"), 1);
    }
    
    /**
     * Only the first two comma-separated values are used, each parsed with default 0: "3,4" gives
     * {3, 4}, while "5" or a missing attribute gives {0, 0}.
     */
    private int[] parseOffset(String offset)
    {
        String[] vec = offset == null ? new String[0] : offset.split(",");
        return vec.length > 1 ? new int[] { parseInt(vec[0], 0), parseInt(vec[1], 0) } : new int[2];
    }
}
