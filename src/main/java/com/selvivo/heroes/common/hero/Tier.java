/*
 * Ten ordered tiers, each with a 1-based number and a protection fraction derived from two config
 * rules.
 */
package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.common.config.Rule;

import net.minecraft.util.MathHelper;

public enum Tier
{
    T1,
    T2,
    T3,
    T4,
    T5,
    T6,
    T7,
    T8,
    T9,
    T10;

    public static final int MAX = 10;

    public final int tier = ordinal() + 1;

    public double getProtection()
    {
        double baseline = Rule.DAMAGE_REDUCTION_BASELINE.get().floatValue();
        double factor = Rule.DAMAGE_REDUCTION_FACTOR.get().floatValue();
        // Computes 100 - (100 - baseline) / factor^(tier-1) percent, rounded to one decimal and
        // divided by 100: baseline 50 and factor 2 give 0.5 at T1 and 0.75 at T2.
        return Math.round((100D - (100D - baseline) * factor / Math.pow(factor, tier)) * 10) / 1000D;
    }

    public static Tier get(int tier)
    {
        // Out-of-range numbers resolve to T1 or T10.
        return values()[MathHelper.func_76125_a(tier - 1, 0, 9)];
    }
}
