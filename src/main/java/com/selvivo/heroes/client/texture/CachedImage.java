/*
 * Holds an image's texture location and pixel size, plus one static map from a path string to an
 * image that subclasses fill and get reads. Every draw overload funnels into the seven-argument
 * version. That version fits the image inside an optional maximum size and can center it. It then
 * renders through the five-argument draw, or, when a callback is given and isLoading is true,
 * passes the target rectangle to that callback. isLoading is false here, so only subclasses that
 * override it reach the callback path.
 */
package com.selvivo.heroes.client.texture;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public abstract class CachedImage {
    protected static Minecraft mc = Minecraft.func_71410_x();
    /**
     * Shared by every subclass; keys are whatever path or URL string each loader chooses.
     */
    protected static Map<String, CachedImage> cache = new HashMap<>();

    protected ResourceLocation location;
    /**
     * Pixel size of the source image, set by subclasses once loaded and zero before that.
     */
    protected int width;
    protected int height;

    public ResourceLocation getLocation() {
        return location;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Subclasses that fill in size and texture later override this so callers can draw a
     * placeholder meanwhile.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * The width and height parameters are the on-screen size and shadow the pixel-size fields.
     */
    public void draw(float x, float y, float width, float height, float zLevel) {
        // Resets the color to opaque white so colors left by earlier drawing don't tint the image.
        GL11.glColor4f(1, 1, 1, 1);
        mc.func_110434_K().func_110577_a(location);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Corners go bottom-left, bottom-right, top-right, top-left, each with the matching 0/1
        // pair, so the whole image spans the rectangle.
        tessellator.func_78374_a(x, y + height, zLevel, 0.0, 1.0);
        tessellator.func_78374_a(x + width, y + height, zLevel, 1.0, 1.0);
        tessellator.func_78374_a(x + width, y, zLevel, 1.0, 0.0);
        tessellator.func_78374_a(x, y, zLevel, 0.0, 0.0);
        tessellator.func_78381_a();
    }

    /**
     * A negative component of maxSize means no limit on that axis.
     */
    public void draw(float x, float y, float zLevel, float scale, Dimension maxSize, boolean center, Consumer<Rectangle2D.Float> orElse) {
        float w = width, h = height;

        if (maxSize != null) {
            // Each ratio says how many times the image exceeds the limit, e.g. 200x100 against
            // 100x100 gives scaleX 2, scaleY 1.
            float scaleX = w / (maxSize.width < 0 ? w : maxSize.width);
            float scaleY = h / (maxSize.height < 0 ? h : maxSize.height);

            if (scaleX > 1 || scaleY > 1) {
                // Shrinking by the larger ratio keeps the aspect ratio and overrides the passed
                // scale, which only applies when the image already fits; the example gives 0.5,
                // drawing 100x50.
                scale = 1f / Math.max(scaleX, scaleY);

                if (center) {
                    if (scaleX > scaleY) {
                        // Moves the start by half the leftover gap; in the example y -= 100 × (0.5
                        // − 1) / 2, so y grows by 25, centering 50 high in 100.
                        y -= height * (scale - 1f / scaleY) / 2f;
                    } else {
                        x -= width * (scale - 1f / scaleX) / 2f;
                    }
                }
            }
        }

        // Nothing is drawn here: the callback gets the full maxSize box when both limits are
        // positive, else the scaled image size.
        if (orElse != null && isLoading()) {
            if (maxSize != null && maxSize.width > 0 && maxSize.height > 0) {
                orElse.accept(new Rectangle2D.Float(x, y, maxSize.width, maxSize.height));
                return;
            }

            orElse.accept(new Rectangle2D.Float(x, y, w * scale, h * scale));
        } else {
            draw(x, y, w * scale, h * scale, zLevel);
        }
    }

    /**
     * These overloads default scale to 1, center to false and the callback to null.
     */
    public void draw(float x, float y, float zLevel, float scale, Dimension maxSize, boolean center) {
        draw(x, y, zLevel, scale, maxSize, center, null);
    }

    public void draw(float x, float y, float zLevel, Dimension maxSize, boolean center) {
        draw(x, y, zLevel, 1, maxSize, center);
    }

    public void draw(float x, float y, float zLevel, float scale, Dimension maxSize) {
        draw(x, y, zLevel, scale, maxSize, false);
    }

    public void draw(float x, float y, float zLevel, Dimension maxSize) {
        draw(x, y, zLevel, maxSize, false);
    }

    public void draw(float x, float y, float zLevel, Dimension maxSize, boolean center, Consumer<Rectangle2D.Float> orElse) {
        draw(x, y, zLevel, 1, maxSize, center, orElse);
    }

    public void draw(float x, float y, float zLevel, float scale, Dimension maxSize, Consumer<Rectangle2D.Float> orElse) {
        draw(x, y, zLevel, scale, maxSize, false, orElse);
    }

    public void draw(float x, float y, float zLevel, Dimension maxSize, Consumer<Rectangle2D.Float> orElse) {
        draw(x, y, zLevel, maxSize, false, orElse);
    }

    /**
     * Lookup only: returns null for a path not yet stored and never starts a load.
     */
    public static CachedImage get(String path) {
        return cache.get(path);
    }
}
