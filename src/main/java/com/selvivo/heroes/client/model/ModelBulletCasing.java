/*
 * Client model of one 1×1×2 box centred on the origin, mapped onto an 8×4 texture.
 */
package com.selvivo.heroes.client.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

public class ModelBulletCasing extends ModelBase {

    public ModelRenderer shape1;

    public ModelBulletCasing() {
        field_78090_t = 8;
        field_78089_u = 4;

        shape1 = new ModelRenderer(this, 0, 0);
        shape1.func_78793_a(0, 0, 0);
        // The box spans -0.5 to 0.5 on x and y and -1 to 1 on z, so its long axis lies along z.
        shape1.func_78790_a(-0.5F, -0.5F, -1, 1, 1, 2, 0);
    }

    public void render(float f) {
        // f is the scale passed through to the box renderer.
        shape1.func_78785_a(f);
    }
}
