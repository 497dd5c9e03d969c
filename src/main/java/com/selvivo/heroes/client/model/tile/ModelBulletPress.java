package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * The bullet press, two blocks tall: the base with its die, two columns, the top carrying the
 * ram, whose head comes down onto the die as the press closes (0 open to 1 shut).
 */
public class ModelBulletPress extends ModelBase
{
    public ModelRenderer base;
    public ModelRenderer die;
    public ModelRenderer column1;
    public ModelRenderer column2;
    public ModelRenderer top;
    public ModelRenderer ram;
    public ModelRenderer ramHead;
    public ModelRenderer lever;

    public ModelBulletPress()
    {
        field_78090_t = 64;
        field_78089_u = 64;

        base = new ModelRenderer(this, 0, 0);
        // The base spans y 20 to 24, and the die sits on it at y 18 to 20.
        base.func_78793_a(0.0F, 24.0F, 0.0F);
        base.func_78790_a(-8.0F, -4.0F, -8.0F, 16, 4, 16, 0.0F);
        die = new ModelRenderer(this, 0, 20);
        die.func_78793_a(0.0F, 20.0F, 0.0F);
        die.func_78790_a(-3.0F, -2.0F, -3.0F, 6, 2, 6, 0.0F);
        column1 = new ModelRenderer(this, 48, 20);
        column1.func_78793_a(-6.0F, 20.0F, 0.0F);
        // The columns rise 24 pixels, from y 20 to y -4, where the top sits (y -7 to -4).
        column1.func_78790_a(-1.0F, -24.0F, -1.0F, 2, 24, 2, 0.0F);
        column2 = new ModelRenderer(this, 56, 20);
        column2.func_78793_a(6.0F, 20.0F, 0.0F);
        column2.func_78790_a(-1.0F, -24.0F, -1.0F, 2, 24, 2, 0.0F);
        top = new ModelRenderer(this, 0, 28);
        top.func_78793_a(0.0F, -4.0F, 0.0F);
        top.func_78790_a(-7.0F, -3.0F, -2.0F, 14, 3, 4, 0.0F);
        ram = new ModelRenderer(this, 0, 36);
        // This is overwritten in render. At rest the ram spans y -4 to 4, and its head, measured
        // from the ram pivot, spans y 4 to 6.
        ram.func_78793_a(0.0F, -4.0F, 0.0F);
        ram.func_78790_a(-1.0F, 0.0F, -1.0F, 2, 8, 2, 0.0F);
        ramHead = new ModelRenderer(this, 8, 36);
        ramHead.func_78793_a(0.0F, 8.0F, 0.0F);
        ramHead.func_78790_a(-2.5F, 0.0F, -2.5F, 5, 2, 5, 0.0F);
        lever = new ModelRenderer(this, 0, 46);
        // The lever pivots at the top's +X end, halfway up it, and reaches 8 pixels out in +X.
        lever.func_78793_a(7.0F, -5.5F, 0.0F);
        lever.func_78790_a(0.0F, -0.5F, -0.5F, 8, 1, 1, 0.0F);

        // The head hangs from the ram, so moving the ram moves the head.
        ram.func_78792_a(ramHead);
    }

    public void render(float press, float scale)
    {
        // Shut, the ram head meets the die: it moves down 14 pixels, and the lever is pulled
        // down with it.
        ram.field_78797_d = -4.0F + 14.0F * press;
        // Example: press 0.5 puts the ram pivot at y 3 and turns the lever 25 degrees.
        lever.field_78808_h = (float) Math.toRadians(50 * press);

        // Each part is drawn on its own; only the ram has a child.
        base.func_78785_a(scale);
        die.func_78785_a(scale);
        column1.func_78785_a(scale);
        column2.func_78785_a(scale);
        top.func_78785_a(scale);
        ram.func_78785_a(scale);
        lever.func_78785_a(scale);
    }
}
