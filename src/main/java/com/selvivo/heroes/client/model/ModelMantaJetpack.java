/*
 * Builds the jetpack as a tree of boxes rooted at shape1, so one render call on the root draws
 * every part, and moving or turning the root carries the whole pack. The constructor sizes and
 * places each box, mirrors and tilts the side pieces, and hangs each nozzle from its mount. It
 * then attaches the rest to the root. A child's pivot is an offset in pixels from its parent's
 * pivot.
 */
package com.selvivo.heroes.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Black Manta's jetpack: the pack (shape1) on the back with its tanks and fins, and two thrusters
 * hanging below it, each a mount and a nozzle (shape9/10, shape12/13) where the flames come out.
 */
public class ModelMantaJetpack extends ModelBase
{
    public ModelRenderer shape1;
    public ModelRenderer shape2;
    public ModelRenderer shape3;
    public ModelRenderer shape4;
    public ModelRenderer shape5;
    public ModelRenderer shape6;
    public ModelRenderer shape7;
    public ModelRenderer shape8;
    public ModelRenderer shape9;
    public ModelRenderer shape10;
    public ModelRenderer shape11;
    public ModelRenderer shape12;
    public ModelRenderer shape13;

    public ModelMantaJetpack()
    {
        // The texture sheet is 64 by 32 pixels, and every texture offset below, such as 40, 4 for
        // the nozzles, has to fit inside it.
        field_78090_t = 64;
        field_78089_u = 32;

        // The pack sits on the back, behind the body.
        shape1 = new ModelRenderer(this, 0, 0);
        shape1.func_78793_a(0.0F, 2.0F, 2.5F);
        shape1.func_78790_a(-4.0F, 0.0F, 0.0F, 8, 8, 2, 0.0F);
        shape2 = new ModelRenderer(this, 20, 0);
        shape2.func_78793_a(-2.0F, 0.0F, 2.0F);
        shape2.func_78790_a(-1.5F, 0.0F, 0.0F, 3, 8, 3, 0.0F);
        shape3 = new ModelRenderer(this, 20, 0);
        // Mirroring flips the texture, so shape3 reuses shape2's area at (20, 0) as its left-right
        // twin, and shape7 does the same with shape6.
        shape3.field_78809_i = true;
        shape3.func_78793_a(2.0F, 0.0F, 2.0F);
        shape3.func_78790_a(-1.5F, 0.0F, 0.0F, 3, 8, 3, 0.0F);
        shape4 = new ModelRenderer(this, 32, 0);
        shape4.func_78793_a(-2.0F, -1.0F, 3.5F);
        shape4.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 1, 2, 0.0F);
        shape5 = new ModelRenderer(this, 32, 0);
        shape5.func_78793_a(2.0F, -1.0F, 3.5F);
        shape5.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 1, 2, 0.0F);
        shape6 = new ModelRenderer(this, 0, 10);
        shape6.func_78793_a(-4.0F, 1.0F, 1.0F);
        shape6.func_78790_a(-4.0F, 0.0F, 0.0F, 4, 5, 1, 0.0F);
        // The two side pieces are tilted by equal and opposite angles about Z. shape6's box runs
        // toward -X from its pivot and shape7's toward +X.
        shape6.field_78808_h = (float) Math.toRadians(-15);
        shape7 = new ModelRenderer(this, 0, 10);
        shape7.field_78809_i = true;
        shape7.func_78793_a(4.0F, 1.0F, 1.0F);
        shape7.func_78790_a(0.0F, 0.0F, 0.0F, 4, 5, 1, 0.0F);
        shape7.field_78808_h = (float) Math.toRadians(15);
        shape8 = new ModelRenderer(this, 10, 10);
        shape8.func_78793_a(0.0F, 8.0F, 1.0F);
        shape8.func_78790_a(-3.0F, 0.0F, 0.0F, 6, 1, 3, 0.0F);

        // Right thruster: mount, then the nozzle below it.
        shape9 = new ModelRenderer(this, 32, 4);
        // The pivot is measured from shape1's pivot at (0, 2, 2.5), so the mount starts at y 9 in
        // pack space. That is right under shape8's one-pixel plate, which spans y 8 to 9.
        shape9.func_78793_a(-2.0F, 9.0F, 2.5F);
        shape9.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F);
        shape10 = new ModelRenderer(this, 40, 4);
        // The mount box spans y 0 to 2, so starting the nozzle at y 2 puts it flush below the
        // mount.
        shape10.func_78793_a(0.0F, 2.0F, 0.0F);
        shape10.func_78790_a(-1.5F, 0.0F, -1.5F, 3, 2, 3, 0.0F);
        shape11 = new ModelRenderer(this, 28, 10);
        shape11.func_78793_a(0.0F, 4.0F, 4.0F);
        shape11.func_78790_a(-0.5F, -3.0F, 0.0F, 1, 6, 2, 0.0F);
        // Left thruster.
        shape12 = new ModelRenderer(this, 32, 4);
        shape12.func_78793_a(2.0F, 9.0F, 2.5F);
        shape12.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F);
        shape13 = new ModelRenderer(this, 40, 4);
        shape13.func_78793_a(0.0F, 2.0F, 0.0F);
        shape13.func_78790_a(-1.5F, 0.0F, -1.5F, 3, 2, 3, 0.0F);

        shape9.func_78792_a(shape10);
        shape12.func_78792_a(shape13);

        // shape10 and shape13 are left out because they already reach the root through their
        // mounts.
        for (ModelRenderer r : new ModelRenderer[] { shape2, shape3, shape4, shape5, shape6, shape7, shape8, shape9, shape11, shape12 })
        {
            shape1.func_78792_a(r);
        }
    }

    public void render(float scale)
    {
        shape1.func_78785_a(scale);
    }
}
