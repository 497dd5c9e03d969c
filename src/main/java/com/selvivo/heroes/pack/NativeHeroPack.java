/*
 * Hero pack whose domain filter accepts only its own domain string.
 */
package com.selvivo.heroes.pack;

import java.io.File;

public class NativeHeroPack extends HeroPack
{
    public NativeHeroPack(File file, boolean marketplace)
    {
        super(file, marketplace);

        domainFilter = t -> domain.equals(t);
    }
}
