/*
 * Defines named damage categories that a DamageSource can carry, each with a fraction, plus a
 * fixed set of built-in categories. Each instance made through the one-argument constructor is
 * stored in a static map. registerDefaults copies that map into DamageTypeRegistry, and the static
 * block runs it at class load. The vanilla-backed types also count as present when their
 * DamageSource predicate matches. Equality and hashing use only the key.
 */
package com.selvivo.heroes.common.damage.type;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

public class DamageType
{
    /**
     * This must be declared above the constants, because their constructors put into it while
     * static fields are being initialised.
     */
    private static final Map<String, DamageType> DEFAULT_TYPES = new HashMap<>();

    public static final DamageType

    // Vanilla
    EXPLOSION = new DamageTypeVanilla("EXPLOSION", DamageSource::func_94541_c),
            FIRE = new DamageTypeVanilla("FIRE", DamageSource::func_76347_k),
            MAGIC = new DamageTypeVanilla("MAGIC", DamageSource::func_82725_o),
            CACTUS = new DamageTypeVanilla("CACTUS", DamageSource.field_76367_g::equals),

            // Non-vanilla
            COLD = new DamageType("COLD"),
            ENERGY = new DamageType("ENERGY"),
            ELECTRICITY = new DamageType("ELECTRICITY"),
            SOUND = new DamageType("SOUND"),
            THORNS = new DamageType("THORNS"),
            SHURIKEN = new DamageType("SHURIKEN"),
            SHARP = new DamageType("SHARP"),
            BLUNT = new DamageType("BLUNT"),
            BULLET = new DamageType("BULLET"),
            ETERNIUM = new DamageType("ETERNIUM"),
            COSMIC = new DamageType("COSMIC")

    ;

    /**
     * This runs after every constant above exists, so the registry receives the full default set.
     */
    static
    {
        registerDefaults();
    }

    public final String key;
    private final String name;

    public DamageType(String key, String name)
    {
        this.key = key;
        this.name = name;
    }

    public DamageType(String key)
    {
        // The translation key is built from the key. For example, "COLD" gives
        // "damage_type.cold.name".
        this(key, "damage_type." + key.toLowerCase(Locale.ROOT) + ".name");
        // Only this constructor records a default; the two-argument one, used for pack types, does
        // not.
        DEFAULT_TYPES.put(key, this);
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(name);
    }

    public boolean isPresent(DamageSource source)
    {
        return source instanceof IExtendedDamage && ((IExtendedDamage<?>) source).getExtendedDamage().contains(this);
    }

    public float get(DamageSource source)
    {
        // Returns the fraction stored on the source. It is 0 when the source isn't extended or
        // doesn't hold this type.
        return source instanceof IExtendedDamage ? ((IExtendedDamage<?>) source).getExtendedDamage().get(this) : 0;
    }

    // ========================================

    @Override
    public int hashCode()
    {
        // Because equality and hashing use only the key, a pack type with the same key as a
        // built-in finds the same map entries.
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof DamageType))
        {
            return false;
        }

        DamageType other = (DamageType) obj;
        return Objects.equals(key, other.key);
    }

    @Override
    public String toString()
    {
        return key;
    }

    // ========================================

    public static void registerDefaults()
    {
        DamageTypeRegistry.INSTANCE.registry.putAll(DEFAULT_TYPES);
    }

    private static class DamageTypeVanilla extends DamageType
    {
        private final Predicate<DamageSource> predicate;

        public DamageTypeVanilla(String key, Predicate<DamageSource> pred)
        {
            super(key);
            predicate = pred;
        }

        @Override
        public boolean isPresent(DamageSource source)
        {
            // A matching vanilla flag counts as presence even when no fraction was stored.
            return predicate != null && predicate.test(source) || super.isPresent(source);
        }

        @Override
        public float get(DamageSource source)
        {
            // A matching vanilla flag reports a full fraction of 1, whatever fraction is stored.
            return predicate != null && predicate.test(source) ? 1F : super.get(source);
        }
    }
}
