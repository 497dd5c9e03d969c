/*
 * Maps a base value and a level to an augmented value through one of two functions chosen by
 * operator and assembled with Builder.
 */
package com.selvivo.heroes.common.hero.augment;

import java.util.function.BiFunction;

public class AugmentFunc
{
    public static final AugmentFunc EMPTY = builder().create(0);

    private final BiFunction<Double, Integer, Double>[] valueFunc;
    public final int defaultOperator;

    private AugmentFunc(int defaultOp, BiFunction<Double, Integer, Double>[] func)
    {
        defaultOperator = defaultOp;
        valueFunc = func;
    }

    public double apply(double value, int operator, int level)
    {
        // Operator 0 selects the first function and any larger value selects the second; an unset
        // function returns value unchanged, as EMPTY does for both.
        operator = Math.min(operator, 1);
        return valueFunc[operator] != null ? valueFunc[operator].apply(value, level) : value;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private BiFunction<Double, Integer, Double>[] valueFunc = new BiFunction[2];

        public Builder set(int op, BiFunction<Double, Integer, Double> func)
        {
            valueFunc[Math.min(op, 1)] = func;
            return this;
        }

        public Builder set(int op, double factor)
        {
            // Linear growth: with factor 0.5, a value of 10 at level 4 gives 12.
            return set(op, (value, level) -> value + level * factor);
        }

        public AugmentFunc create(int defaultOp)
        {
            // The builder's array is passed without copying, so later set calls on this builder
            // also change functions already created from it.
            return new AugmentFunc(defaultOp, valueFunc);
        }
    }
}
