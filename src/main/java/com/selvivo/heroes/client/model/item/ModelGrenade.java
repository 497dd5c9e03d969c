/*
 * Builds a small, fixed grenade model from a main part and three rotated child parts. The
 * constructor adds ModelBox objects straight into each part's field_78804_l and hangs the children
 * on bb_main, so render's single call on bb_main draws all four.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;

public class ModelGrenade extends ModelBase
{
    private final ModelRenderer bb_main;
    private final ModelRenderer cube_r1;
    private final ModelRenderer cube_r2;
    private final ModelRenderer cube_r3;

    public ModelGrenade()
    {
        field_78090_t = 8;
        field_78089_u = 8;

        bb_main = new ModelRenderer(this);
        // The first box runs from y -3 to 0, so the body's base sits at this pivot height of 24.
        bb_main.func_78793_a(0.0F, 24.0F, 0.0F);
        bb_main.field_78804_l.add(new ModelBox(bb_main, 0, 0, -0.5F, -3.0F, -0.5F, 1, 3, 1, 0.0F));
        bb_main.field_78804_l.add(new ModelBox(bb_main, 0, 4, -0.5039F, -1.8F, -0.5039F, 1, 2, 1, 0.1F));
        cube_r1 = new ModelRenderer(this);
        cube_r1.func_78793_a(0.0F, -3.3834F, 0.6725F);
        bb_main.func_78792_a(cube_r1);
        setRotationAngle(cube_r1, -1.3963F, 0.0F, 0.0F);
        // A height of zero makes cube_r1 and cube_r2 flat planes.
        cube_r1.field_78804_l.add(new ModelBox(cube_r1, 2, 1, -0.5F, 0.0F, 0.0F, 1, 0, 2, 0.0F));
        cube_r2 = new ModelRenderer(this);
        cube_r2.func_78793_a(0.0F, -3.0F, -0.25F);
        bb_main.func_78792_a(cube_r2);
        setRotationAngle(cube_r2, 0.3927F, 0.0F, 0.0F);
        cube_r2.field_78804_l.add(new ModelBox(cube_r2, 2, 0, -0.5F, 0.0F, 0.0F, 1, 0, 1, 0.0F));
        cube_r3 = new ModelRenderer(this);
        cube_r3.func_78793_a(0.0F, -2.0F, 0.0F);
        bb_main.func_78792_a(cube_r3);
        // -3.1416 turns cube_r3 half a turn about z, flipping its inflated box, which has the same
        // texture and size as bb_main's second box, around its pivot at y -2.
        setRotationAngle(cube_r3, 0.0F, 0.0F, -3.1416F);
        cube_r3.field_78804_l.add(new ModelBox(cube_r3, 0, 4, -0.5F, -0.8F, -0.5F, 1, 2, 1, 0.1F));
    }

    public void render()
    {
        // 0.0625 is 1/16 and is fixed here, so callers pass no scale.
        bb_main.func_78785_a(0.0625f);
    }

    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z)
    {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
