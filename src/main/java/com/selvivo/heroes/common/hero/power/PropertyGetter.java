/*
 * Holds one property's value for a modifier entry, worked out once in the constructor through the
 * overridable init. Subclasses override init to transform the value or capture a rule, and get to
 * apply it. getRule finds a config rule by path string, falling back to CONST_1, so scaling with
 * no rule leaves values unchanged.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class PropertyGetter<T>
{
    protected final T value;

    public PropertyGetter(ModifierEntry entry, PathJoiner path, T defValue)
    {
        // init runs while the subclass is still unconstructed, so overrides must not depend on
        // subclass field initializers.
        value = init(entry, path, defValue);
    }

    protected T init(ModifierEntry entry, PathJoiner path, T defValue)
    {
        return defValue;
    }

    public T get()
    {
        return value;
    }

    protected Rule<Float> getRule(PathJoiner path)
    {
        String s = path.toString();
        // An unchecked cast that assumes the rule at this path is Float-typed; a path with no rule
        // gets CONST_1.
        return Rule.REGISTRY.containsKey(s) ? (Rule<Float>) Rule.REGISTRY.getObject(s) : CONST_1;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }

    /**
     * Every override returns 1 without looking at the entity, hero or iteration, so multiplying by
     * it leaves values unchanged.
     */
    public static final Rule<Float> CONST_1 = new Rule<Float>(1F)
    {
        @Override
        public Float get()
        {
            return 1F;
        }

        @Override
        public Float get(Entity entity, Hero hero)
        {
            return 1F;
        }

        @Override
        public Float get(Entity entity, HeroIteration iter)
        {
            return 1F;
        }

        @Override
        public Float get(EntityLivingBase entity, Hero hero)
        {
            return 1F;
        }

        @Override
        public Float get(EntityLivingBase entity, HeroIteration iter)
        {
            return 1F;
        }

        @Override
        public Float getHero(Entity entity)
        {
            return 1F;
        }

        @Override
        public Float getHero(EntityLivingBase entity)
        {
            return 1F;
        }
    };
}
