package com.selvivo.fisktag.util;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class FTRenderHelper
{
    /**
     * Fills the rectangle in the current GL colour, alpha included; the caller sets it with
     * glColor4f first.
     */
    public static void drawRect(int x, int y, int width, int height)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        GL11.glEnable(GL11.GL_BLEND);
        // Texturing is off so the quad takes the plain colour rather than whatever texture is
        // bound.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        // Standard OpenGL blending: colour as source alpha over one minus source alpha, alpha
        // written as the source alpha.
        OpenGlHelper.func_148821_a(770, 771, 1, 0);

        tessellator.func_78382_b();
        tessellator.func_78377_a(x, y + height, 0);
        tessellator.func_78377_a(x + width, y + height, 0);
        tessellator.func_78377_a(x + width, y, 0);
        tessellator.func_78377_a(x, y, 0);
        tessellator.func_78381_a();

        // Blending is left off afterwards even if the caller had it on, so such a caller must
        // enable it again.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Draws the text with its shadow, centred on x, with its top at y, scaled about that point.
     * The colour is ARGB.
     */
    public static void drawScaledCenteredString(String text, int x, int y, int color, float scale)
    {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;

        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0);
        GL11.glScalef(scale, scale, 1);
        // Half the unscaled width is applied after scaling, so the text stays centred on x at any
        // scale. Integer division: width 51 gives -25.
        font.func_78261_a(text, -font.func_78256_a(text) / 2, 0, color);
        GL11.glPopMatrix();
    }
}
