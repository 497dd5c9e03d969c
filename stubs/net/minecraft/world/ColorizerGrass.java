// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

public class ColorizerGrass
{
    /**
     * Never filled here, so every lookup gives 0; Minecraft fills it from the grass colour map.
     */
    private static int[] grassBuffer = new int[65536];

    public static int func_77480_a(double temperature, double rainfall)
    {
        rainfall *= temperature;
        int i = (int) ((1.0D - temperature) * 255.0D);
        int j = (int) ((1.0D - rainfall) * 255.0D);
        return grassBuffer[j << 8 | i];
    }
}
