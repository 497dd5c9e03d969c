// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

/**
 * GL state helpers with no GL context: the texture units are named, the lightmap coordinates are
 * kept, nothing is sent to GL.
 */
public class OpenGlHelper
{
    public static int field_77478_a = 33984;
    public static int field_77476_b = 33985;
    public static float lastBrightnessX = 0.0F;
    public static float lastBrightnessY = 0.0F;
    private static int activeTexture = field_77478_a;

    public static void func_77473_a(int texture)
    {
        activeTexture = texture;
    }

    public static void func_77475_a(int target, float x, float y)
    {
        if (target == field_77476_b)
        {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }

    /**
     * The blend factors are ignored; vanilla passes them to GL.
     */
    public static void func_148821_a(int sfactorRGB, int dfactorRGB, int sfactorAlpha, int dfactorAlpha)
    {
    }
}
