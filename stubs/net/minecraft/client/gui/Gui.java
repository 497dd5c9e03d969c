// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

/**
 * Base of the screens and HUD parts. There is no GL context, so the drawing helpers draw nothing.
 */
public class Gui
{
    public static final ResourceLocation field_110325_k = new ResourceLocation("textures/gui/options_background.png");
    protected float field_73735_i;

    public static void func_73734_a(int left, int top, int right, int bottom, int color)
    {
    }

    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor)
    {
    }

    public void func_73732_a(FontRenderer fontRenderer, String text, int x, int y, int color)
    {
        fontRenderer.func_78261_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }

    public void func_73731_b(FontRenderer fontRenderer, String text, int x, int y, int color)
    {
        fontRenderer.func_78261_a(text, x, y, color);
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height)
    {
    }

    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight)
    {
    }
}
