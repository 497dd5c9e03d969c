package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A small pizza in the oven: crust and topping, from the given area of the texture (the cooked
 * and the raw pizza sit side by side).
 */
public class ModelMiniPizza extends ModelBase
{
    public ModelRenderer crust;
    public ModelRenderer topping;

    public ModelMiniPizza(int textureX, int textureY)
    {
        field_78090_t = 32;
        field_78089_u = 16;

        crust = new ModelRenderer(this, textureX, textureY);
        crust.func_78793_a(0.0F, 0.0F, 0.0F);
        crust.func_78790_a(-2.5F, -1.0F, -2.5F, 5, 1, 5, 0.0F);
        // The crust's box takes 6 texture rows (depth 5 plus height 1), so the topping's area
        // starts right below it.
        topping = new ModelRenderer(this, textureX, textureY + 6);
        topping.func_78793_a(0.0F, -1.0F, 0.0F);
        topping.func_78790_a(-2.0F, -0.25F, -2.0F, 4, 0, 4, 0.0F);

        // As a child, the topping is drawn by the crust's call alone.
        crust.func_78792_a(topping);
    }

    public void render(float scale)
    {
        crust.func_78785_a(scale);
    }
}
