/*
 * Hero pack that reads from the fisktag/ root path and reports itself as hidden.
 */
package com.selvivo.fisktag;

import com.selvivo.heroes.pack.NativeHeroPack;

import java.io.File;

public class FiskTagHeroPack extends NativeHeroPack
{
    public FiskTagHeroPack(File file, boolean marketplace)
    {
        super(file, marketplace);
        rootPath = "fisktag/";
    }

    @Override
    public boolean isHidden()
    {
        return true;
    }
}
