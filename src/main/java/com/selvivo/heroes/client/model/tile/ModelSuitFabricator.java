/*
 * Builds the suit fabricator from seven separate ModelRenderer parts laid out once in the
 * constructor, and render draws them all at one shared scale. No part is attached to another, so
 * each part is placed and drawn on its own, and the console's tilt moves nothing else. The same
 * geometry serves both the base texture and the lights texture.
 */
package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * The suit fabricator, two blocks wide: its desk with the console, and the printing frame behind,
 * the same model for the lights texture.
 */
public class ModelSuitFabricator extends ModelBase
{
    public ModelRenderer desk;
    public ModelRenderer console;
    public ModelRenderer screen;
    public ModelRenderer frameLeft;
    public ModelRenderer frameRight;
    public ModelRenderer frameTop;
    public ModelRenderer platform;

    public ModelSuitFabricator()
    {
        // Every texture origin below, such as 96,0 and 104,0 for the two posts, must fall within
        // these 128 by 64.
        field_78090_t = 128;
        field_78089_u = 64;

        desk = new ModelRenderer(this, 0, 0);
        desk.func_78793_a(0.0F, 24.0F, 0.0F);
        desk.func_78790_a(-16.0F, -12.0F, -8.0F, 32, 12, 16, 0.0F);
        console = new ModelRenderer(this, 0, 28);
        console.func_78793_a(0.0F, 12.0F, -2.0F);
        console.func_78790_a(-12.0F, -2.0F, -6.0F, 24, 2, 10, 0.0F);
        // The -15 degrees are stored as radians, about -0.262.
        console.field_78795_f = (float) Math.toRadians(-15);
        screen = new ModelRenderer(this, 0, 40);
        screen.func_78793_a(0.0F, 10.0F, 5.0F);
        screen.func_78790_a(-10.0F, -10.0F, 0.0F, 20, 10, 1, 0.0F);
        platform = new ModelRenderer(this, 64, 28);
        platform.func_78793_a(0.0F, 24.0F, 16.0F);
        platform.func_78790_a(-8.0F, -1.0F, -8.0F, 16, 1, 16, 0.0F);
        frameLeft = new ModelRenderer(this, 96, 0);
        // The posts at -9 and 9, each reaching 1 to either side, span -10 to 10, the same span
        // that the top bar's -10 and width of 20 cover.
        frameLeft.func_78793_a(-9.0F, 24.0F, 16.0F);
        frameLeft.func_78790_a(-1.0F, -32.0F, -1.0F, 2, 32, 2, 0.0F);
        frameRight = new ModelRenderer(this, 104, 0);
        frameRight.func_78793_a(9.0F, 24.0F, 16.0F);
        frameRight.func_78790_a(-1.0F, -32.0F, -1.0F, 2, 32, 2, 0.0F);
        frameTop = new ModelRenderer(this, 64, 46);
        frameTop.func_78793_a(0.0F, -8.0F, 16.0F);
        frameTop.func_78790_a(-10.0F, -2.0F, -1.0F, 20, 2, 2, 0.0F);
    }

    public void render(float scale)
    {
        // A part added above also needs its own call here, because no part is drawn through
        // another.
        desk.func_78785_a(scale);
        console.func_78785_a(scale);
        screen.func_78785_a(scale);
        platform.func_78785_a(scale);
        frameLeft.func_78785_a(scale);
        frameRight.func_78785_a(scale);
        frameTop.func_78785_a(scale);
    }
}
