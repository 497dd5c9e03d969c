/*
 * Float property whose getters multiply the stored value by a config rule. Registering it under a
 * modifier creates a rule at that path, synced or not according to the predicate. Each getter
 * finds the rule by the same path, or falls back to the constant 1, and applies it on every get.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import java.util.Arrays;
import java.util.function.Predicate;

public class PowerPropertyFloat extends PowerProperty<Float>
{
    /**
     * Decides, for each modifier, whether the rule registered for it is synced.
     */
    private final Predicate<Modifier> sync;

    public PowerPropertyFloat(String name, Predicate<Modifier> predicate)
    {
        super(name, JsonType.FLOAT);
        sync = predicate;
        getterFactory = Getter::new;
    }

    public PowerPropertyFloat(String name, Modifier... modifiers)
    {
        // Only the listed modifiers sync; with no arguments, the empty list matches none of them.
        this(name, Arrays.asList(modifiers)::contains);
    }

    public PowerPropertyFloat(String name, boolean sync)
    {
        // Ignores the modifier: the rule syncs everywhere or nowhere.
        this(name, t -> sync);
    }

    public PowerPropertyFloat(String name)
    {
        this(name, false);
    }

    @Override
    public void onRegister(Modifier modifier, PathJoiner path)
    {
        registerRule(path, sync.test(modifier));
    }

    public static class Getter extends PropertyGetter<Float>
    {
        /**
         * This field must keep no initializer. init runs inside the super constructor, before this
         * class's field initializers, so an initializer would overwrite the rule that init has
         * just set.
         */
        private Rule<Float> rule;

        public Getter(ModifierEntry entry, PathJoiner path, Float defValue)
        {
            super(entry, path, defValue);
        }

        @Override
        protected Float init(ModifierEntry entry, PathJoiner path, Float defValue)
        {
            // The rule is looked up once, when the getter is built; if no rule exists at this path
            // yet, the getter keeps CONST_1 for good.
            rule = getRule(path);
            return super.init(entry, path, defValue);
        }

        @Override
        public Float get()
        {
            // Scaling happens on every call, so rule changes show up at once. Example: a stored
            // 4.0 with a rule of 1.5 gives 6.0. A null value would throw here when unboxed.
            return value * rule.get();
        }
    }
}
