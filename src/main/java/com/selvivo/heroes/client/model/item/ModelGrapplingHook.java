package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A grappling hook pointing down -Y: the shank and three claws around it that spread out as the
 * hook opens (render's argument, 0 closed to 1 open).
 */
public class ModelGrapplingHook extends ModelBase
{
    public ModelRenderer shank;
    public final ModelRenderer[] claws = new ModelRenderer[3];

    public ModelGrapplingHook()
    {
        field_78090_t = 32;
        field_78089_u = 16;

        shank = new ModelRenderer(this, 0, 0);
        shank.func_78793_a(0.0F, 0.0F, 0.0F);
        shank.func_78790_a(-1.0F, -6.0F, -1.0F, 2, 8, 2, 0.0F);

        // The claws are laid out from claws.length, here and in render, so their spacing follows
        // the array size.
        for (int i = 0; i < claws.length; ++i)
        {
            claws[i] = new ModelRenderer(this, 8, 0);
            // Each claw pivots at the top of the shank (y -6) and reaches 4 more pixels in -Y.
            claws[i].func_78793_a(0.0F, -6.0F, 0.0F);
            claws[i].func_78790_a(-0.5F, -4.0F, -0.5F, 1, 4, 1, 0.0F);
            shank.func_78792_a(claws[i]);
        }
    }

    public void render(float open)
    {
        for (int i = 0; i < claws.length; ++i)
        {
            // The claws sit a third of a turn apart and tilt out from the shank by up to 60
            // degrees.
            claws[i].field_78796_g = (float) (Math.PI * 2 / claws.length * i);
            // Example: open 0 gives 15 degrees, 0.5 gives 37.5 and 1 gives 60. Values outside 0 to
            // 1 are not clamped.
            claws[i].field_78795_f = -(float) Math.toRadians(15 + 45 * open);
        }

        // The angles are set just before drawing, so each call shows its own open value.
        shank.func_78785_a(0.0625F);
    }
}
