// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

/**
 * Texture uploads with no GL context: texture names are handed out; uploads reach no GPU.
 */
public class TextureUtil
{
    private static int nextTextureId = 1;
    public static final DynamicTexture field_111001_a = new DynamicTexture(16, 16);

    static
    {
        int[] data = field_111001_a.func_110565_c();

        for (int i = 0; i < data.length; ++i)
        {
            data[i] = (i / 16 < 8) == (i % 16 < 8) ? -16777216 : -524040;
        }

        field_111001_a.func_110564_a();
    }

    /**
     * Ids come from a counter, unlike vanilla, which asks GL for them.
     */
    public static synchronized int func_110996_a()
    {
        return nextTextureId++;
    }

    public static void func_147942_a(int textureId)
    {
    }

    public static int func_110987_a(int textureId, BufferedImage image)
    {
        return func_110989_a(textureId, image, false, false);
    }

    public static int func_110989_a(int textureId, BufferedImage image, boolean blur, boolean clamp)
    {
        return textureId;
    }

    public static void func_110991_a(int textureId, int width, int height)
    {
    }

    public static void func_110988_a(int textureId, int[] data, int width, int height)
    {
    }

    public static void func_147955_a(int[][] data, int width, int height, int x, int y, boolean blur, boolean clamp)
    {
    }

    public static void func_152777_a(boolean blur, boolean mipmap, float anisotropy)
    {
    }

    public static void func_147945_b()
    {
    }
}
