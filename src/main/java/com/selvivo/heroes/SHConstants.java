/*
 * Shared numeric tuning values for hero abilities and items, grouped by name prefix: fade and
 * animation lengths, tick counts for timed actions, base weapon damage, maximum damage values,
 * ignite values, charge capacities, a duplication range and a crafting output count. Classes
 * either implement the interface or refer to the values by name.
 */
package com.selvivo.heroes;

public interface SHConstants
{
    /**
     * Interface fields are implicitly public static final, and these are compile-time constants,
     * so Java inlines them into the classes that use them. After changing a value, recompile every
     * user, or old values stay in their compiled code.
     */
    int FADE_INTANGIBILITY = 10;

    int FADE_INVISIBILITY = 10;

    int FADE_SHAPE_SHIFT = 50;

    int FADE_VELOCITY9 = 10;

    int FADE_SHADOWFORM = 5;

    int FADE_DRONE = 10;

    int ANIMATION_WINGS = 6;

    int ANIMATION_HAT_TIP = 50;

    int ANIMATION_JETBOOST = 2;

    int ANIMATION_GLIDE = 10;

    int ANIMATION_GLIDE_REVERT = 6;

    int ANIMATION_WEBSWING = 6;

    int ANIMATION_WEBRAPPEL = 8;

    int ANIMATION_WALLCRAWL = 6;

    int ANIMATION_LEVITATE = 6;

    int ANIMATION_FLIGHT = 10;

    int ANIMATION_FLIGHT_BOOST = 8;

    int ANIMATION_FLIGHT_ROLL = 10;

    int ANIMATION_FLIGHT_DIVE_ROLL = 18;

    int ANIMATION_GRAVITY_WAVE = 16;

    int TICKS_CRYO_CHARGE = 20;

    int TICKS_SHOOTING = 4;

    int TICKS_AIMING = 4;

    int TICKS_AIMED = 10;

    int TICKS_SCOPE = 6;

    int TICKS_TACHYON_LOAD = 10;

    int TICKS_HORIZONTAL_BOW = 5;

    int TICKS_LIGHTNING_CAST = 7;

    int TICKS_SHIELD_UNFOLD = 10;

    int TICKS_SHIELD_BLOCKING = 5;

    int TICKS_BLADE_UNFOLD = 8;

    int TICKS_EARTHCRACK = 60;

    int TICKS_REPULSOR = 3;

    int TICKS_WHIP_PULL = 4;

    int TICKS_WHIP_STRETCH = 2;

    int TICKS_PUNCHMODE = 5;

    int TICKS_CHARGE_PUNCH = 3;

    int TICKS_ENERGY_DISCHARGE = 7;

    int TICKS_GUN_SHOOTING = 3;

    int TICKS_COLD_GUN_USE = 600;

    int TICKS_COLD_GUN_CHARGE = 10;

    int TICKS_TENTACLE_EXTEND = 10;

    int TICKS_TENTACLE_ANCHOR = 5;

    int TICKS_TENTACLE_GRAB = 3;

    int TICKS_TENTACLE_STRIKE = 3;

    int TICKS_GRAVITY_WAVE = 30;

    int TICKS_WEB_AIM = 3;

    /**
     * Declared as byte, unlike the other TICKS_ values, so it can be assigned to a byte field
     * without a cast.
     */
    byte TICKS_TELEPORT_DELAY = 6;

    /**
     * The DMG_ values are floats so they can hold fractional damage such as 6.5.
     */
    float DMG_COMPOUND_BOW = 4;

    float DMG_CPT_AMERICA_SHIELD = 6;

    float DMG_KATANA = 6.5f;

    float DMG_CHOKUTO = 6.5f;

    float DMG_SCIMITAR = 6.5f;

    float DMG_TONFA = 5;

    float DMG_BO_STAFF = 5;

    float DMG_RUPTURE_SCYTHE = 5;

    float MAX_DMG_DUAL_MULT = 1.5f;

    int MAX_DMG_COMPOUND_BOW = 1500;

    int MAX_DMG_CPT_AMERICA_SHIELD = 1561;

    int MAX_DMG_KATANA = 800;

    int MAX_DMG_CHOKUTO = 800;

    int MAX_DMG_SCIMITAR = 800;

    int MAX_DMG_TONFA = 600;

    int MAX_DMG_GRAPPLING_GUN = 256;

    int MAX_DMG_BO_STAFF = 800;

    int MAX_DMG_RUPTURE_SCYTHE = 800;

    int IGNITE_HEAT_GUN = 5;

    int IGNITE_FIRE_ARROW = 5;

    int MAX_CHARGE_DEVICE = 1000;

    int MAX_CHARGE_ARMOR = 200;

    int MAX_TACHYON_RECHARGE = 20;

    int MAX_SUBATOMIC_CHARGE = 1000;

    int MAX_SUBATOMIC_RECHARGE = 100;

    float RANGE_DUPLICATION = 32;

    int CRAFTING_BULLET_OUTPUT = 8;
}
