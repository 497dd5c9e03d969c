/*
 * Lists the animations an entity can play and pairs each with a lookup key string and an
 * AnimationBehavior, which AnimationEntry.update checks on every tick. Constants given a Builder
 * are finished by the second constructor. Constants given only a key get BEHAVIOR_DEFAULT, whose
 * predicate always passes, so they end once maxTicks elapse.
 */
package com.selvivo.heroes.client.animation;

import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;

import java.util.function.Predicate;

public enum Animation
{
    SWING_DEFAULT("WEBSWING_DEFAULT", AnimationBehavior.BEHAVIOR_SWING),
    SWING_RIGHT("WEBSWING_RIGHT", AnimationBehavior.BEHAVIOR_SWING),
    SWING_LEFT("WEBSWING_LEFT", AnimationBehavior.BEHAVIOR_SWING),
    WEB_ZIP("WEBSWING_ZIP", AnimationBehavior.builder().require(e -> !e.field_70122_E)),
    SWING_LEAP("WEBSWING_LEAP"),
    /**
     * Stops, and then fades out because it persists, as soon as e.field_70122_E is true, the web
     * swinging timer is nonzero or the gliding timer reaches 0.5.
     */
    SWING_DIVE("WEBSWING_DIVE", AnimationBehavior.builder().persist().require(e -> !e.field_70122_E && Vars.WEB_SWINGING_TIMER.get(e) == 0.0F && Vars.GLIDING_TIMER.get(e) < 0.5F)),
    SWING_TRICK("WEBSWING_TRICK_DEFAULT"),
    SWING_TRICK_RIGHT("WEBSWING_TRICK_RIGHT"),
    SWING_TRICK_LEFT("WEBSWING_TRICK_LEFT"),
    SWING_SHOOT_RIGHT("WEBSWING_SHOOT_RIGHT", AnimationBehavior.BEHAVIOR_SWING_SHOOT),
    SWING_SHOOT_LEFT("WEBSWING_SHOOT_LEFT", AnimationBehavior.BEHAVIOR_SWING_SHOOT),
    WEB_SHOOT_RIGHT("WEBSHOOTER_SHOOT_RIGHT"),
    WEB_SHOOT_LEFT("WEBSHOOTER_SHOOT_LEFT"),
    WALL_CRAWL("WALL_CRAWL", AnimationBehavior.builder().persist().require(e -> WallCrawling.getCrawlSide(e) > 1)),
    CEILING_CRAWL("CEILING_CRAWL", AnimationBehavior.builder().persist().override(e -> Vars.WALL_CRAWLING.get(e).invertTimer)),
    FLIGHT_DIVE("FLIGHT_DIVE", AnimationBehavior.builder().persist().require(Vars.FLIGHT_DIVING::get)),
    FLIGHT_DIVE_ROLL("FLIGHT_DIVE_ROLL"),
    ;

    /**
     * Matches entries of the three plain swing animations only, not the trick or shoot variants.
     */
    public static final Predicate<AnimationEntry> SWINGS = e -> e.anim == SWING_DEFAULT || e.anim == SWING_RIGHT || e.anim == SWING_LEFT;

    public final String key;
    public final AnimationBehavior behavior;

    private Animation(String key, AnimationBehavior behavior)
    {
        this.key = key;
        this.behavior = behavior;
    }

    private Animation(String key, AnimationBehavior.Builder behavior)
    {
        this(key, behavior.create());
    }

    private Animation(String key)
    {
        this(key, AnimationBehavior.BEHAVIOR_DEFAULT);
    }
}
