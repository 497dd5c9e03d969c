package com.selvivo.heroes.util;

import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class FiskMath
{
    /**
     * progress 0 gives a, 1 gives b; values outside 0 to 1 extrapolate.
     */
    public static float lerp(float a, float b, float progress)
    {
        // For example, lerp(10, 20, 0.25) gives 12.5, and progress 1.5 gives 25.
        return a + (b - a) * progress;
    }

    public static double lerp(double a, double b, double progress)
    {
        return a + (b - a) * progress;
    }

    /**
     * Like lerp for angles in degrees, going the short way round.
     */
    public static float rotLerp(float a, float b, float progress)
    {
        return a + MathHelper.func_76142_g(b - a) * progress;
    }

    /**
     * Eases 0 to 1 so it starts and ends slowly; 0, 0.5 and 1 stay where they are.
     */
    public static float curve(float f)
    {
        // For example, 0.25 gives 0.5 - cos(PI/4)/2, about 0.146.
        return (float) (0.5 - Math.cos(Math.PI * f) / 2);
    }

    /**
     * Rises from 0 to 1 at the middle and falls back to 0 at 1, like a wave crest.
     */
    public static float curveCrests(float f)
    {
        return MathHelper.func_76126_a((float) Math.PI * f);
    }

    /**
     * An opacity for something shown while value runs from start to end: it fades in over the
     * first fadeIn and out over the last fadeOut, and is 0 outside.
     */
    public static float animate(float value, float end, float start, float fadeIn, float fadeOut)
    {
        // Note that end comes before start in the arguments.
        if (value <= start || value >= end)
        {
            return 0;
        }
        else if (value < start + fadeIn)
        {
            // For example, start 10, fadeIn 10 and value 15 give 0.5. The fade-in test comes
            // first, so it wins where the fades overlap, and a fade length of 0 never reaches its
            // division.
            return (value - start) / fadeIn;
        }
        else if (value > end - fadeOut)
        {
            return (end - value) / fadeOut;
        }

        return 1;
    }

    /**
     * 1 at the center, falling to 0 at the radius and beyond.
     */
    public static float getScaledDistance(Vec3 pos, Vec3 center, float radius)
    {
        return MathHelper.func_76131_a(1 - (float) pos.func_72438_d(center) / radius, 0, 1);
    }

    public static boolean containsAABB(AxisAlignedBB outer, AxisAlignedBB inner)
    {
        // Shared faces count as inside, so a box contains itself.
        return inner.field_72340_a >= outer.field_72340_a && inner.field_72338_b >= outer.field_72338_b && inner.field_72339_c >= outer.field_72339_c
                && inner.field_72336_d <= outer.field_72336_d && inner.field_72337_e <= outer.field_72337_e && inner.field_72334_f <= outer.field_72334_f;
    }

    /**
     * Picks one element at random, each as likely as its weight; null when nothing weighs
     * anything.
     */
    public static <T> T getWeighted(Random rand, Collection<T> collection, Function<T, ? extends Number> weight)
    {
        double total = 0;

        for (T t : collection)
        {
            // Negative weights count as 0. The weight function runs twice per element and the
            // collection is walked twice, so both must give the same answers each time.
            total += Math.max(weight.apply(t).doubleValue(), 0);
        }

        if (total <= 0)
        {
            return null;
        }

        // For example, weights 1 and 3 give a total of 4; d below 1 picks the first, a 1 in 4
        // chance.
        double d = rand.nextDouble() * total;

        for (T t : collection)
        {
            if ((d -= Math.max(weight.apply(t).doubleValue(), 0)) < 0)
            {
                return t;
            }
        }

        return null;
    }

    public static <T> T getWeighted(Random rand, Map<T, ? extends Number> weights)
    {
        // Every key needs a value, because a null weight throws NullPointerException.
        return getWeighted(rand, weights.keySet(), weights::get);
    }
}
