package com.selvivo.heroes.common.predicate;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * A test on an entity together with the suit it wears; entities that are not living never pass.
 */
@FunctionalInterface
public interface DataPredicate
{
    boolean test(EntityLivingBase entity, HeroIteration iter);

    default boolean test(Entity entity, HeroIteration iter)
    {
        // A call made with a living entity goes straight to the abstract test.
        return entity instanceof EntityLivingBase && test((EntityLivingBase) entity, iter);
    }

    /**
     * Tests with the suit the entity wears now.
     */
    default boolean test(Entity entity)
    {
        return test(entity, HeroTracker.iter(entity));
    }

    default DataPredicate and(DataPredicate other)
    {
        // The other test runs only if this one passes.
        return (entity, iter) -> test(entity, iter) && other.test(entity, iter);
    }
}
