package com.selvivo.heroes.client.sound;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * A sound heard farther than the usual 16 blocks: the sound system gives its source this range
 * instead.
 */
@SideOnly(Side.CLIENT)
public interface IDistantSound
{
    /**
     * In blocks: the source's range, used in place of the usual 16.
     */
    float getSoundRange();
}
