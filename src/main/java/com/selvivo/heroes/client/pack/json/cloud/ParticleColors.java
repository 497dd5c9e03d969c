package com.selvivo.heroes.client.pack.json.cloud;

import java.util.Random;

/**
 * One particle's pick among a cloud's colours, chosen at random when the particle is made.
 */
public class ParticleColors
{
    private final ParticleColor color;

    public ParticleColors(ParticleColor[] colors, Random rand)
    {
        // Draws from rand only when there are colours; null or empty gives a fixed 0xFFFFFF to
        // 0xFFFFFF colour.
        color = colors != null && colors.length > 0 ? colors[rand.nextInt(colors.length)] : new ParticleColor(0xFFFFFF, 0xFFFFFF);
    }

    /**
     * The pick is made once, so a particle keeps its colour for its whole life.
     */
    public float red(float progress)
    {
        return color.get(0, progress);
    }

    public float green(float progress)
    {
        return color.get(1, progress);
    }

    public float blue(float progress)
    {
        return color.get(2, progress);
    }
}
