package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A pizza box: the tray and its lid, hinged at the back, swinging up as it opens (0 shut to 1
 * fully open).
 */
public class ModelPizzaBox extends ModelBase
{
    public ModelRenderer tray;
    public ModelRenderer lid;

    public ModelPizzaBox()
    {
        field_78090_t = 64;
        field_78089_u = 64;

        tray = new ModelRenderer(this, 0, 0);
        tray.func_78793_a(0.0F, 0.0F, 0.0F);
        tray.func_78790_a(-7.5F, -2.0F, -7.5F, 15, 2, 15, 0.0F);
        lid = new ModelRenderer(this, 0, 17);
        // The pivot sits on the tray's top back edge, and the lid reaches 15 forward from it over
        // the tray.
        lid.func_78793_a(0.0F, -2.0F, 7.5F);
        lid.func_78790_a(-7.5F, -0.5F, -15.0F, 15, 1, 15, 0.0F);
    }

    public void render(float open, float scale)
    {
        // Set on every call because the angle stays on the model: open 0.5 tilts the lid 55
        // degrees.
        lid.field_78795_f = -(float) Math.toRadians(110 * open);
        tray.func_78785_a(scale);
        lid.func_78785_a(scale);
    }
}
