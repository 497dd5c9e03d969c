/*
 * Draws a staff made of three 1x8x1 segments stacked at Y 0, 8 and 16 on a 16 by 16 texture.
 * render first recomputes the Y of shape2 and shape3 with FiskMath.lerp. It then draws each of
 * them inside its own GL matrix push and pop, narrowing each in place, and finally draws shape1
 * unscaled.
 */
package com.selvivo.heroes.client.model.item;

import com.selvivo.heroes.util.FiskMath;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

import org.lwjgl.opengl.GL11;

public class ModelBoStaff extends ModelBase {
	public ModelRenderer shape1;
	public ModelRenderer shape2;
	public ModelRenderer shape3;

	public ModelBoStaff() {
		field_78090_t = 16;
		field_78089_u = 16;

		shape1 = new ModelRenderer(this, 0, 0);
		shape1.func_78793_a(0.0F, 0.0F, 0.0F);
		shape1.func_78790_a(-0.5F, 0.0F, -0.5F, 1, 8, 1, 0.0F);

		shape2 = new ModelRenderer(this, 4, 0);
		shape2.func_78793_a(0.0F, 8.0F, 0.0F);
		shape2.func_78790_a(-0.5F, 0.0F, -0.5F, 1, 8, 1, 0.0F);

		shape3 = new ModelRenderer(this, 8, 0);
		shape3.func_78793_a(0.0F, 16.0F, 0.0F);
		shape3.func_78790_a(-0.5F, 0.0F, -0.5F, 1, 8, 1, 0.0F);
	}

	public void render(float partialTicks) {
		// This overwrites, on every call, the Y of 8 and 16 set in the constructor, and the GL
		// translations below read the new value, so each segment narrows about its moved position.
		shape2.field_78797_d = FiskMath.lerp(0.5F, 8, partialTicks);
		shape3.field_78797_d = FiskMath.lerp(1F, 16, partialTicks);

		// Scale each segment thinner around its own pivot
		GL11.glPushMatrix();
		GL11.glTranslatef(shape2.field_82906_o, shape2.field_82908_p, shape2.field_82907_q);
		GL11.glTranslatef(shape2.field_78800_c * 0.0625F, shape2.field_78797_d * 0.0625F,
				shape2.field_78798_e * 0.0625F);
		// Translating to the segment's point, scaling, then translating back means 0.85 shrinks
		// only width and depth about that point and leaves its position and length unchanged;
		// points are multiplied by 0.0625 to match the render scale.
		GL11.glScaled(0.85, 1.0, 0.85);
		GL11.glTranslatef(-shape2.field_82906_o, -shape2.field_82908_p, -shape2.field_82907_q);
		GL11.glTranslatef(-shape2.field_78800_c * 0.0625F, -shape2.field_78797_d * 0.0625F,
				-shape2.field_78798_e * 0.0625F);
		shape2.func_78785_a(0.0625F);
		// Popping here keeps the 0.85 from compounding into shape3's 0.7 or reaching shape1.
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		GL11.glTranslatef(shape3.field_82906_o, shape3.field_82908_p, shape3.field_82907_q);
		GL11.glTranslatef(shape3.field_78800_c * 0.0625F, shape3.field_78797_d * 0.0625F,
				shape3.field_78798_e * 0.0625F);
		GL11.glScaled(0.7, 1.0, 0.7);
		GL11.glTranslatef(-shape3.field_82906_o, -shape3.field_82908_p, -shape3.field_82907_q);
		GL11.glTranslatef(-shape3.field_78800_c * 0.0625F, -shape3.field_78797_d * 0.0625F,
				-shape3.field_78798_e * 0.0625F);
		shape3.func_78785_a(0.0625F);
		GL11.glPopMatrix();

		// shape1 is drawn last, after both pops, so it gets the caller's matrix with no extra
		// scaling.
		shape1.func_78785_a(0.0625F);
	}
}
