// Stand-in for CodeChickenLib (not the real class): only what the mods use, written from their callers.
package codechicken.lib.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.util.ResourceLocation;

/**
 * CodeChickenLib's drawing helpers: strings are measured, textures bound; nothing is drawn.
 */
public class GuiDraw
{
    public static final GuiDraw.GuiHook gui = new GuiDraw.GuiHook();
    public static FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;

    public static void drawRect(int x, int y, int w, int h, int colour)
    {
        drawGradientRect(x, y, w, h, colour, colour);
    }

    public static void drawGradientRect(int x, int y, int w, int h, int colour1, int colour2)
    {
        gui.drawGradientRect(x, y, x + w, y + h, colour1, colour2);
    }

    public static void drawTexturedModalRect(int x, int y, int tx, int ty, int w, int h)
    {
        gui.func_73729_b(x, y, tx, ty, w, h);
    }

    public static void drawString(String text, int x, int y, int colour, boolean shadow)
    {
        if (shadow)
        {
            fontRenderer.func_78261_a(text, x, y, colour);
        }
        else
        {
            fontRenderer.func_78276_b(text, x, y, colour);
        }
    }

    public static int getStringWidth(String s)
    {
        if (s == null || s.equals(""))
        {
            return 0;
        }

        return fontRenderer.func_78256_a(s);
    }

    public static void changeTexture(String s)
    {
        changeTexture(new ResourceLocation(s));
    }

    public static void changeTexture(ResourceLocation location)
    {
        Minecraft.func_71410_x().field_71446_o.func_110577_a(location);
    }

    public static class GuiHook extends Gui
    {
        public void drawGradientRect(int left, int top, int right, int bottom, int colour1, int colour2)
        {
            func_73733_a(left, top, right, bottom, colour1, colour2);
        }
    }
}
