package com.selvivo.heroes.client.model.entity;

import com.selvivo.heroes.client.model.EffectModelRenderer;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

/**
 * Mysterio's drone: a round body with an eye in front and a gun on each side. The guns' muzzle
 * flashes are effect parts, drawn only in the effect pass, growing with muzzleFlash.
 */
public class ModelIllusionDrone extends ModelBase
{
    /**
     * 0 to 1 through one flash, set by the renderer before the effect pass.
     */
    public static float muzzleFlash;

    public ModelRenderer body;
    public ModelRenderer eye;
    public ModelRenderer rightGun;
    public ModelRenderer leftGun;
    public ModelRenderer rightFlash;
    public ModelRenderer leftFlash;

    public ModelIllusionDrone()
    {
        field_78090_t = 64;
        field_78089_u = 32;

        body = new ModelRenderer(this, 0, 0);
        body.func_78793_a(0.0F, 0.0F, 0.0F);
        body.func_78790_a(-4.0F, -4.0F, -4.0F, 8, 8, 8, 0.0F);
        eye = new ModelRenderer(this, 32, 0);
        eye.func_78793_a(0.0F, 0.0F, -4.0F);
        eye.func_78790_a(-2.0F, -2.0F, -1.0F, 4, 4, 1, 0.0F);
        rightGun = new ModelRenderer(this, 0, 16);
        rightGun.func_78793_a(-5.0F, 1.0F, 0.0F);
        rightGun.func_78790_a(-1.0F, -1.0F, -5.0F, 2, 2, 7, 0.0F);
        leftGun = new ModelRenderer(this, 0, 16);
        leftGun.field_78809_i = true;
        leftGun.func_78793_a(5.0F, 1.0F, 0.0F);
        leftGun.func_78790_a(-1.0F, -1.0F, -5.0F, 2, 2, 7, 0.0F);

        rightFlash = new EffectModelRenderer(this, 32, 8);
        rightFlash.func_78793_a(0.0F, 0.0F, -5.0F);
        rightFlash.func_78790_a(-1.5F, -1.5F, -3.0F, 3, 3, 3, 0.0F);
        leftFlash = new EffectModelRenderer(this, 32, 8);
        leftFlash.func_78793_a(0.0F, 0.0F, -5.0F);
        leftFlash.func_78790_a(-1.5F, -1.5F, -3.0F, 3, 3, 3, 0.0F);

        body.func_78792_a(eye);
        body.func_78792_a(rightGun);
        body.func_78792_a(leftGun);
    }

    /**
     * The normal passes draw the drone, its flashes skipped; the effect pass draws only the
     * flashes, placed at the muzzles and grown with the flash.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // netHeadYaw is in degrees. It is set before either branch so the effect pass places the
        // flashes with the same turn as the drone.
        body.field_78796_g = netHeadYaw / (180F / (float) Math.PI);

        if (!EffectModelRenderer.renderEffects)
        {
            // The flashes are not children of body, so this draws the drone without them.
            body.func_78785_a(scale);
            return;
        }

        // Example: muzzleFlash 0.5 gives 1.5 times the size; 0 leaves the flash at its modelled
        // size.
        float s = 1.0F + muzzleFlash;

        for (ModelRenderer gun : new ModelRenderer[] { rightGun, leftGun })
        {
            GL11.glPushMatrix();
            // Applying the body transform, then the gun's, in that order puts the origin at the
            // gun's pivot as drawn, yaw included.
            body.func_78794_c(scale);
            gun.func_78794_c(scale);
            // Scaling about z -5, the flash's pivot at the gun's front end, keeps the flash's back
            // face on the muzzle while it grows forward.
            GL11.glTranslatef(0.0F, 0.0F, -5.0F * scale);
            GL11.glScalef(s, s, s);
            GL11.glTranslatef(0.0F, 0.0F, 5.0F * scale);
            (gun == rightGun ? rightFlash : leftFlash).func_78785_a(scale);
            // Popping returns to the entity's frame, so the second gun does not build on the first
            // gun's transforms.
            GL11.glPopMatrix();
        }
    }
}
