/*
 * Gathers power keys, then resolves them once into Powers. add collects keys into a set. bake,
 * allowed once, looks each key up in PowerRegistry, warns about unknown ones, and fixes both the
 * found powers and the distinct modifiers they contain. After bake, add and a second bake throw.
 * Before bake, the getters and iteration see empty sets.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.ImmutableSet;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.entity.EntityLivingBase;

public class PowerContainer implements Iterable<Power>
{
    /**
     * Null marks the container as baked; until then repeated keys collapse in the set.
     */
    private Set<String> bakery = new HashSet<>();
    private ImmutableSet<Power> powers = ImmutableSet.of();
    private ImmutableSet<Modifier> modifiers = ImmutableSet.of();

    public void add(String key)
    {
        if (bakery == null)
        {
            throw new IllegalStateException("Cannot add elements to an already baked PowerContainer!");
        }

        bakery.add(key);
    }

    public void bake()
    {
        if (bakery == null)
        {
            throw new IllegalStateException("Cannot bake an already baked PowerContainer!");
        }

        ImmutableSet.Builder<Power> powerBuilder = ImmutableSet.builder();
        ImmutableSet.Builder<Modifier> modifierBuilder = ImmutableSet.builder();

        bakery.forEach(key ->
        {
            Power power = PowerRegistry.get(key);

            if (power == null)
            {
                HeroPackEngine.warnWithPath("Unknown Power '{}'", key);
                // Returns only from the lambda, so an unknown key is skipped and the rest still
                // resolve.
                return;
            }

            powerBuilder.add(power);
        });

        powers = powerBuilder.build();
        // The set builder drops repeats, so a modifier used by several powers is listed once.
        powers.forEach(t -> t.forEach(u -> modifierBuilder.add(u.modifier)));
        modifiers = modifierBuilder.build();
        bakery = null;
    }

    public void updateModifiers(EntityLivingBase entity, Hero hero, TickEvent.Phase phase)
    {
        forEach(p -> p.updateModifiers(entity, hero, phase));
    }

    public ImmutableSet<Power> getPowers()
    {
        return powers;
    }

    public ImmutableSet<Modifier> getModifiers()
    {
        return modifiers;
    }

    public Stream<Power> stream()
    {
        return powers.stream();
    }

    @Override
    public Iterator<Power> iterator()
    {
        return powers.iterator();
    }
}
