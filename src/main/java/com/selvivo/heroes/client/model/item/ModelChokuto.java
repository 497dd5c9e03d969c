/*
 * Chains the sword's boxes as hilt, guard, blade1, blade2 and tip, each a child of the one before
 * it. Rendering the hilt draws all five at one-sixteenth scale, and turning any part carries
 * everything beyond it.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A straight single-edged sword: hilt, square guard and a blade in two segments up to the tip,
 * all hanging from the hilt.
 */
public class ModelChokuto extends ModelBase
{
    public ModelRenderer hilt;
    public ModelRenderer guard;
    public ModelRenderer blade1;
    public ModelRenderer blade2;
    public ModelRenderer tip;

    public ModelChokuto()
    {
        field_78090_t = 32;
        field_78089_u = 32;

        hilt = new ModelRenderer(this, 0, 0);
        hilt.func_78793_a(0.0F, 0.0F, 0.0F);
        hilt.func_78790_a(-0.5F, 0.0F, -1.0F, 1, 13, 2, 0.0F);
        guard = new ModelRenderer(this, 6, 0);
        guard.func_78793_a(0.0F, 0.0F, 0.0F);
        guard.func_78790_a(-1.5F, -1.0F, -2.0F, 3, 1, 4, 0.0F);
        blade1 = new ModelRenderer(this, 0, 15);
        blade1.func_78793_a(0.0F, -1.0F, 0.0F);
        // Each blade segment runs 8 pixels along -Y from its pivot, and the next pivot sits at -8,
        // so blade2 begins where blade1 ends. The guard spans y -1 to 0, so blade1 starts at its
        // top face.
        blade1.func_78790_a(-0.25F, -8.0F, -1.0F, 1, 8, 2, 0.0F);
        blade2 = new ModelRenderer(this, 6, 15);
        blade2.func_78793_a(0.0F, -8.0F, 0.0F);
        blade2.func_78790_a(-0.25F, -8.0F, -1.0F, 1, 8, 2, 0.0F);
        tip = new ModelRenderer(this, 12, 15);
        tip.func_78793_a(0.0F, -8.0F, 0.0F);
        tip.func_78790_a(-0.25F, -2.0F, -1.0F, 1, 2, 1, 0.0F);

        blade2.func_78792_a(tip);
        blade1.func_78792_a(blade2);
        guard.func_78792_a(blade1);
        hilt.func_78792_a(guard);
    }

    public void render()
    {
        hilt.func_78785_a(0.0625F);
    }
}
