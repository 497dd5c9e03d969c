package com.selvivo.bookapi.component.text;

/**
 * A piece of page text. The colour is an RGB value, or -1 for the page's default colour.
 */
public interface IText
{
    String getContent();

    /**
     * Implementations override this only to give an explicit colour.
     */
    default int getColor()
    {
        return -1;
    }
}
