/*
 * Sound ids built as mod-prefixed lowercase names with underscores turned into dots, so
 * LOADOUT_CLICK becomes fisktag:loadout.click.
 */
package com.selvivo.fisktag;

import java.util.Locale;

public enum FiskTagSounds
{
    EXPLODE, LOADOUT_CLICK, LOADOUT_CLOSE, LOADOUT_HOVER, LOADOUT_OPEN;

    private final String name = FiskTag.MODID + ":" + name().toLowerCase(Locale.ROOT).replace('_', '.');

    @Override
    public String toString()
    {
        return name;
    }
}
