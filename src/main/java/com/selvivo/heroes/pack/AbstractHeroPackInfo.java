package com.selvivo.heroes.pack;

import com.selvivo.heroes.client.texture.HashedBufferedImage;

import java.io.File;

/**
 * What the hero packs screen shows of a pack file: loaded packs as well as files that could not be
 * read.
 */
public abstract class AbstractHeroPackInfo
{
    /**
     * The pack's file, fixed once the info is built.
     */
    public final File fileLocation;

    public AbstractHeroPackInfo(File file)
    {
        fileLocation = file;
    }

    public abstract String getDomain();

    public abstract String getName();

    public abstract String getDescription();

    public abstract int getVersion();

    /**
     * The lowest mod version the pack needs, or null when it names none.
     */
    public String getMinVersion()
    {
        return null;
    }

    public HashedBufferedImage getPackIcon()
    {
        // No icon by default, so callers must accept null.
        return null;
    }
}
