/*
 * Draws three separate roots: body, with the tilted quiver and strap as its children, and a bracer
 * box on each arm. The body has no box of its own and only carries its children.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A quiver worn on the back, its strap across the chest, and bracers on the forearms; the body
 * and arms take the wearer's pose before drawing.
 */
public class ModelQuiver extends ModelBase
{
    /**
     * There is a single shared instance with public parts, so any angles or pivots one caller sets
     * on it stay for the next caller until they are changed.
     */
    public static final ModelQuiver INSTANCE = new ModelQuiver();

    public ModelRenderer body;
    public ModelRenderer quiver;
    public ModelRenderer strap;
    public ModelRenderer rightArm;
    public ModelRenderer leftArm;

    public ModelQuiver()
    {
        field_78090_t = 64;
        field_78089_u = 32;

        body = new ModelRenderer(this, 0, 0);
        body.func_78793_a(0.0F, 0.0F, 0.0F);
        quiver = new ModelRenderer(this, 0, 0);
        quiver.func_78793_a(0.0F, 6.0F, 3.5F);
        quiver.func_78790_a(-2.0F, -6.0F, -1.5F, 4, 12, 3, 0.0F);
        quiver.field_78808_h = (float) Math.toRadians(-30);
        strap = new ModelRenderer(this, 16, 0);
        strap.func_78793_a(0.0F, 0.0F, 0.0F);
        strap.func_78790_a(-0.5F, -1.0F, -2.5F, 1, 15, 5, 0.0F);
        strap.field_78808_h = (float) Math.toRadians(-40);

        rightArm = new ModelRenderer(this, 30, 0);
        rightArm.func_78793_a(-5.0F, 2.0F, 0.0F);
        // The box is 4 pixels on each side and runs from y 5 to 9 below the shoulder pivot. The
        // 0.3 inflation enlarges it by that much on every side.
        rightArm.func_78790_a(-3.0F, 5.0F, -2.0F, 4, 4, 4, 0.3F);
        leftArm = new ModelRenderer(this, 30, 0);
        leftArm.field_78809_i = true;
        leftArm.func_78793_a(5.0F, 2.0F, 0.0F);
        leftArm.func_78790_a(-1.0F, 5.0F, -2.0F, 4, 4, 4, 0.3F);

        body.func_78792_a(quiver);
        body.func_78792_a(strap);
    }

    public void render()
    {
        body.func_78785_a(0.0625F);
        rightArm.func_78785_a(0.0625F);
        leftArm.func_78785_a(0.0625F);
    }
}
