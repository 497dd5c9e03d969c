// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.util.IIcon;

/**
 * One icon of an atlas: its size, place and frames (a tall image with a .mcmeta is an animation
 * of square frames), with the UVs worked out from its place.
 */
public class TextureAtlasSprite implements IIcon
{
    private final String field_110984_i;
    protected List field_110976_a = Lists.newArrayList();
    private boolean field_130222_e;
    protected int field_110975_c;
    protected int field_110974_d;
    protected int field_130223_c;
    protected int field_130224_d;
    private float field_110979_l;
    private float field_110980_m;
    private float field_110977_n;
    private float field_110978_o;
    protected int field_110973_g;
    protected int field_110983_h;

    protected TextureAtlasSprite(String name)
    {
        field_110984_i = name;
    }

    public void func_110971_a(int atlasWidth, int atlasHeight, int originX, int originY, boolean rotated)
    {
        field_110975_c = originX;
        field_110974_d = originY;
        field_130222_e = rotated;
        float f = (float) (0.009999999776482582D / (double) atlasWidth);
        float f1 = (float) (0.009999999776482582D / (double) atlasHeight);
        field_110979_l = (float) originX / (float) ((double) atlasWidth) + f;
        field_110980_m = (float) (originX + field_130223_c) / (float) ((double) atlasWidth) - f;
        field_110977_n = (float) originY / (float) atlasHeight + f1;
        field_110978_o = (float) (originY + field_130224_d) / (float) atlasHeight - f1;
    }

    public int func_94211_a()
    {
        return field_130223_c;
    }

    public int func_94216_b()
    {
        return field_130224_d;
    }

    public float func_94209_e()
    {
        return field_110979_l;
    }

    public float func_94212_f()
    {
        return field_110980_m;
    }

    public float func_94214_a(double u)
    {
        float f = field_110980_m - field_110979_l;
        return field_110979_l + f * (float) u / 16.0F;
    }

    public float func_94206_g()
    {
        return field_110977_n;
    }

    public float func_94210_h()
    {
        return field_110978_o;
    }

    public float func_94207_b(double v)
    {
        float f = field_110978_o - field_110977_n;
        return field_110977_n + f * ((float) v / 16.0F);
    }

    public String func_94215_i()
    {
        return field_110984_i;
    }

    public void func_110966_b(int width)
    {
        field_130223_c = width;
    }

    public void func_110969_c(int height)
    {
        field_130224_d = height;
    }

    /**
     * Steps the animation one tick; each frame shows for one tick.
     */
    public void func_94219_l()
    {
        // Vanilla takes each frame's duration and the frame order from the .mcmeta animation
        // section, and uploads only when the frame index changes. Here the list order is used and
        // a frame is uploaded on every step.
        ++field_110983_h;

        if (field_110983_h >= 1)
        {
            field_110973_g = (field_110973_g + 1) % field_110976_a.size();
            field_110983_h = 0;
            TextureUtil.func_147955_a((int[][]) field_110976_a.get(field_110973_g), field_130223_c, field_130224_d, field_110975_c, field_110974_d, false, false);
        }
    }

    /**
     * Reads the frames from the image; animated is true when the image has a .mcmeta beside it.
     */
    public void loadSprite(BufferedImage image, boolean animated)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        field_110976_a.clear();
        field_130223_c = width;
        field_130224_d = height;

        // Vanilla throws a RuntimeException for a non-square image that has no animation data.
        // Here such an image is kept whole as one frame, so a sprite may be non-square.
        if (animated && height > width && height % width == 0)
        {
            field_130224_d = width;

            for (int i = 0; i < height / width; ++i)
            {
                int[][] frame = new int[1][width * width];
                image.getRGB(0, i * width, width, width, frame[0], 0, width);
                field_110976_a.add(frame);
            }
        }
        else
        {
            int[][] frame = new int[1][width * height];
            image.getRGB(0, 0, width, height, frame[0], 0, width);
            field_110976_a.add(frame);
        }
    }

    public boolean func_130098_m()
    {
        return field_110976_a.size() > 1;
    }

    @Override
    public String toString()
    {
        return "TextureAtlasSprite{name='" + field_110984_i + "', frameCount=" + field_110976_a.size() + ", rotated=" + field_130222_e + ", x=" + field_110975_c + ", y=" + field_110974_d + ", height=" + field_130224_d + ", width=" + field_130223_c + ", u0=" + field_110979_l + ", u1=" + field_110980_m + ", v0=" + field_110977_n + ", v1=" + field_110978_o + '}';
    }
}
