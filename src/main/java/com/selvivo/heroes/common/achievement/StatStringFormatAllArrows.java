/*
 * Client-side formatter that appends arrow collection progress to an achievement description when
 * field_71439_g is non-null. It sums every count in the player's arrowCollection map and divides
 * by DataManager.serverArrows times 32 to get a percentage. It then passes that percentage,
 * DataManager.getArrowsCollected and the server arrow count into the localized progress string.
 */
package com.selvivo.heroes.common.achievement;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.type.DataManager;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.stats.IStatStringFormat;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

@SideOnly(Side.CLIENT)
public enum StatStringFormatAllArrows implements IStatStringFormat
{
    INSTANCE;

    private final Minecraft mc = Minecraft.func_71410_x();

    @Override
    public String func_74535_a(String s)
    {
        if (mc.field_71439_g != null)
        {
            int amount = DataManager.getArrowsCollected(mc.field_71439_g);
            int total = SHPlayerData.getData(mc.field_71439_g).arrowCollection.values().stream().reduce(0, Integer::sum);
            // Example: with serverArrows 4 the denominator is 128, so a summed total of 64 gives
            // 64 / 128 * 100 = 50.
            int progress = MathHelper.func_76141_d((float) total / (DataManager.serverArrows * 32) * 100F);

            s += "\n\n" + StatCollector.func_74837_a(SHAchievements.ALL_ARROWS.field_75975_e + ".progress", progress, amount, DataManager.serverArrows);
        }

        return s;
    }
}
