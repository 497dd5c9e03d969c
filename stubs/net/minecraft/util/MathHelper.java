// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Random;

public class MathHelper
{
    private static final float[] SIN_TABLE = new float[65536];

    static
    {
        for (int i = 0; i < 65536; ++i)
        {
            SIN_TABLE[i] = (float) Math.sin((double) i * Math.PI * 2.0D / 65536.0D);
        }
    }

    public static final float func_76126_a(float value)
    {
        return SIN_TABLE[(int) (value * 10430.378F) & 65535];
    }

    public static final float func_76134_b(float value)
    {
        return SIN_TABLE[(int) (value * 10430.378F + 16384.0F) & 65535];
    }

    public static final float func_76129_c(float value)
    {
        return (float) Math.sqrt((double) value);
    }

    public static final float func_76133_a(double value)
    {
        return (float) Math.sqrt(value);
    }

    public static int func_76141_d(float value)
    {
        int i = (int) value;
        return value < (float) i ? i - 1 : i;
    }

    public static int func_76128_c(double value)
    {
        int i = (int) value;
        return value < (double) i ? i - 1 : i;
    }

    public static float func_76135_e(float value)
    {
        return value >= 0.0F ? value : -value;
    }

    public static int func_76123_f(float value)
    {
        int i = (int) value;
        return value > (float) i ? i + 1 : i;
    }

    public static int func_76143_f(double value)
    {
        int i = (int) value;
        return value > (double) i ? i + 1 : i;
    }

    public static int func_76125_a(int value, int min, int max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    public static float func_76131_a(float value, float min, float max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    public static double func_151237_a(double value, double min, double max)
    {
        return value < min ? min : (value > max ? max : value);
    }

    public static double func_76132_a(double a, double b)
    {
        if (a < 0.0D)
        {
            a = -a;
        }

        if (b < 0.0D)
        {
            b = -b;
        }

        return a > b ? a : b;
    }

    public static int func_76136_a(Random rand, int min, int max)
    {
        return min >= max ? min : rand.nextInt(max - min + 1) + min;
    }

    public static float func_76142_g(float value)
    {
        value %= 360.0F;

        if (value >= 180.0F)
        {
            value -= 360.0F;
        }

        if (value < -180.0F)
        {
            value += 360.0F;
        }

        return value;
    }
}
