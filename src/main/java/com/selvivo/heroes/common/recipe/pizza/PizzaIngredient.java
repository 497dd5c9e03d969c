package com.selvivo.heroes.common.recipe.pizza;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What one topping brings to a pizza: its flavours, the flavours it hides (mask), the flavours it
 * strengthens (amplifier), and the effects it gives when the pizza tastes of their flavours.
 */
public class PizzaIngredient
{
    /**
     * A set of flavour bits; combine flavours with |.
     */
    public final int flavor;
    public int mask;
    public int amplifier;

    /**
     * Each effect with the flavour bits the finished pizza must still have for it to work.
     */
    public final Map<PizzaEffect, Integer> effects = new LinkedHashMap<>();

    public PizzaIngredient(int flavor)
    {
        this.flavor = flavor;
    }

    /**
     * Replaces any earlier mask, as amplify does for the amplifier; repeated calls do not add up.
     */
    public PizzaIngredient mask(int flavors)
    {
        mask = flavors;
        return this;
    }

    public PizzaIngredient amplify(int flavors)
    {
        amplifier = flavors;
        return this;
    }

    /**
     * Putting the same effect again keeps its first position and takes the new flavours.
     */
    public PizzaIngredient effect(PizzaEffect effect, int flavors)
    {
        effects.put(effect, flavors);
        return this;
    }
}
