/*
 * Per-effect boolean switches, each registered under "grief_" plus its lowercased name with
 * default true; a shared grief_disableall rule, default false, turns every switch off. register()
 * must run before get(), since each rule starts null.
 */
package com.selvivo.heroes.common.config;

import java.util.Locale;

public enum GriefRules
{
    CANARYCRY,
    COLDGUN,
    CHARGEDBEAM,
    ENERGYPROJ,
    FIRECHARGEARROW,
    FLAMEBLAST,
    GEOKINESIS,
    HEATGUN,
    HEATVISION,
    THROWNSHIELD,
    TENTACLEJAB,
    BULLET;

    private Rule<Boolean> rule;

    private static final Rule<Boolean> DISABLEALL = new Rule<>(false);

    public boolean get()
    {
        return rule.get() && !DISABLEALL.get();
    }

    public static void register()
    {
        Rule.register("grief_disableall", DISABLEALL);

        for (GriefRules rule : values())
        {
            // Locale.ROOT keeps the keys the same under locales such as Turkish, where lowercasing
            // "I" gives a different letter.
            Rule.register("grief_" + rule.name().toLowerCase(Locale.ROOT), rule.rule = new Rule<>(true));
        }
    }
}
