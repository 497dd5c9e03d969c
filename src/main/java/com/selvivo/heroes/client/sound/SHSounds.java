/*
 * Lists the mod's sound events as enum constants. Each constant builds its played name once, from
 * its own name, and caches it.
 */
package com.selvivo.heroes.client.sound;

import com.selvivo.heroes.FiskHeroes;

import java.util.Locale;

/**
 * The mod's sound events; toString gives the name played, e.g. ITEM_GUN_CLICK becomes
 * "fiskheroes:item.gun.click".
 */
public enum SHSounds
{
    BLOCK_BULLETPRESS_PRESS,
    BLOCK_SUITAUGMENTOR_INVEST,
    BLOCK_SUITAUGMENTOR_UNLOCK,
    BLOCK_SUITAUGMENTOR_WHOOSH,
    BLOCK_SUITDATABASE_UNLOCK,
    BLOCK_SUITFABRICATOR_PRINT,
    ENTITY_FIREBALL_EXPLODE,
    ENTITY_FREEZEGRENADE_FREEZE,
    ENTITY_ICICLE_IMPACT,
    ENTITY_SMOKEBOMB_FIZZ,
    ENTITY_WEBROPE_CUT,
    ENTITY_WEB_BOUNCE,
    ITEM_COLDGUN_AIM,
    ITEM_COLDGUN_BEAM,
    ITEM_COLDGUN_BEAM_STOP,
    ITEM_COLDGUN_GRENADE,
    ITEM_GUN_BERETTA_SHOOT,
    ITEM_GUN_BERETTA_SWITCH,
    ITEM_GUN_CLICK,
    ITEM_GUN_DEAGLE_SHOOT,
    ITEM_RIPSGUN_SHOOT,
    MOB_CACTUS_STEP,
    MOB_CREETLE_DEATH,
    MOB_CREETLE_FLY,
    MOB_CREETLE_FLY_BOSNIAN,
    MOB_CREETLE_HURT,
    MOB_CREETLE_SAY,
    MOB_CREETLE_STEP,
    MOB_ILLUSIONDRONE_SHOOT,
    MOB_IRONMAN_HURT,
    SUIT_BULLET_DEFLECT;

    /**
     * Locale.ROOT keeps lower-casing independent of the system locale. Every underscore becomes a
     * dot, so MOB_CREETLE_FLY_BOSNIAN gives "fiskheroes:mob.creetle.fly.bosnian". Renaming a
     * constant therefore changes the sound it plays.
     */
    private final String name = FiskHeroes.MODID + ":" + name().toLowerCase(Locale.ROOT).replace('_', '.');

    @Override
    public String toString()
    {
        // Only toString is overridden, so name() still returns the bare constant name.
        return name;
    }
}
