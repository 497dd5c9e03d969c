package com.selvivo.heroes.common.hero;

/**
 * Filled with the heroes from the native pack under the "fiskheroes" domain.
 */
@HeroSupplier("fiskheroes")
public class Heroes
{
    /**
     * Set to fiskheroes:deadpool_xmen on every reload, or null when the pack lacks it.
     */
    public static Hero deadpool_xmen;
}
