/*
 * Describes a pack file that could not be read, so the list can still show it: it has no domain,
 * uses the file's own name, gives a red failure message as its description and reports version -1.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;

import java.io.File;

import net.minecraft.util.EnumChatFormatting;

public class HeroPackInvalid extends AbstractHeroPackInfo
{
    public HeroPackInvalid(File file)
    {
        super(file);
    }

    @Override
    public String getDomain()
    {
        // A null domain keeps this pack out of the selected domain set and out of duplicate-domain
        // highlighting.
        return null;
    }

    @Override
    public String getName()
    {
        return fileLocation.getName();
    }

    @Override
    public String getDescription()
    {
        return EnumChatFormatting.RED + "Unable to read HeroPack";
    }

    @Override
    public int getVersion()
    {
        return -1;
    }
}
