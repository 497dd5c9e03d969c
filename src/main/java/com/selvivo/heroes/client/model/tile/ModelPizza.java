package com.selvivo.heroes.client.model.tile;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

/**
 * A placed pizza of eight slices around the middle; the slices already eaten are left out.
 */
public class ModelPizza extends ModelBase
{
    public static final int SLICES = 8;

    public ModelRenderer slice;

    public ModelPizza()
    {
        field_78090_t = 32;
        field_78089_u = 16;

        // One eighth of the pizza, pointing from the middle out along -Z.
        slice = new ModelRenderer(this, 0, 0);
        slice.func_78793_a(0.0F, 0.0F, 0.0F);
        slice.func_78790_a(-2.0F, -1.0F, -7.0F, 4, 1, 7, 0.0F);
    }

    public void render(int eaten, float scale)
    {
        // Slices below eaten are skipped: eaten 3 draws slices 3 to 7, and eaten 8 draws none.
        // Each slice turns 45 degrees further.
        for (int i = eaten; i < SLICES; ++i)
        {
            // Push and pop so every rotation starts from the caller's matrix instead of adding up.
            GL11.glPushMatrix();
            GL11.glRotatef(i * 360.0F / SLICES, 0.0F, 1.0F, 0.0F);
            slice.func_78785_a(scale);
            GL11.glPopMatrix();
        }
    }
}
