/*
 * Creates the mod's achievements and, on the client only, attaches progress text to two of them.
 * The fields stay null until register runs, and register needs the item and block fields it uses
 * as icons to be set already.
 */
package com.selvivo.heroes.common.achievement;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.stats.Achievement;

public class SHAchievements
{
    /**
     * Public and static, but null until register has been called.
     */
    public static Achievement TIER1;
    public static Achievement TIER10;
    public static Achievement ALL_SUITS;
    public static Achievement ALL_ARROWS;
    public static Achievement MOON;
    public static Achievement BAD_PIZZA;
    public static Achievement BATFISH;
    public static Achievement SPODERMEN;

    /**
     * Needs the items and blocks for the icons, so it runs after they are registered.
     */
    public static void register()
    {
        // The two ints place each achievement on the achievement page grid, here in columns and
        // rows 0, 2 and 4. A null parent starts a new root.
        TIER1 = new Achievement("achievement.fiskheroes.suitTier1", "fiskheroes.suitTier1", 0, 0, ModItems.suitCore, null).func_75971_g();
        // TIER1 must already exist here because it is passed as the parent, and TIER10 likewise
        // for ALL_SUITS, so these lines must stay in this order.
        TIER10 = new Achievement("achievement.fiskheroes.suitTier10", "fiskheroes.suitTier10", 2, 0, ModItems.suitDrive, TIER1).func_75987_b().func_75971_g();
        ALL_SUITS = new Achievement("achievement.fiskheroes.allSuits", "fiskheroes.allSuits", 4, 0, ModBlocks.suitDatabase, TIER10).func_75987_b().func_75971_g();
        ALL_ARROWS = new Achievement("achievement.fiskheroes.allArrows", "fiskheroes.allArrows", 0, 2, ModItems.quiver, null).func_75987_b().func_75971_g();
        MOON = new Achievement("achievement.fiskheroes.moon", "fiskheroes.moon", 2, 2, ModBlocks.lunarRock, null).func_75971_g();
        BAD_PIZZA = new Achievement("achievement.fiskheroes.badPizza", "fiskheroes.badPizza", 4, 2, ModBlocks.pizza, null).func_75971_g();
        BATFISH = new Achievement("achievement.fiskheroes.batfish", "fiskheroes.batfish", 0, 4, ModItems.gameboiiCartridge, null).func_75971_g();
        // Shares its icon item with BATFISH.
        SPODERMEN = new Achievement("achievement.fiskheroes.spodermen", "fiskheroes.spodermen", 2, 4, ModItems.gameboiiCartridge, null).func_75987_b().func_75971_g();
    }

    /**
     * The progress lines of the two collection achievements, shown in their tooltips.
     */
    @SideOnly(Side.CLIENT)
    public static void registerClient()
    {
        // Dereferences ALL_ARROWS and ALL_SUITS, so registerClient must run after register or it
        // throws NullPointerException.
        ALL_ARROWS.func_75988_a(StatStringFormatAllArrows.INSTANCE);
        ALL_SUITS.func_75988_a(StatStringFormatAllSuits.INSTANCE);
    }
}
