/*
 * Integer property whose getters scale the stored value by a Float config rule and round the
 * result. Registering it under a modifier creates a rule at that path, synced or not according to
 * the predicate. Each getter finds the rule by the same path, or falls back to the constant 1.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import java.util.Arrays;
import java.util.function.Predicate;

public class PowerPropertyInt extends PowerProperty<Integer>
{
    /**
     * Decides, for each modifier, whether the rule registered for it is synced.
     */
    private final Predicate<Modifier> sync;

    public PowerPropertyInt(String name, Predicate<Modifier> predicate)
    {
        super(name, JsonType.INTEGER);
        sync = predicate;
        getterFactory = Getter::new;
    }

    public PowerPropertyInt(String name, Modifier... modifiers)
    {
        // Only the listed modifiers sync; with no arguments, none do.
        this(name, Arrays.asList(modifiers)::contains);
    }

    public PowerPropertyInt(String name, boolean sync)
    {
        // Ignores the modifier: the rule syncs everywhere or nowhere.
        this(name, t -> sync);
    }

    public PowerPropertyInt(String name)
    {
        this(name, false);
    }

    @Override
    public void onRegister(Modifier modifier, PathJoiner path)
    {
        registerRule(path, sync.test(modifier));
    }

    public static class Getter extends PropertyGetter<Integer>
    {
        /**
         * This field must keep no initializer, because init assigns it from inside the super
         * constructor, before field initializers run.
         */
        private Rule<Float> rule;

        public Getter(ModifierEntry entry, PathJoiner path, Integer defValue)
        {
            super(entry, path, defValue);
        }

        @Override
        protected Integer init(ModifierEntry entry, PathJoiner path, Integer defValue)
        {
            // Looked up once; a path with no registered rule keeps CONST_1.
            rule = getRule(path);
            return super.init(entry, path, defValue);
        }

        @Override
        public Integer get()
        {
            // The int is multiplied as a float and then rounded half up by Math.round. Example: 5
            // with a rule of 1.5 gives 7.5, which rounds to 8.
            return Math.round(value * rule.get());
        }
    }
}
