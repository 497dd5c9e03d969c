/*
 * Describes a pack that needs a newer minimum version, taking its name, red message and required
 * version string from the HeroPackMinVersionException. Its domain is null, and its version is
 * fixed at -1, because the exception is used only for the minimum version.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.exception.HeroPackMinVersionException;

import java.io.File;

import net.minecraft.util.EnumChatFormatting;

public class HeroPackTooNew extends AbstractHeroPackInfo
{
    private final HeroPackMinVersionException exception;

    public HeroPackTooNew(File file, HeroPackMinVersionException e)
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
        return -1;
    }

    @Override
    public String getMinVersion()
    {
        return exception.version;
    }
}
