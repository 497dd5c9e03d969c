package com.selvivo.heroes;

import com.selvivo.heroes.pack.exception.HeroPackVersionException;

/**
 * The layout version of hero packs this build reads. Packs of this format or older load; newer
 * ones are refused.
 */
public final class VersionFormat
{
    public static final VersionFormat CURRENT = new VersionFormat(1);

    public final int format;

    private VersionFormat(int format)
    {
        this.format = format;
    }

    public void validate(String packName, int packFormat) throws HeroPackVersionException
    {
        // With format 1, packs of format 1, 0 or below load, and format 2 is refused.
        if (packFormat > format)
        {
            // The exception carries the mod version as its version text, not the format.
            throw new HeroPackVersionException(String.format("Hero pack '%s' has pack format %s, this version (%s) reads up to %s", packName, packFormat, Version.CURRENT, format), packName, Version.CURRENT.toString(), packFormat);
        }
    }
}
