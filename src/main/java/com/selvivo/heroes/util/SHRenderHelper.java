/*
 * Colours move between packed 0xRRGGBB ints, float arrays and Vec3, always with channels scaled 0
 * to 1 outside the ints. Two static fields are shared: alpha feeds every colour setter that takes
 * no opacity, and the saved lightmap coordinates link setLighting to resetLighting. The setup and
 * finish methods come in pairs, and each finish undoes exactly what its setup changed. They must
 * be called in that order with the same arguments, and they cannot be nested, because only one
 * lightmap save exists.
 */
package com.selvivo.heroes.util;

import com.selvivo.heroes.common.event.ClientRenderHandler;

import javax.vecmath.Tuple3f;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

/**
 * Colour maths, interpolation by the current render tick, and the GL state the mod's renderers
 * share (hero light layers, lightning, lightmap, scissor boxes).
 */
public class SHRenderHelper
{
    /**
     * These hold channels 0 to 1, the same scale that hexToRGB produces.
     */
    public static final Vec3 BLACK = Vec3.func_72443_a(0, 0, 0);
    public static final Vec3 RED = Vec3.func_72443_a(1, 0, 0);
    public static final Vec3 WHITE = Vec3.func_72443_a(1, 1, 1);

    /**
     * Read by the setGlColor overloads without an opacity and by setChatColor. It persists until
     * setAlpha is called again.
     */
    private static float alpha = 1.0F;
    /**
     * There is a single save slot, so a second setLighting before resetLighting overwrites the
     * first saved value.
     */
    private static float prevBrightnessX;
    private static float prevBrightnessY;

    public static float interpolate(float current, float previous)
    {
        // Note that previous is passed first to lerp, the reverse of this method's own argument
        // order.
        return FiskMath.lerp(previous, current, ClientRenderHandler.renderTick);
    }

    public static double interpolate(double current, double previous)
    {
        return FiskMath.lerp(previous, current, ClientRenderHandler.renderTick);
    }

    public static Vec3 getColorFromHex(int hex)
    {
        float[] rgb = hexToRGB(hex);
        return Vec3.func_72443_a(rgb[0], rgb[1], rgb[2]);
    }

    public static float[] hexToRGB(int hex)
    {
        // Bits above 24 are masked off, so any alpha is ignored; 0xFF8000 gives 1.0, about 0.502
        // and 0.
        return new float[] { (hex >> 16 & 0xFF) / 255.0F, (hex >> 8 & 0xFF) / 255.0F, (hex & 0xFF) / 255.0F };
    }

    public static int getHex(float[] rgb)
    {
        return getHex(rgb[0], rgb[1], rgb[2]);
    }

    public static int getHex(Vec3 rgb)
    {
        return getHex((float) rgb.field_72450_a, (float) rgb.field_72448_b, (float) rgb.field_72449_c);
    }

    private static int getHex(float r, float g, float b)
    {
        // Each channel is rounded and then clamped. For example, 0.5 gives 127.5, which rounds to
        // 128; 1.2 gives 306, clamped to 255; a negative value clamps to 0. The result carries no
        // alpha byte.
        int red = MathHelper.func_76125_a(Math.round(r * 255), 0, 255);
        int green = MathHelper.func_76125_a(Math.round(g * 255), 0, 255);
        int blue = MathHelper.func_76125_a(Math.round(b * 255), 0, 255);
        return red << 16 | green << 8 | blue;
    }

    /**
     * Blends two ARGB colours channel by channel; a negative progress blends from the second
     * colour back toward the first.
     */
    public static int blend(int color1, int color2, float progress)
    {
        // For example, blend(a, b, -0.3) equals blend(b, a, 0.3), which is 30% of the way from b
        // toward a.
        if (progress < 0)
        {
            return blend(color2, color1, -progress);
        }

        // Only the top is clamped, so a progress above 1 returns color2.
        progress = Math.min(progress, 1);
        int result = 0;

        // The loop covers four bytes, alpha included. The unsigned shift keeps a high alpha from
        // dragging in sign bits, and since each rounded channel is at most 255 it never spills
        // into its neighbour. For example, 0x00 and 0xFF at 0.5 give 128.
        for (int shift = 0; shift < 32; shift += 8)
        {
            int a = color1 >>> shift & 0xFF;
            int b = color2 >>> shift & 0xFF;
            result |= Math.round(a + (b - a) * progress) << shift;
        }

        return result;
    }

    public static Vec3 fade(Vec3 color1, Vec3 color2, float progress)
    {
        return Vectors.interpolate(color1, color2, progress);
    }

    public static Vec3 fade(int color1, int color2, float progress)
    {
        return fade(getColorFromHex(color1), getColorFromHex(color2), progress);
    }

    /**
     * The colour vanilla text shadows use for the same colour: each channel at a quarter.
     */
    public static int getHalfShadowColor(int color)
    {
        // Masking with 0xFC clears each channel's low two bits, so the shift by 2 cannot carry
        // them into the channel below, while alpha is kept unchanged; 0xFFFFFFFF becomes
        // 0xFF3F3F3F.
        return (color & 0xFCFCFC) >> 2 | color & 0xFF000000;
    }

    @SideOnly(Side.CLIENT)
    public static void setGlColor(int color)
    {
        float[] rgb = hexToRGB(color);
        GL11.glColor4f(rgb[0], rgb[1], rgb[2], alpha);
    }

    @SideOnly(Side.CLIENT)
    public static void setGlColor(int color, float opacity)
    {
        float[] rgb = hexToRGB(color);
        GL11.glColor4f(rgb[0], rgb[1], rgb[2], opacity);
    }

    @SideOnly(Side.CLIENT)
    public static void setGlColor(float[] rgb, float opacity)
    {
        GL11.glColor4f(rgb[0], rgb[1], rgb[2], opacity);
    }

    @SideOnly(Side.CLIENT)
    public static void setGlColor(Vec3 color)
    {
        GL11.glColor4f((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, alpha);
    }

    @SideOnly(Side.CLIENT)
    public static void setGlColor(Vec3 color, float opacity)
    {
        GL11.glColor4f((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, opacity);
    }

    /**
     * The colour a chat formatting code has in the font renderer; the dark variant is its shadow
     * colour.
     */
    @SideOnly(Side.CLIENT)
    public static void setChatColor(EnumChatFormatting format, boolean bright)
    {
        // Bit 3 of the ordinal adds 85 to every channel, and bits 2, 1 and 0 add 170 to red, green
        // and blue. For example, ordinal 12 gives 255, 85, 85. Ordinal 6 would give 170, 170, 0,
        // so red is raised to 255 below.
        int i = format.ordinal();
        int j = (i >> 3 & 1) * 85;
        int r = (i >> 2 & 1) * 170 + j;
        int g = (i >> 1 & 1) * 170 + j;
        int b = (i & 1) * 170 + j;

        if (i == 6)
        {
            r += 85;
        }

        if (!bright)
        {
            // The dark variant is a quarter of each channel, the same ratio that
            // getHalfShadowColor uses.
            r /= 4;
            g /= 4;
            b /= 4;
        }

        GL11.glColor4f(r / 255.0F, g / 255.0F, b / 255.0F, alpha);
    }

    @SideOnly(Side.CLIENT)
    public static void applyColorFromItemStack(ItemStack stack, int pass)
    {
        // The colour comes from func_82790_a for this pass, and the opacity is the stored alpha.
        setGlColor(stack.func_77973_b().func_82790_a(stack, pass));
    }

    @SideOnly(Side.CLIENT)
    public static void setAlpha(float opacity)
    {
        alpha = opacity;
        // The GL colour is also set to white at this opacity, so untinted drawing picks up the new
        // alpha at once.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, opacity);
    }

    public static float getAlpha()
    {
        return alpha;
    }

    /**
     * Sets the lightmap to the packed sky/block brightness given; resetLighting puts back what
     * was there before.
     */
    @SideOnly(Side.CLIENT)
    public static void setLighting(int brightness)
    {
        // The current coordinates must be saved before they are overwritten, or resetLighting has
        // nothing to restore.
        prevBrightnessX = OpenGlHelper.lastBrightnessX;
        prevBrightnessY = OpenGlHelper.lastBrightnessY;
        // The packed value splits into its low 16 bits and the rest; 0xF000F0 gives 240 and 240.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, brightness % 65536, brightness / 65536);
    }

    @SideOnly(Side.CLIENT)
    public static void resetLighting()
    {
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, prevBrightnessX, prevBrightnessY);
    }

    /**
     * Blended drawing of a hero's layers; with lights, the layer glows: no shading and full
     * brightness.
     */
    @SideOnly(Side.CLIENT)
    public static void setupRenderHero(boolean lights)
    {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The cutoff 0.003921569 is 1/255, so any fragment with nonzero alpha is drawn;
        // finishRenderHero restores the usual 0.1.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);

        if (lights)
        {
            // Lighting is changed only when lights is true, and finishRenderHero resets it under
            // the same flag, so both calls must pass the same value or stale coordinates get
            // restored.
            GL11.glDisable(GL11.GL_LIGHTING);
            setLighting(0xF000F0);
        }
    }

    @SideOnly(Side.CLIENT)
    public static void finishRenderHero(boolean lights)
    {
        if (lights)
        {
            resetLighting();
            GL11.glEnable(GL11.GL_LIGHTING);
        }

        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Untextured, additive, full-bright drawing, for lightning, beams and glows.
     */
    @SideOnly(Side.CLIENT)
    public static void setupRenderLightning()
    {
        // This push is balanced only by the pop in finishRenderLightning, so each setup needs
        // exactly one finish.
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        // A destination factor of GL_ONE adds colour onto what is already drawn, so overlapping
        // strokes grow brighter.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
        // With depth writes off, translucent strokes do not hide each other or anything drawn
        // after them.
        GL11.glDepthMask(false);
        setLighting(0xF000F0);
    }

    @SideOnly(Side.CLIENT)
    public static void finishRenderLightning()
    {
        resetLighting();
        GL11.glDepthMask(true);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        // The standard alpha blend is restored before blending is switched off, so the next caller
        // that enables blending gets normal blending rather than additive.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glDisable(GL11.GL_BLEND);
        // Lighting and texturing are re-enabled unconditionally, whatever their state was before
        // setup.
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopMatrix();
    }

    @SideOnly(Side.CLIENT)
    public static void setupRenderItemIntoGUI()
    {
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.func_74520_c();
    }

    @SideOnly(Side.CLIENT)
    public static void finishRenderItemIntoGUI()
    {
        // Steps are undone in the reverse order of setupRenderItemIntoGUI.
        RenderHelper.func_74518_a();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_LIGHTING);
    }

    /**
     * Limits drawing to a box given in scaled GUI coordinates from the top left of the screen.
     */
    @SideOnly(Side.CLIENT)
    public static void startGlScissor(int x, int y, int width, int height)
    {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution res = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        int scale = res.func_78325_e();

        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // GL scissor coordinates are real pixels measured from the bottom, so y is flipped. For
        // example, with scale 2, field_71440_d of 480, y 10 and height 50, the bottom edge is 480
        // - 120 = 360.
        GL11.glScissor(x * scale, mc.field_71440_d - (y + height) * scale, width * scale, height * scale);
    }

    @SideOnly(Side.CLIENT)
    public static void endGlScissor()
    {
        // This ends scissoring entirely, so boxes cannot be nested.
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * Turns the model space so that its z axis points from src to dst.
     */
    @SideOnly(Side.CLIENT)
    public static void faceVec(Vec3 src, Vec3 dst)
    {
        double x = dst.field_72450_a - src.field_72450_a;
        double y = dst.field_72448_b - src.field_72448_b;
        double z = dst.field_72449_c - src.field_72449_c;
        double horizontal = MathHelper.func_76133_a(x * x + z * z);
        // Subtracting 90 measures yaw from +z: a target straight along +z gives atan2 of 90 and a
        // yaw of 0, so no turn.
        float yaw = (float) (Math.atan2(z, x) * 180.0D / Math.PI) - 90.0F;
        // An upward target gives a negative pitch, which turns +z toward +y; straight up gives
        // -90.
        float pitch = (float) -(Math.atan2(y, horizontal) * 180.0D / Math.PI);

        // Yaw is applied first, so the pitch turns about the already rotated x axis.
        GL11.glRotatef(-yaw, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
    }

    /**
     * Rotates by the given angles in degrees, Z then Y then X, each multiplied by its factor (-1
     * mirrors an axis).
     */
    @SideOnly(Side.CLIENT)
    public static void applyRotation(Tuple3f rotation, float x, float y, float z)
    {
        // Because GL multiplies each rotation onto the right, vertices are turned about X first,
        // then Y, then Z.
        GL11.glRotatef(rotation.z * z, 0.0F, 0.0F, 1.0F);
        GL11.glRotatef(rotation.y * y, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(rotation.x * x, 1.0F, 0.0F, 0.0F);
    }

    @SideOnly(Side.CLIENT)
    public static void applyScale(Tuple3f scale)
    {
        GL11.glScalef(scale.x, scale.y, scale.z);
    }

    @SideOnly(Side.CLIENT)
    public static String shortenStringToLength(FontRenderer font, String text, int width)
    {
        if (font.func_78256_a(text) <= width)
        {
            return text;
        }

        // The ellipsis width is reserved first, and trim drops a trailing space left by the cut
        // before "..." is appended.
        return font.func_78269_a(text, width - font.func_78256_a("...")).trim() + "...";
    }
}
