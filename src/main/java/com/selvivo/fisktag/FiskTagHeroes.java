/*
 * Holds five FiskTag hero fields, tied through @HeroSupplier to the "fisktag" value and
 * FiskTagHeroPack; nothing here assigns them.
 */
package com.selvivo.fisktag;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroSupplier;

@HeroSupplier(value = "fisktag", packClass = FiskTagHeroPack.class)
public class FiskTagHeroes
{
    public static Hero assassin;
    public static Hero demolitionist;
    public static Hero infantry;
    public static Hero scout;
    public static Hero tank;
}
