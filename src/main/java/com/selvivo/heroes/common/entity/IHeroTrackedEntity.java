package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.common.hero.HeroIteration;

/**
 * A non-player entity that wears a suit and is tracked as a hero like a player.
 */
public interface IHeroTrackedEntity
{
    /**
     * The suit currently worn, or null.
     */
    HeroIteration getWornSuit();
}
