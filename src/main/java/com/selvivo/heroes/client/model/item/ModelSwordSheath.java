/*
 * Builds two sheaths mirrored across the centre, each a 16-pixel scabbard with a hilt box chained
 * to its top end. render draws both roots at the caller's scale, and the hilts come with them.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * Two sword sheaths crossed on the back, each a scabbard (1) and its hilt (2); a sheath whose
 * sword is drawn is hidden.
 */
public class ModelSwordSheath extends ModelBase
{
    public ModelRenderer rightSheath1;
    public ModelRenderer rightSheath2;
    public ModelRenderer leftSheath1;
    public ModelRenderer leftSheath2;

    public ModelSwordSheath()
    {
        field_78090_t = 32;
        field_78089_u = 32;

        rightSheath1 = new ModelRenderer(this, 0, 0);
        rightSheath1.func_78793_a(-1.0F, 6.0F, 3.0F);
        rightSheath1.func_78790_a(-1.0F, -8.0F, -0.5F, 2, 16, 1, 0.0F);
        // This scabbard is tilted 35 degrees and the left one -35, with pivots one pixel either
        // side of centre at y 6, z 3, so the two cross.
        rightSheath1.field_78808_h = (float) Math.toRadians(35);
        rightSheath2 = new ModelRenderer(this, 6, 0);
        // The scabbard's box reaches y -8, so this pivot sits at its top end, and the 5-pixel hilt
        // sticks out past it and turns with it.
        rightSheath2.func_78793_a(0.0F, -8.0F, 0.0F);
        rightSheath2.func_78790_a(-0.5F, -5.0F, -0.5F, 1, 5, 1, 0.0F);
        leftSheath1 = new ModelRenderer(this, 0, 0);
        leftSheath1.field_78809_i = true;
        leftSheath1.func_78793_a(1.0F, 6.0F, 3.0F);
        leftSheath1.func_78790_a(-1.0F, -8.0F, -0.5F, 2, 16, 1, 0.0F);
        leftSheath1.field_78808_h = (float) Math.toRadians(-35);
        leftSheath2 = new ModelRenderer(this, 6, 0);
        leftSheath2.func_78793_a(0.0F, -8.0F, 0.0F);
        leftSheath2.func_78790_a(-0.5F, -5.0F, -0.5F, 1, 5, 1, 0.0F);

        rightSheath1.func_78792_a(rightSheath2);
        leftSheath1.func_78792_a(leftSheath2);
    }

    public void render(float scale)
    {
        rightSheath1.func_78785_a(scale);
        leftSheath1.func_78785_a(scale);
    }
}
