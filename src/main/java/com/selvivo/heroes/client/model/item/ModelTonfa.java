/*
 * Chains the baton, grip and knob. The 20-pixel baton runs from y -4 to 16, the grip sticks 5
 * pixels out from its front face at the pivot, and the knob caps the grip's far end. Rendering the
 * baton draws all three at one-sixteenth scale.
 */
package com.selvivo.heroes.client.model.item;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A tonfa: the long baton with the short grip standing off its side near one end.
 */
public class ModelTonfa extends ModelBase
{
    public ModelRenderer baton;
    public ModelRenderer grip;
    public ModelRenderer knob;

    public ModelTonfa()
    {
        field_78090_t = 32;
        field_78089_u = 32;

        baton = new ModelRenderer(this, 0, 0);
        baton.func_78793_a(0.0F, 0.0F, 0.0F);
        baton.func_78790_a(-1.0F, -4.0F, -1.0F, 2, 20, 2, 0.0F);
        grip = new ModelRenderer(this, 8, 0);
        grip.func_78793_a(0.0F, 0.0F, -1.0F);
        grip.func_78790_a(-0.5F, -0.5F, -5.0F, 1, 1, 5, 0.0F);
        knob = new ModelRenderer(this, 8, 6);
        knob.func_78793_a(0.0F, 0.0F, -5.0F);
        knob.func_78790_a(-1.0F, -1.0F, -1.0F, 2, 2, 1, 0.0F);

        grip.func_78792_a(knob);
        baton.func_78792_a(grip);
    }

    public void render()
    {
        baton.func_78785_a(0.0625F);
    }
}
