/*
 * A widget that adds a type attribute and prints it in toString together with the inherited
 * offset, scale and align.
 */
package com.selvivo.bookapi.component.widget;

import java.util.Arrays;

import org.xml.sax.Attributes;

public class WidgetItem extends Widget
{
    public final String type;
    
    public WidgetItem(Attributes at)
    {
        super(at);
        type = at.getValue("type");
    }

    @Override
    public String toString()
    {
        return "WidgetItem[type=" + type + ", offset=" + Arrays.toString(offset) + ", scale=" + scale + ", align=" + align + "]";
    }
}
