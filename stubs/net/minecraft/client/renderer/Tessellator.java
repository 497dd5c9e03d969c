// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

/**
 * Collects vertices as vanilla's does (mode, colour, UV, normal, brightness, translation) and
 * draws nothing: draw() ends the batch and returns its size in bytes.
 */
public class Tessellator
{
    public static final Tessellator field_78398_a = new Tessellator();
    private int vertexCount;
    private double textureU;
    private double textureV;
    private int brightness;
    private int color;
    private boolean hasColor;
    private boolean hasTexture;
    private boolean hasBrightness;
    private boolean hasNormals;
    private boolean isDrawing;
    private int drawMode;
    private double xOffset;
    private double yOffset;
    private double zOffset;
    private int normal;

    public int func_78381_a()
    {
        if (!isDrawing)
        {
            throw new IllegalStateException("Not tesselating!");
        }

        isDrawing = false;
        int size = vertexCount * 32;
        func_78379_d();
        return size;
    }

    private void func_78379_d()
    {
        vertexCount = 0;
    }

    public void func_78382_b()
    {
        func_78371_b(7);
    }

    public void func_78371_b(int mode)
    {
        if (isDrawing)
        {
            throw new IllegalStateException("Already tesselating!");
        }

        isDrawing = true;
        func_78379_d();
        drawMode = mode;
        hasNormals = false;
        hasColor = false;
        hasTexture = false;
        hasBrightness = false;
    }

    public void func_78385_a(double u, double v)
    {
        hasTexture = true;
        textureU = u;
        textureV = v;
    }

    public void func_78380_c(int brightness)
    {
        hasBrightness = true;
        this.brightness = brightness;
    }


    public void func_78369_a(float red, float green, float blue, float alpha)
    {
        func_78370_a((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    public void func_78376_a(int red, int green, int blue)
    {
        func_78370_a(red, green, blue, 255);
    }

    public void func_78370_a(int red, int green, int blue, int alpha)
    {
        red = Math.max(0, Math.min(255, red));
        green = Math.max(0, Math.min(255, green));
        blue = Math.max(0, Math.min(255, blue));
        alpha = Math.max(0, Math.min(255, alpha));
        hasColor = true;
        // Vanilla packs in this order only on little-endian machines and reverses it on big-endian
        // ones, and it skips the call once colour is disabled; this stub has neither.
        color = alpha << 24 | blue << 16 | green << 8 | red;
    }

    public void func_78374_a(double x, double y, double z, double u, double v)
    {
        func_78385_a(u, v);
        func_78377_a(x, y, z);
    }

    public void func_78377_a(double x, double y, double z)
    {
        if (!isDrawing)
        {
            throw new IllegalStateException("Not tesselating!");
        }

        // Vanilla writes the position plus offset, the UV, colour, brightness and normal into its
        // buffer here; this stub only counts the vertex.
        ++vertexCount;
    }

    public void func_78378_d(int color)
    {
        func_78376_a(color >> 16 & 255, color >> 8 & 255, color & 255);
    }

    public void func_78384_a(int color, int alpha)
    {
        func_78370_a(color >> 16 & 255, color >> 8 & 255, color & 255, alpha);
    }


    public void func_78375_b(float x, float y, float z)
    {
        hasNormals = true;
        byte bx = (byte) ((int) (x * 127.0F));
        byte by = (byte) ((int) (y * 127.0F));
        byte bz = (byte) ((int) (z * 127.0F));
        normal = bx & 255 | (by & 255) << 8 | (bz & 255) << 16;
    }

    public void func_78373_b(double x, double y, double z)
    {
        xOffset = x;
        yOffset = y;
        zOffset = z;
    }

}
