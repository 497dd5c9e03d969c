/*
 * Plain text holder whose content is returned unchanged; the no-argument constructor leaves
 * content null for subclasses that fill it in later.
 */
package com.selvivo.bookapi.component.text;

public class TextString implements IText
{
    public String content;

    public TextString(String content)
    {
        this.content = content;
    }

    public TextString()
    {}

    @Override
    public String getContent()
    {
        return content;
    }

    @Override
    public String toString()
    {
        return "TextString[content=" + content + "]";
    }
}
