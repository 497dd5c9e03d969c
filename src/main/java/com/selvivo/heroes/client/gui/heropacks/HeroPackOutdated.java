/*
 * Describes a pack whose format version was rejected, taking its name, red description message and
 * version number from the HeroPackVersionException that reading threw. Its domain is null, so it
 * is never added to the selected domains.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.exception.HeroPackVersionException;

import java.io.File;

import net.minecraft.util.EnumChatFormatting;

public class HeroPackOutdated extends AbstractHeroPackInfo
{
    private final HeroPackVersionException exception;

    public HeroPackOutdated(File file, HeroPackVersionException e)
    {
        super(file);
        exception = e;
    }

    @Override
    public String getDomain()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return exception.packName;
    }

    @Override
    public String getDescription()
    {
        return EnumChatFormatting.RED + exception.getMessage();
    }

    @Override
    public int getVersion()
    {
        return exception.format;
    }
}
