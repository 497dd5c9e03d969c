/*
 * Groups BackupMaps, currently one for heroes, so that backup, reset and restore act on each of
 * them together.
 */
package com.selvivo.heroes.pack.js;

import com.selvivo.heroes.common.BackupMap;

import net.minecraft.util.ResourceLocation;

public class ExternalFileMap
{
    /**
     * One slot; heroes() reads slot 0, so any new slot needs its own getter and a larger array
     * size.
     */
    private final BackupMap<ResourceLocation, ExternalFile>[] array = new BackupMap[1];

    public ExternalFileMap()
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = new BackupMap<>();
        }
    }

    public BackupMap<ResourceLocation, ExternalFile> heroes()
    {
        return array[0];
    }

    public void backup()
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i].backup();
        }
    }

    public void reset()
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i].reset();
        }
    }

    public boolean restore()
    {
        boolean flag = true;

        // &= evaluates every restore call without short-circuiting, and the result is true only if
        // each one returned true.
        for (int i = 0; i < array.length; i++)
        {
            flag &= array[i].restore();
        }

        return flag;
    }
}
