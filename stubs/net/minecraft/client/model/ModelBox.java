// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import net.minecraft.client.renderer.Tessellator;

public class ModelBox
{
    private PositionTextureVertex[] field_78253_h;
    private TexturedQuad[] field_78254_i;
    public final float field_78252_a;
    public final float field_78250_b;
    public final float field_78251_c;
    public final float field_78248_d;
    public final float field_78249_e;
    public final float field_78246_f;
    public String field_78247_g;

    public ModelBox(ModelRenderer renderer, int u, int v, float x, float y, float z, int width, int height, int depth, float scale)
    {
        field_78252_a = x;
        field_78250_b = y;
        field_78251_c = z;
        field_78248_d = x + (float) width;
        field_78249_e = y + (float) height;
        field_78246_f = z + (float) depth;
        field_78253_h = new PositionTextureVertex[8];
        field_78254_i = new TexturedQuad[6];
        float x2 = x + (float) width;
        float y2 = y + (float) height;
        float z2 = z + (float) depth;
        x -= scale;
        y -= scale;
        z -= scale;
        x2 += scale;
        y2 += scale;
        z2 += scale;

        if (renderer.field_78809_i)
        {
            float swap = x2;
            x2 = x;
            x = swap;
        }

        PositionTextureVertex v7 = new PositionTextureVertex(x, y, z, 0.0F, 0.0F);
        PositionTextureVertex v0 = new PositionTextureVertex(x2, y, z, 0.0F, 8.0F);
        PositionTextureVertex v1 = new PositionTextureVertex(x2, y2, z, 8.0F, 8.0F);
        PositionTextureVertex v2 = new PositionTextureVertex(x, y2, z, 8.0F, 0.0F);
        PositionTextureVertex v3 = new PositionTextureVertex(x, y, z2, 0.0F, 0.0F);
        PositionTextureVertex v4 = new PositionTextureVertex(x2, y, z2, 0.0F, 8.0F);
        PositionTextureVertex v5 = new PositionTextureVertex(x2, y2, z2, 8.0F, 8.0F);
        PositionTextureVertex v6 = new PositionTextureVertex(x, y2, z2, 8.0F, 0.0F);
        field_78253_h[0] = v7;
        field_78253_h[1] = v0;
        field_78253_h[2] = v1;
        field_78253_h[3] = v2;
        field_78253_h[4] = v3;
        field_78253_h[5] = v4;
        field_78253_h[6] = v5;
        field_78253_h[7] = v6;
        field_78254_i[0] = new TexturedQuad(new PositionTextureVertex[] {v4, v0, v1, v5}, u + depth + width, v + depth, u + depth + width + depth, v + depth + height, renderer.field_78801_a, renderer.field_78799_b);
        field_78254_i[1] = new TexturedQuad(new PositionTextureVertex[] {v7, v3, v6, v2}, u, v + depth, u + depth, v + depth + height, renderer.field_78801_a, renderer.field_78799_b);
        field_78254_i[2] = new TexturedQuad(new PositionTextureVertex[] {v4, v3, v7, v0}, u + depth, v, u + depth + width, v + depth, renderer.field_78801_a, renderer.field_78799_b);
        field_78254_i[3] = new TexturedQuad(new PositionTextureVertex[] {v1, v2, v6, v5}, u + depth + width, v + depth, u + depth + width + width, v, renderer.field_78801_a, renderer.field_78799_b);
        field_78254_i[4] = new TexturedQuad(new PositionTextureVertex[] {v0, v7, v2, v1}, u + depth, v + depth, u + depth + width, v + depth + height, renderer.field_78801_a, renderer.field_78799_b);
        field_78254_i[5] = new TexturedQuad(new PositionTextureVertex[] {v3, v4, v5, v6}, u + depth + width + depth, v + depth, u + depth + width + depth + width, v + depth + height, renderer.field_78801_a, renderer.field_78799_b);

        if (renderer.field_78809_i)
        {
            for (TexturedQuad quad : field_78254_i)
            {
                quad.func_78235_a();
            }
        }
    }

    public void func_78245_a(Tessellator tessellator, float scale)
    {
        for (TexturedQuad quad : field_78254_i)
        {
            quad.func_78236_a(tessellator, scale);
        }
    }

    public ModelBox func_78244_a(String name)
    {
        field_78247_g = name;
        return this;
    }
}
