// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import net.minecraft.client.renderer.Tessellator;

public class TexturedQuad
{
    public PositionTextureVertex[] field_78239_a;
    public int field_78237_b;
    private boolean field_78238_c;

    public TexturedQuad(PositionTextureVertex[] vertices)
    {
        field_78239_a = vertices;
        field_78237_b = vertices.length;
    }

    public TexturedQuad(PositionTextureVertex[] vertices, int u1, int v1, int u2, int v2, float textureWidth, float textureHeight)
    {
        this(vertices);
        float f2 = 0.0F / textureWidth;
        float f3 = 0.0F / textureHeight;
        vertices[0] = vertices[0].func_78240_a((float) u2 / textureWidth - f2, (float) v1 / textureHeight + f3);
        vertices[1] = vertices[1].func_78240_a((float) u1 / textureWidth + f2, (float) v1 / textureHeight + f3);
        vertices[2] = vertices[2].func_78240_a((float) u1 / textureWidth + f2, (float) v2 / textureHeight - f3);
        vertices[3] = vertices[3].func_78240_a((float) u2 / textureWidth - f2, (float) v2 / textureHeight - f3);
    }

    public void func_78235_a()
    {
        PositionTextureVertex[] flipped = new PositionTextureVertex[field_78239_a.length];

        for (int i = 0; i < field_78239_a.length; ++i)
        {
            flipped[i] = field_78239_a[field_78239_a.length - i - 1];
        }

        field_78239_a = flipped;
    }

    public void func_78236_a(Tessellator tessellator, float scale)
    {
        double ax = field_78239_a[0].field_78243_a.field_72450_a - field_78239_a[1].field_78243_a.field_72450_a;
        double ay = field_78239_a[0].field_78243_a.field_72448_b - field_78239_a[1].field_78243_a.field_72448_b;
        double az = field_78239_a[0].field_78243_a.field_72449_c - field_78239_a[1].field_78243_a.field_72449_c;
        double bx = field_78239_a[2].field_78243_a.field_72450_a - field_78239_a[1].field_78243_a.field_72450_a;
        double by = field_78239_a[2].field_78243_a.field_72448_b - field_78239_a[1].field_78243_a.field_72448_b;
        double bz = field_78239_a[2].field_78243_a.field_72449_c - field_78239_a[1].field_78243_a.field_72449_c;
        double nx = by * az - bz * ay;
        double ny = bz * ax - bx * az;
        double nz = bx * ay - by * ax;
        double length = Math.sqrt(nx * nx + ny * ny + nz * nz);

        if (length < 1.0E-4D)
        {
            nx = ny = nz = 0.0D;
        }
        else
        {
            nx /= length;
            ny /= length;
            nz /= length;
        }

        tessellator.func_78382_b();

        if (field_78238_c)
        {
            tessellator.func_78375_b(-((float) nx), -((float) ny), -((float) nz));
        }
        else
        {
            tessellator.func_78375_b((float) nx, (float) ny, (float) nz);
        }

        for (int i = 0; i < 4; ++i)
        {
            PositionTextureVertex vertex = field_78239_a[i];
            tessellator.func_78374_a((double) ((float) vertex.field_78243_a.field_72450_a * scale), (double) ((float) vertex.field_78243_a.field_72448_b * scale), (double) ((float) vertex.field_78243_a.field_72449_c * scale), (double) vertex.field_78241_b, (double) vertex.field_78242_c);
        }

        tessellator.func_78381_a();
    }
}
