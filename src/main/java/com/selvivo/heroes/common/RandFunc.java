/*
 * Produces random values for each tick by blending two generators: curr is seeded for the current
 * tick and prev for the previous one. set must run before next to reseed both. Each next call then
 * draws one float from each generator and passes the pair to SHRenderHelper.interpolate.
 */
package com.selvivo.heroes.common;

import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Random;

public class RandFunc
{
    public static final RandFunc INSTANCE = new RandFunc();

    private final long randSeed;
    private final Random curr, prev;

    public RandFunc(long seed)
    {
        randSeed = seed;

        curr = new Random(seed);
        prev = new Random(seed);
    }

    public RandFunc()
    {
        this(new Random().nextLong());
    }

    public void set(Long seed, long ticks, double rate)
    {
        // A null seed falls back to the seed given at construction.
        if (seed == null)
        {
            seed = randSeed;
        }

        // The scaled tick is truncated before it is multiplied. Example: with ticks 10 and rate
        // 0.5, curr gets seed + 5 * 44133, and prev uses 9 * 0.5 = 4.5, which truncates to 4.
        curr.setSeed(seed + (long) (ticks * rate) * 44133);
        prev.setSeed(seed + (long) ((ticks - 1L) * rate) * 44133);
    }

    public void set(long ticks, double rate)
    {
        set(randSeed, ticks, rate);
    }

    public void set(long ticks)
    {
        set(ticks, 1);
    }

    public float next()
    {
        // Doubles and shifts the blended value, so a 0 to 1 result maps to -1 to 1.
        return SHRenderHelper.interpolate(curr.nextFloat(), prev.nextFloat()) * 2 - 1;
    }
}
