/*
 * Describes how an animation entry runs: whether it persists and fades out instead of ending, a
 * predicate it must keep passing, an optional function that sets its timer directly, and a
 * modifier applied to the interpolated timer when rendering. Instances are immutable and built
 * through Builder, whose defaults are a predicate that always passes, no override and a modifier
 * that returns the timer unchanged.
 */
package com.selvivo.heroes.client.animation;

import com.selvivo.heroes.common.data.var.Vars;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public class AnimationBehavior
{
    public static final AnimationBehavior BEHAVIOR_DEFAULT = builder().create();
    /**
     * The swing timer follows the web swinging timer value instead of counting ticks, and fades
     * out on stop instead of vanishing.
     */
    public static final AnimationBehavior BEHAVIOR_SWING = builder().persist().override(Vars.WEB_SWINGING_TIMER::get).create();
    /**
     * Scales the rendered timer by one minus the interpolated swinging timer, so 0.8 becomes 0.2
     * when swinging is at 0.75.
     */
    public static final AnimationBehavior BEHAVIOR_SWING_SHOOT = builder().mult(e -> 1.0F - Vars.WEB_SWINGING_TIMER.interpolate(e)).create();

    public final boolean persist;
    public final Predicate<Entity> predicate;
    public final Function<Entity, Float> override;
    public final BiFunction<Entity, Float, Float> modifier;

    private AnimationBehavior(boolean persist, Predicate<Entity> predicate, Function<Entity, Float> override, BiFunction<Entity, Float, Float> modifier)
    {
        this.persist = persist;
        this.predicate = predicate;
        this.override = override;
        this.modifier = modifier;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private boolean persist;
        private Predicate<Entity> predicate = e -> true;
        private Function<Entity, Float> override;
        private BiFunction<Entity, Float, Float> modifier = (e, f) -> f;

        private Builder()
        {
        }

        public Builder persist()
        {
            this.persist = true;
            return this;
        }

        public Builder require(Predicate<Entity> p)
        {
            this.predicate = p;
            return this;
        }

        public Builder override(Function<Entity, Float> func)
        {
            this.override = func;
            return this;
        }

        public Builder modify(BiFunction<Entity, Float, Float> func)
        {
            this.modifier = func;
            return this;
        }

        /**
         * Replaces any earlier modify or mult call, so only the last modifier is kept.
         */
        public Builder mult(Function<Entity, Float> func)
        {
            this.modifier = (e, f) -> f * func.apply(e);
            return this;
        }

        public AnimationBehavior create()
        {
            return new AnimationBehavior(persist, predicate, override, modifier);
        }
    }
}
