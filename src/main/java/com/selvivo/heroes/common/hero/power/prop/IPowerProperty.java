/*
 * Lets a parsed property resolve its scaling rules from a modifier entry and key path, returning
 * the configured instance.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;

import java.util.function.Function;

public interface IPowerProperty<T extends IPowerProperty<T>>
{
    T init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter);
}
