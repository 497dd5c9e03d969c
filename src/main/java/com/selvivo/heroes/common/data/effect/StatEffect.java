/*
 * Declares the mod's six status effect kinds and registers each under a fixed number and a name.
 */
package com.selvivo.heroes.common.data.effect;

import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

/**
 * A kind of status the mod puts on entities besides vanilla potions; the ids are sent over the
 * network, so they stay fixed.
 */
public class StatEffect extends FiskRegistryEntry<StatEffect>
{
    /**
     * The lookups below all go through this registry, so they depend on register having run.
     */
    public static final FiskRegistryNumerical<StatEffect> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    public static final StatEffect ETERNIUM_WEAKNESS = new StatEffect();
    public static final StatEffect FLASHBANG = new StatEffect();
    public static final StatEffect PHASE_SUPPRESSANT = new StatEffect();
    public static final StatEffect STEALTH = new StatEffect();
    public static final StatEffect TUTRIDIUM_POISON = new StatEffect();
    public static final StatEffect VELOCITY_9 = new StatEffect();

    public static int getIdFromEffect(StatEffect effect)
    {
        return REGISTRY.getIDForObject(effect);
    }

    public static StatEffect getEffectFromName(String key)
    {
        return REGISTRY.getObject(key);
    }

    /**
     * EffectContainer and StatusEffect save this string in NBT, and toString returns it.
     */
    public String getName()
    {
        return delegate.name();
    }

    /**
     * The numbers are what StatusEffect.toBytes writes and fromBytes reads back, and the names are
     * what NBT saves store, so changing either breaks existing data.
     */
    public static void register()
    {
        REGISTRY.addObject(0, "eternium_weakness", ETERNIUM_WEAKNESS);
        REGISTRY.addObject(1, "flashbang", FLASHBANG);
        REGISTRY.addObject(2, "phase_suppressant", PHASE_SUPPRESSANT);
        REGISTRY.addObject(3, "stealth", STEALTH);
        REGISTRY.addObject(4, "tutridium_poison", TUTRIDIUM_POISON);
        REGISTRY.addObject(5, "velocity_9", VELOCITY_9);
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
