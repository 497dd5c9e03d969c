package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A kind of spell, with its default key sequence and cooldown; rules are registered for every
 * type under "<domain>:spells/<name>".
 */
public class SpellType extends FiskRegistryEntry<SpellType>
{
    /**
     * No default key, so an unknown name gives null.
     */
    public static final FiskSimpleRegistry<SpellType> REGISTRY = new FiskSimpleRegistry<>("fiskheroes", null);

    /**
     * These initialisers run before the static block below only because they come first in the
     * text; with the block above them, registerAll would see null fields and register nothing.
     */
    public static final SpellType

    ATMOSPHERIC = new SpellAtmospheric.Type(200, "LRLR", true),
    BLINDNESS = new SpellBlindness.Type(200, "UDUD", true),
    DRONES = new SpellDrones.Type(600, "LLRR", false),
    DUPLICATION = new SpellDuplication.Type(1200, "UUDD", false),
    WHIP = new SpellWhip.Type(60, "LURD", true)
    ;

    static
    {
        // Registered as soon as the class loads, so the types are known before Modifier.register
        // walks them for rules.
        REGISTRY.registerAll(SpellType.class, SpellType.class);
    }

    /**
     * The "fiskheroes:" domain may be left out of the name; null gives null.
     */
    public static SpellType getSpellFromName(String name)
    {
        return REGISTRY.getObject(name);
    }

    public final KeySequence keySequence;
    public final int maxCooldown;
    /**
     * Whether the caster's spell duplicates cast this spell along with the caster.
     */
    public final boolean canDuplicatesUse;
    public final Function<SpellSet, Spell> constructor;

    public SpellType(int cooldown, String sequence, boolean duplicate, BiFunction<SpellType, SpellSet, Spell> func)
    {
        maxCooldown = cooldown;
        keySequence = new KeySequence(sequence);
        canDuplicatesUse = duplicate;
        // Each spell built gets this type passed in along with its set.
        constructor = set -> func.apply(this, set);
    }

    /**
     * The cooldown is checked on both sides, so its rule is synced.
     */
    public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
    {
        factory.apply(key.add("cooldown"), true);
    }
}
