// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MathHelper;

public class ScaledResolution
{
    private double scaledWidthD;
    private double scaledHeightD;
    private int scaledWidth;
    private int scaledHeight;
    private int scaleFactor;

    public ScaledResolution(Minecraft mc, int width, int height)
    {
        scaledWidth = width;
        scaledHeight = height;
        scaleFactor = 1;
        boolean unicode = mc.field_71466_p != null && mc.field_71466_p.func_82883_a();
        int guiScale = mc.field_71474_y.field_74335_Z;

        if (guiScale == 0)
        {
            guiScale = 1000;
        }

        while (scaleFactor < guiScale && scaledWidth / (scaleFactor + 1) >= 320 && scaledHeight / (scaleFactor + 1) >= 240)
        {
            ++scaleFactor;
        }

        if (unicode && scaleFactor % 2 != 0 && scaleFactor != 1)
        {
            --scaleFactor;
        }

        scaledWidthD = (double) scaledWidth / (double) scaleFactor;
        scaledHeightD = (double) scaledHeight / (double) scaleFactor;
        scaledWidth = MathHelper.func_76143_f(scaledWidthD);
        scaledHeight = MathHelper.func_76143_f(scaledHeightD);
    }

    public int func_78326_a()
    {
        return scaledWidth;
    }

    public int func_78328_b()
    {
        return scaledHeight;
    }

    public int func_78325_e()
    {
        return scaleFactor;
    }
}
