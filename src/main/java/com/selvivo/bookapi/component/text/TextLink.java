/*
 * A text run carrying a link target from the id attribute, whose content is shown in blue; content
 * is not set by the constructor but assigned afterwards through the public field.
 */
package com.selvivo.bookapi.component.text;

import net.minecraft.util.EnumChatFormatting;

import org.xml.sax.Attributes;

public class TextLink extends TextString
{
    public final String link;
    
    public TextLink(Attributes attribs)
    {
        link = attribs.getValue("id");
    }
    
    @Override
    public String getContent()
    {
        return "" + EnumChatFormatting.BLUE + super.getContent();
    }
    
    @Override
    public String toString()
    {
        return "TextLink[link=" + link + ", content=" + content + "]";
    }
}
