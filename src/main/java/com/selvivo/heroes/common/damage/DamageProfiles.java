/*
 * Holds the built-in damage profiles used across powers, each a base amount chained with type
 * fractions and property values, plus bullet, which turns any profile into a bullet hit with
 * optional knockback reduction. All are created once when the interface initialises and are shared
 * mutable objects, so a caller needing a variant should copy() one before calling put.
 */
package com.selvivo.heroes.common.damage;

import static com.selvivo.heroes.common.damage.property.DamageProperty.ADD_KNOCKBACK;
import static com.selvivo.heroes.common.damage.property.DamageProperty.COOK_ENTITY;
import static com.selvivo.heroes.common.damage.property.DamageProperty.DAMAGE_DROPOFF;
import static com.selvivo.heroes.common.damage.property.DamageProperty.HEAT_TRANSFER;
import static com.selvivo.heroes.common.damage.property.DamageProperty.HIT_COOLDOWN;
import static com.selvivo.heroes.common.damage.property.DamageProperty.IGNITE;
import static com.selvivo.heroes.common.damage.property.DamageProperty.LIGHTNING_STRIKE;
import static com.selvivo.heroes.common.damage.property.DamageProperty.REDUCE_KNOCKBACK;
import static com.selvivo.heroes.common.damage.type.DamageType.BLUNT;
import static com.selvivo.heroes.common.damage.type.DamageType.BULLET;
import static com.selvivo.heroes.common.damage.type.DamageType.CACTUS;
import static com.selvivo.heroes.common.damage.type.DamageType.COLD;
import static com.selvivo.heroes.common.damage.type.DamageType.ELECTRICITY;
import static com.selvivo.heroes.common.damage.type.DamageType.ENERGY;
import static com.selvivo.heroes.common.damage.type.DamageType.EXPLOSION;
import static com.selvivo.heroes.common.damage.type.DamageType.FIRE;
import static com.selvivo.heroes.common.damage.type.DamageType.MAGIC;
import static com.selvivo.heroes.common.damage.type.DamageType.SHARP;
import static com.selvivo.heroes.common.damage.type.DamageType.SHURIKEN;
import static com.selvivo.heroes.common.damage.type.DamageType.SOUND;

import com.selvivo.heroes.common.damage.property.DamageProperty;
import com.selvivo.heroes.common.damage.type.DamageType;

/**
 * As an interface, its fields are implicitly public static final, though final binds only the
 * reference, not the profile's maps.
 */
public interface DamageProfiles
{
    /**
     * Adds REDUCE_KNOCKBACK of 1 minus knockback only when knockback is below 1, then BULLET at 1
     * and HIT_COOLDOWN 0, mutating and returning the profile passed in. Example: knockback 0.5
     * gives REDUCE_KNOCKBACK 0.5; knockback of 1 or more adds no reduction entry.
     */
    static DamageProfile bullet(DamageProfile profile, float knockback)
    {
        if (knockback < 1)
        {
            profile.put(DamageProperty.REDUCE_KNOCKBACK, 1 - knockback);
        }

        return profile.put(BULLET, 1).put(HIT_COOLDOWN, 0);
    }

    /**
     * Type fractions are independent weights, not shares of a whole: ELDRITCH_WHIP carries MAGIC 1
     * and FIRE 1, CHARGED_BEAM ENERGY 1 and FIRE 0.5. ILLUSION_DRONE sets BULLET and full
     * knockback reduction directly instead of through bullet, so it gets no HIT_COOLDOWN entry.
     */
    DamageProfile

    DEFAULT                    = new DamageProfile(1).put(BLUNT, 1),
    ATMOSPHERIC_SPELL          = new DamageProfile(2).put(MAGIC, 1),
    BATARANG                   = new DamageProfile(8).put(SHURIKEN, 1).put(DAMAGE_DROPOFF, 0.6F).put(HIT_COOLDOWN, 0),
    CHARGED_BEAM               = new DamageProfile(7).put(ENERGY, 1).put(FIRE, 0.5F).put(COOK_ENTITY, true).put(HEAT_TRANSFER, 20),
    COLD_BALL                  = new DamageProfile(9).put(COLD, 0.6F).put(EXPLOSION, 0.4F),
    DWARF_STAR_EXPLOSION       = new DamageProfile(10).put(EXPLOSION, 1).put(ENERGY, 0.5F),
    EARTHQUAKE                 = new DamageProfile(1).put(EXPLOSION, 1),
    EARTH_CRACK                = new DamageProfile(14).put(MAGIC, 1),
    ELDRITCH_WHIP              = new DamageProfile(5).put(MAGIC, 1).put(FIRE, 1),
    ELDRITCH_WHIP_BURN         = new DamageProfile(0.5F).put(MAGIC, 1).put(FIRE, 1).put(REDUCE_KNOCKBACK, 1f),
    ENERGY_BLAST               = new DamageProfile(12).put(ENERGY, 1),
    ENERGY_DISCHARGE           = new DamageProfile(12).put(ENERGY, 1).put(ELECTRICITY, 0.5F).put(COOK_ENTITY, true).put(LIGHTNING_STRIKE, 0.05f),
    ENERGY_PROJ                = new DamageProfile(3).put(ENERGY, 1).put(FIRE, 0.25F).put(COOK_ENTITY, true).put(HEAT_TRANSFER, 80),
    FIREBALL                   = new DamageProfile(6).put(FIRE, 1).put(COOK_ENTITY, true).put(IGNITE, 3).put(HEAT_TRANSFER, 20),
    FLAME_BLAST                = new DamageProfile(5).put(FIRE, 1).put(COOK_ENTITY, true).put(IGNITE, 2).put(HEAT_TRANSFER, 160),
    FREEZE_GRENADE             = new DamageProfile(16).put(COLD, 0.5F).put(EXPLOSION, 0.6F),
    GRENADE                    = new DamageProfile(30).put(EXPLOSION, 1),
    GROUND_SMASH               = new DamageProfile(15).put(EXPLOSION, 1),
    HEAT_VISION                = new DamageProfile(7).put(FIRE, 1).put(COOK_ENTITY, true).put(HEAT_TRANSFER, 140),
    ICICLE                     = new DamageProfile(4).put(SHARP, 1).put(COLD, 0.5F).put(REDUCE_KNOCKBACK, 0.8F),
    IMPACT_WEB                 = new DamageProfile(5).put(BLUNT, 1).put(DAMAGE_DROPOFF, 0.4F).put(HIT_COOLDOWN, 0),
    LASER_BOLT                 = new DamageProfile(6).put(ENERGY, 1),
    LASER_BOLT_RIFLE           = new DamageProfile(9).put(ENERGY, 1),
    LASER_BOLT_SNIPER          = new DamageProfile(15).put(ENERGY, 1),
    LASER_BOLT_SUIT            = new DamageProfile(10.5F).put(ENERGY, 1),
    LASER_BOLT_FT              = new DamageProfile(1).put(ENERGY, 1).put(HIT_COOLDOWN, 0),
    LIGHTNING                  = new DamageProfile(10).put(ELECTRICITY, 1).put(COOK_ENTITY, true).put(LIGHTNING_STRIKE, 0.15f),
    REPULSOR                   = new DamageProfile(12).put(ENERGY, 1).put(ADD_KNOCKBACK, 1f).put(HIT_COOLDOWN, 0),
    SONIC_WAVES                = new DamageProfile(7).put(SOUND, 1),
    SPIKE                      = new DamageProfile(1.5F).put(CACTUS, 1).put(SHARP, 1).put(REDUCE_KNOCKBACK, 0.75f),
    TENTACLE_JAB               = new DamageProfile(8).put(SHARP, 0.5F).put(BLUNT, 0.5F).put(DAMAGE_DROPOFF, 0.6F).put(HIT_COOLDOWN, 0),
    TENTACLE_STRIKE            = new DamageProfile(17).put(SHARP, 1).put(HIT_COOLDOWN, 0),
    THORNS                     = new DamageProfile(1).put(DamageType.THORNS, 1),
    THROWING_STARS             = new DamageProfile(8).put(SHURIKEN, 1).put(DAMAGE_DROPOFF, 0.6F).put(HIT_COOLDOWN, 0),

    ILLUSION_DRONE             = new DamageProfile(1.5F).put(BULLET, 1).put(REDUCE_KNOCKBACK, 1f);

    /**
     * Built through bullet on a fresh base-1 profile, so it ends up with BULLET 1, HIT_COOLDOWN 0
     * and REDUCE_KNOCKBACK 0.5.
     */
    static DamageProfile
    GUN = bullet(new DamageProfile(1), 0.5F);
}
