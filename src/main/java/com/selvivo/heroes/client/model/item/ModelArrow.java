/*
 * Builds a 16-pixel shaft centred on its pivot, with the two head boxes chained off its -Y end and
 * two fletching planes at its +Y end. Rendering the shaft draws all five parts.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A trick arrow along Y: the head (arrowHeadBase, with its point) at -Y, the fletching at +Y.
 * Arrow types that put something else on the tip hide the head.
 */
public class ModelArrow extends ModelBase
{
    public ModelRenderer shaft;
    public ModelRenderer arrowHeadBase;
    public ModelRenderer arrowHeadPoint;
    public ModelRenderer fletching1;
    public ModelRenderer fletching2;

    public ModelArrow()
    {
        field_78090_t = 32;
        field_78089_u = 32;

        shaft = new ModelRenderer(this, 0, 0);
        shaft.func_78793_a(0.0F, 0.0F, 0.0F);
        shaft.func_78790_a(-0.5F, -8.0F, -0.5F, 1, 16, 1, 0.0F);
        arrowHeadBase = new ModelRenderer(this, 4, 0);
        // The head pivot sits at the shaft's end (y -8), and its box reaches from -2 to 0. The
        // point is pivoted at -2 on the base, so it carries on past the base's far face.
        arrowHeadBase.func_78793_a(0.0F, -8.0F, 0.0F);
        arrowHeadBase.func_78790_a(-1.0F, -2.0F, -1.0F, 2, 2, 2, 0.0F);
        arrowHeadPoint = new ModelRenderer(this, 4, 4);
        arrowHeadPoint.func_78793_a(0.0F, -2.0F, 0.0F);
        arrowHeadPoint.func_78790_a(-0.5F, -2.0F, -0.5F, 1, 2, 1, 0.0F);
        fletching1 = new ModelRenderer(this, 12, 0);
        fletching1.func_78793_a(0.0F, 8.0F, 0.0F);
        // Zero depth makes this box a flat plane. fletching2 uses zero width instead, so the two
        // planes cross at right angles along the shaft.
        fletching1.func_78790_a(-1.5F, -4.0F, 0.0F, 3, 4, 0, 0.0F);
        fletching2 = new ModelRenderer(this, 12, 4);
        fletching2.func_78793_a(0.0F, 8.0F, 0.0F);
        fletching2.func_78790_a(0.0F, -4.0F, -1.5F, 0, 4, 3, 0.0F);

        arrowHeadBase.func_78792_a(arrowHeadPoint);
        shaft.func_78792_a(arrowHeadBase);
        shaft.func_78792_a(fletching1);
        shaft.func_78792_a(fletching2);
    }

    public void render(float scale)
    {
        shaft.func_78785_a(scale);
    }
}
