/*
 * Loads images through the game's resource manager and derives new images from them: a resized
 * copy, a grayscale version, a hue-shifted version and a pixel-by-pixel blend with a second image.
 * Every transform first calls createCopy and then edits only that copy. The caller's image is
 * therefore left as it was, and the result is always TYPE_INT_ARGB at the source size.
 */
package com.selvivo.heroes.client.texture;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * Reading and changing texture images, and the textures the renderers share.
 */
public class TextureHelper
{
    public static final ResourceLocation MISSING_TEXTURE = new ResourceLocation("fiskheroes", "textures/misc/missing.png");
    public static final ResourceLocation RES_ITEM_GLINT = new ResourceLocation("textures/misc/enchanted_item_glint.png");

    /**
     * The skin of the player with the given name, downloaded the way player skins are.
     */
    public static ResourceLocation getSkin(String username)
    {
        ResourceLocation location = AbstractClientPlayer.func_110311_f(username);
        AbstractClientPlayer.func_110304_a(location, username);
        return location;
    }

    public static BufferedImage readImage(IResourceManager manager, ResourceLocation location) throws IOException
    {
        try (InputStream in = manager.func_110536_a(location).func_110527_b())
        {
            BufferedImage image = ImageIO.read(in);

            // ImageIO.read returns null rather than throwing when no installed reader recognises
            // the data, so turning that into an IOException gives callers a single failure path.
            if (image == null)
            {
                throw new IOException(String.format("Not an image: '%s'", location));
            }

            return image;
        }
    }

    /**
     * A copy of the image at the given size, scaled to fit it.
     */
    public static BufferedImage createCopy(BufferedImage image, int width, int height)
    {
        // TYPE_INT_ARGB keeps an alpha channel whatever the source type is. drawImage stretches
        // the source to fill the new size without keeping its aspect, so a 64x32 image copied at
        // 64x64 is doubled vertically.
        BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return copy;
    }

    public static BufferedImage blackAndWhiteTexture(BufferedImage image)
    {
        BufferedImage result = createCopy(image, image.getWidth(), image.getHeight());

        for (int x = 0; x < result.getWidth(); ++x)
        {
            for (int y = 0; y < result.getHeight(); ++y)
            {
                int argb = result.getRGB(x, y);
                // These weights sum to 1, so gray stays within 0..255. Pure red 0xFFFF0000 gives
                // 255 × 0.299 = 76.245, which rounds to 76, so the pixel becomes 0xFF4C4C4C.
                int gray = Math.round(((argb >> 16 & 0xFF) * 0.299F + (argb >> 8 & 0xFF) * 0.587F + (argb & 0xFF) * 0.114F));
                result.setRGB(x, y, argb & 0xFF000000 | gray << 16 | gray << 8 | gray);
            }
        }

        return result;
    }

    /**
     * Turns every pixel's hue by the given fraction of the colour wheel, keeping its alpha.
     */
    public static BufferedImage hueShiftTexture(BufferedImage image, float shift)
    {
        BufferedImage result = createCopy(image, image.getWidth(), image.getHeight());
        float[] hsb = new float[3];

        for (int x = 0; x < result.getWidth(); ++x)
        {
            for (int y = 0; y < result.getHeight(); ++y)
            {
                int argb = result.getRGB(x, y);
                Color.RGBtoHSB(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, hsb);
                // HSBtoRGB keeps only the fractional part of the hue, so shifts wrap: a hue of 0.9
                // shifted by 0.2 becomes 0.1. Its output always has full alpha, which the 0xFFFFFF
                // mask drops so that the pixel's own alpha survives.
                result.setRGB(x, y, argb & 0xFF000000 | Color.HSBtoRGB(hsb[0] + shift, hsb[1], hsb[2]) & 0xFFFFFF);
            }
        }

        return result;
    }

    /**
     * Combines the image with another, pixel by pixel, through the operation; the other is scaled
     * to the image's size first.
     */
    public static BufferedImage modifyTexture(BufferedImage image, BufferedImage other, TextureOperation op)
    {
        BufferedImage result = createCopy(image, image.getWidth(), image.getHeight());

        if (other.getWidth() != image.getWidth() || other.getHeight() != image.getHeight())
        {
            // This replaces only the local reference, so the caller's other image is unchanged. op
            // then gets this image's ARGB pixel first and the other image's pixel second.
            other = createCopy(other, image.getWidth(), image.getHeight());
        }

        for (int x = 0; x < result.getWidth(); ++x)
        {
            for (int y = 0; y < result.getHeight(); ++y)
            {
                result.setRGB(x, y, op.apply(result.getRGB(x, y), other.getRGB(x, y)));
            }
        }

        return result;
    }
}
