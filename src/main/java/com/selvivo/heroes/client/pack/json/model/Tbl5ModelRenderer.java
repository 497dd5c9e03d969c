/*
 * Builds the renderer for one Tbl5 part. The constructor copies the part's mirror flag, texture
 * offset, pivot and angles onto the ModelRenderer fields, adds one Box for each box of the part,
 * and records the result as the pose to reset to. Each Box lays its six faces out on the texture
 * in the usual way but grows by its own amount on each axis, and only those faces are drawn.
 */
package com.selvivo.heroes.client.pack.json.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.model.PositionTextureVertex;
import net.minecraft.client.model.TexturedQuad;
import net.minecraft.client.renderer.Tessellator;

/**
 * The renderer of a Tbl5 part: its pivot and angles (in degrees in the file), and its boxes, each
 * grown by its own amount on every axis.
 */
public class Tbl5ModelRenderer extends AbstractTblModelRenderer
{
    public Tbl5ModelRenderer(TblModelBase model, Tbl5Part part)
    {
        super(model, part.name);

        // The mirror flag is set before any box is made, since each Box reads it to swap its X
        // bounds and flip its faces.
        field_78809_i = part.mirror;
        func_78784_a(part.texOffX, part.texOffY);
        func_78793_a(part.rotPX, part.rotPY, part.rotPZ);
        // The file gives angles in degrees and the fields take radians, so 90 becomes about
        // 1.5708.
        field_78795_f = (float) Math.toRadians(part.rotAX);
        field_78796_g = (float) Math.toRadians(part.rotAY);
        field_78808_h = (float) Math.toRadians(part.rotAZ);

        for (Tbl5Box box : part.boxes)
        {
            // A box's texture start is the part's plus its own, e.g. part 16,0 and box 0,8 give
            // 16,8.
            field_78804_l.add(new Box(this, part.texOffX + box.texOffX, part.texOffY + box.texOffY, box));
        }

        // Called last so the saved pose includes the pivot and angles set above.
        setInitState();
    }

    /**
     * A box with the usual layout of its six faces on the texture, grown per axis.
     */
    private static class Box extends ModelBox
    {
        private final TexturedQuad[] quads = new TexturedQuad[6];

        private Box(ModelRenderer renderer, int u, int v, Tbl5Box box)
        {
            // The base box is made with no growth; its own faces are never drawn, since
            // func_78245_a below draws only the quads built here.
            super(renderer, u, v, box.posX, box.posY, box.posZ, box.dimX, box.dimY, box.dimZ, 0.0F);

            int w = box.dimX, h = box.dimY, d = box.dimZ;
            // Each side is pushed out by its axis's growth, e.g. posX 0, width 4 and expandX 0.5
            // give x from -0.5 to 4.5.
            float x = box.posX - box.expandX, y = box.posY - box.expandY, z = box.posZ - box.expandZ;
            float x2 = box.posX + w + box.expandX, y2 = box.posY + h + box.expandY, z2 = box.posZ + d + box.expandZ;
            float tw = renderer.field_78801_a, th = renderer.field_78799_b;

            if (renderer.field_78809_i)
            {
                // For a mirrored part the X bounds trade places, so each vertex named for the left
                // side sits on the right.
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

            // From (u, v) the layout is a top strip of height d with two w-wide faces starting at
            // u + d, over a row of height h holding faces of width d, w, d, w; e.g. w 4, h 6, d 2
            // at 0,0 makes that row run from u 0 to 12 and v 2 to 8.
            quads[0] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v4, v0, v1, v5 }, u + d + w, v + d, u + d + w + d, v + d + h, tw, th);
            quads[1] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v7, v3, v6, v2 }, u, v + d, u + d, v + d + h, tw, th);
            quads[2] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v4, v3, v7, v0 }, u + d, v, u + d + w, v + d, tw, th);
            quads[3] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v1, v2, v6, v5 }, u + d + w, v + d, u + d + w + w, v, tw, th);
            quads[4] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v0, v7, v2, v1 }, u + d, v + d, u + d + w, v + d + h, tw, th);
            quads[5] = new Tbl5TexturedQuad(new PositionTextureVertex[] { v3, v4, v5, v6 }, u + d + w + d, v + d, u + d + w + d + w, v + d + h, tw, th);

            // Only a mirrored part has its faces passed to func_78235_a, after its X bounds were
            // swapped above.
            if (renderer.field_78809_i)
            {
                for (TexturedQuad quad : quads)
                {
                    quad.func_78235_a();
                }
            }
        }

        @Override
        public void func_78245_a(Tessellator tessellator, float scale)
        {
            // Draws only these six faces, each at the given scale.
            for (TexturedQuad quad : quads)
            {
                quad.func_78236_a(tessellator, scale);
            }
        }
    }
}
