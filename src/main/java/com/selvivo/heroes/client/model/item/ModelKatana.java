/*
 * Builds a katana model as one tree of ModelRenderer parts rooted at sword and draws it at a fixed
 * scale. The constructor first creates every part with its texture offset, pivot, box and angles,
 * then links them in a separate pass. render draws only sword, so a part shows only if those links
 * reach it. The blade is a chain of segments, each pivoted at its parent's far end and tilted a
 * little further, so the small angles add up into a curve; hilt and guard hang from sword beside
 * it.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

public class ModelKatana extends ModelBase
{
    public ModelRenderer blade1;
    public ModelRenderer blade10;
    public ModelRenderer blade11;
    public ModelRenderer blade12;
    public ModelRenderer blade13;
    public ModelRenderer blade14;
    public ModelRenderer blade15;
    public ModelRenderer blade16;
    public ModelRenderer blade17;
    public ModelRenderer blade18;
    public ModelRenderer blade19;
    public ModelRenderer blade2;
    public ModelRenderer blade20;
    public ModelRenderer blade21;
    public ModelRenderer blade3;
    public ModelRenderer blade4;
    public ModelRenderer blade5;
    public ModelRenderer blade6;
    public ModelRenderer blade7;
    public ModelRenderer blade8;
    public ModelRenderer blade9;
    public ModelRenderer guard;
    public ModelRenderer hilt;
    public ModelRenderer sword;

    public ModelKatana()
    {
        // The texture sheet is 32 by 32; each offset passed to the ModelRenderer constructors
        // below is read against it.
        this.field_78090_t = 32;
        this.field_78089_u = 32;
        blade2 = new ModelRenderer(this, 0, 15);
        blade2.func_78793_a(0.0F, 0.0F, 0.0F);
        blade2.func_78790_a(-0.25F, -7.0F, -0.42F, 1, 7, 1, 0.0F);
        // Each thick pair (blade2/blade3, blade5/blade6, blade8/blade9, blade11/blade12,
        // blade14/blade15, blade20/blade21) shares a texture offset and box size. One of each pair
        // is turned half a turn about y, which flips its box through the pivot, and its z offset
        // of -0.42 instead of -0.08 sets where it lands against its partner.
        setRotateAngle(blade2, 0.0F, (float)Math.PI, 0.0F);
        blade9 = new ModelRenderer(this, 8, 16);
        // blade4 sets z -1, and blade7, blade10, blade13 and blade16 keep that offset; this z of 1
        // cancels it, so every thick pair lines up with blade2 and blade3 under blade1.
        blade9.func_78793_a(0.0F, 0.0F, 1.0F);
        blade9.func_78790_a(-0.25F, -5.0F, -0.08F, 1, 5, 1, 0.0F);
        blade20 = new ModelRenderer(this, 8, 0);
        blade20.func_78793_a(0.0F, 0.0F, 1.0F);
        blade20.func_78790_a(-0.25F, -3.0F, -0.42F, 1, 3, 1, 0.0F);
        setRotateAngle(blade20, 0.0F, (float)Math.PI, 0.0F);
        blade21 = new ModelRenderer(this, 8, 0);
        blade21.func_78793_a(0.0F, 0.0F, 1.0F);
        blade21.func_78790_a(-0.25F, -3.0F, -0.08F, 1, 3, 1, 0.0F);
        hilt = new ModelRenderer(this, 0, 0);
        hilt.func_78793_a(0.0F, 0.0F, 0.0F);
        // The hilt box extends in +y from y 0, while every blade box extends in -y, so hilt and
        // blade meet at sword's pivot.
        hilt.func_78790_a(-0.5F, 0.0F, -1.0F, 1, 13, 2, 0.0F);
        blade4 = new ModelRenderer(this, 6, 18);
        // Each flat segment starts at its parent's far end: blade1's box runs from y -7 to 0, so
        // blade4 starts at -7, and blade7, blade10 and blade13 each start at -5, the end of their
        // 5-long parents.
        blade4.func_78793_a(0.0F, -7.0F, -1.0F);
        blade4.func_78790_a(0.0F, -5.0F, 0.0F, 0, 5, 1, 0.0F);
        // Angles are in radians, so -0.017453292 is -1 degree. Nested in turn, blade4, blade7,
        // blade10, blade13 and blade16 add -1, -1, -2, -3 and -3 degrees, leaving blade16 at -10
        // degrees from blade1. blade17 and blade18 bring the tip to -45, and blade19's +35 turns
        // it back to -10.
        setRotateAngle(blade4, -0.017453292F, 0.0F, 0.0F);
        blade6 = new ModelRenderer(this, 8, 22);
        blade6.func_78793_a(0.0F, 0.0F, 1.0F);
        blade6.func_78790_a(-0.25F, -5.0F, -0.08F, 1, 5, 1, 0.0F);
        blade16 = new ModelRenderer(this, 6, 2);
        blade16.func_78793_a(0.0F, -5.0F, 0.0F);
        blade16.func_78790_a(0.0F, -1.0F, 0.0F, 0, 1, 1, 0.0F);
        setRotateAngle(blade16, -0.05235988F, 0.0F, 0.0F);
        blade5 = new ModelRenderer(this, 8, 22);
        blade5.func_78793_a(0.0F, 0.0F, 1.0F);
        blade5.func_78790_a(-0.25F, -5.0F, -0.42F, 1, 5, 1, 0.0F);
        setRotateAngle(blade5, 0.0F, (float)Math.PI, 0.0F);
        blade19 = new ModelRenderer(this, 4, -1);
        blade19.func_78793_a(0.01F, -1.0F, 0.0F);
        blade19.func_78790_a(0.0F, 0.0F, 0.0F, 0, 2, 1, 0.0F);
        setRotateAngle(blade19, 0.61086524F, 0.0F, 0.0F);
        guard = new ModelRenderer(this, 6, 0);
        guard.func_78793_a(0.0F, -0.01F, 0.0F);
        // The guard is a flat 5 by 6 plate whose pivot sits 0.01 off the hilt's top face at y 0.
        guard.func_78790_a(-2.5F, 0.0F, -3.0F, 5, 0, 6, 0.0F);
        blade15 = new ModelRenderer(this, 8, 4);
        blade15.func_78793_a(0.0F, 0.0F, 1.0F);
        blade15.func_78790_a(-0.25F, -5.0F, -0.08F, 1, 5, 1, 0.0F);
        sword = new ModelRenderer(this, 0, 0);
        sword.func_78793_a(0.0F, 0.0F, 0.0F);
        // sword's box has zero size; sword only supplies the common root that render draws from.
        sword.func_78790_a(0.0F, 0.0F, 0.0F, 0, 0, 0, 0.0F);
        blade1 = new ModelRenderer(this, 6, 23);
        blade1.func_78793_a(0.0F, 0.0F, 0.3F);
        blade1.func_78790_a(0.0F, -7.0F, -1.0F, 0, 7, 1, 0.0F);
        blade13 = new ModelRenderer(this, 6, 3);
        blade13.func_78793_a(0.0F, -5.0F, 0.0F);
        blade13.func_78790_a(0.0F, -5.0F, 0.0F, 0, 5, 1, 0.0F);
        setRotateAngle(blade13, -0.05235988F, 0.0F, 0.0F);
        blade12 = new ModelRenderer(this, 8, 10);
        blade12.func_78793_a(0.0F, 0.0F, 1.0F);
        blade12.func_78790_a(-0.25F, -5.0F, -0.08F, 1, 5, 1, 0.0F);
        blade8 = new ModelRenderer(this, 8, 16);
        blade8.func_78793_a(0.0F, 0.0F, 1.0F);
        blade8.func_78790_a(-0.25F, -5.0F, -0.42F, 1, 5, 1, 0.0F);
        setRotateAngle(blade8, 0.0F, (float)Math.PI, 0.0F);
        blade3 = new ModelRenderer(this, 0, 15);
        blade3.func_78793_a(0.0F, 0.0F, 0.0F);
        blade3.func_78790_a(-0.25F, -7.0F, -0.08F, 1, 7, 1, 0.0F);
        blade17 = new ModelRenderer(this, 6, 0);
        blade17.func_78793_a(0.01F, -1.0F, 0.0F);
        blade17.func_78790_a(0.0F, -2.0F, 0.0F, 0, 2, 1, 0.0F);
        setRotateAngle(blade17, -0.17453292F, 0.0F, 0.0F);
        blade7 = new ModelRenderer(this, 6, 13);
        blade7.func_78793_a(0.0F, -5.0F, 0.0F);
        blade7.func_78790_a(0.0F, -5.0F, 0.0F, 0, 5, 1, 0.0F);
        setRotateAngle(blade7, -0.017453292F, 0.0F, 0.0F);
        blade11 = new ModelRenderer(this, 8, 10);
        blade11.func_78793_a(0.0F, 0.0F, 1.0F);
        blade11.func_78790_a(-0.25F, -5.0F, -0.42F, 1, 5, 1, 0.0F);
        setRotateAngle(blade11, 0.0F, (float)Math.PI, 0.0F);
        blade18 = new ModelRenderer(this, 6, -1);
        blade18.func_78793_a(0.01F, -2.0F, 0.0F);
        blade18.func_78790_a(0.0F, -1.0F, 0.0F, 0, 1, 1, 0.0F);
        setRotateAngle(blade18, -0.43633232F, 0.0F, 0.0F);
        blade14 = new ModelRenderer(this, 8, 4);
        blade14.func_78793_a(0.0F, 0.0F, 1.0F);
        blade14.func_78790_a(-0.25F, -5.0F, -0.42F, 1, 5, 1, 0.0F);
        setRotateAngle(blade14, 0.0F, (float)Math.PI, 0.0F);
        blade10 = new ModelRenderer(this, 6, 8);
        blade10.func_78793_a(0.0F, -5.0F, 0.0F);
        blade10.func_78790_a(0.0F, -5.0F, 0.0F, 0, 5, 1, 0.0F);
        setRotateAngle(blade10, -0.034906585F, 0.0F, 0.0F);
        // Linking happens only after every part has been created, so each child passed here
        // already exists; a part left out of these links would never be drawn.
        blade1.func_78792_a(blade2);
        blade7.func_78792_a(blade9);
        blade16.func_78792_a(blade20);
        blade16.func_78792_a(blade21);
        sword.func_78792_a(hilt);
        blade1.func_78792_a(blade4);
        blade4.func_78792_a(blade6);
        blade13.func_78792_a(blade16);
        blade4.func_78792_a(blade5);
        blade18.func_78792_a(blade19);
        hilt.func_78792_a(guard);
        blade13.func_78792_a(blade15);
        sword.func_78792_a(blade1);
        blade10.func_78792_a(blade13);
        blade10.func_78792_a(blade12);
        blade7.func_78792_a(blade8);
        blade1.func_78792_a(blade3);
        blade16.func_78792_a(blade17);
        blade4.func_78792_a(blade7);
        blade10.func_78792_a(blade11);
        blade17.func_78792_a(blade18);
        blade13.func_78792_a(blade14);
        blade7.func_78792_a(blade10);
    }

    public void render()
    {
        // 0.0625 is 1/16 and is fixed here, so callers pass no scale.
        sword.func_78785_a(0.0625F);
    }

    /**
     * All three angles are replaced outright, so a call that sets only a y half-turn also zeroes x
     * and z.
     */
    public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z)
    {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
