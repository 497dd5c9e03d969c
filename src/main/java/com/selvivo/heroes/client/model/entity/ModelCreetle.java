/*
 * Builds and animates a small beetle-like model whose parts all hang off one body part, so a
 * single render call on body draws the whole tree. The render override poses the model first,
 * through the Entity-typed hook, which casts to EntityCreetle and calls setRotationAngles.
 * setRotationAngles blends a walking gait with a flight pose. It reads an interpolated flight
 * value from the entity's flightTimer and prevFlightTimer, which drives the body bob, leg tuck,
 * shell lift and wing flapping. Every animated angle is rewritten each frame from
 * constructor-matching base values, so no pose carries over between frames.
 */
package com.selvivo.heroes.client.model.entity;

import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class ModelCreetle extends ModelBase
{
    public ModelRenderer shellL;
    public ModelRenderer legL2;
    public ModelRenderer wingL1;
    public ModelRenderer shellR;
    public ModelRenderer wingL2;
    public ModelRenderer wingR1;
    public ModelRenderer legR3;
    public ModelRenderer head;
    public ModelRenderer legL3;
    public ModelRenderer wingR2;
    public ModelRenderer legR1;
    public ModelRenderer body;
    public ModelRenderer legL1;
    public ModelRenderer legR2;
    public ModelRenderer horn;

    public ModelCreetle()
    {
        field_78090_t = 32;
        field_78089_u = 32;
        shellL = new ModelRenderer(this, 0, 22);
        shellL.func_78793_a(2.4F, -2.3F, -1.6F);
        shellL.func_78790_a(-2.5F, -1.0F, 0.0F, 3, 3, 7, 0.0F);
        setRotateAngle(shellL, 0.08726646F, 0.017453292F, 0.08726646F);
        legL2 = new ModelRenderer(this, 13, 14);
        // field_78809_i is set to true on each left-side leg and wing and never on the right-side
        // ones.
        legL2.field_78809_i = true;
        legL2.func_78793_a(2.0F, -0.5F, -0.5F);
        legL2.func_78790_a(-1.0F, -0.5F, -0.5F, 6, 1, 1, 0.0F);
        // Angles are in radians: 0.6981317 is 40°, 0.4537856 is 26°, 0.08726646 is 5° and
        // 0.017453292 is 1°.
        setRotateAngle(legL2, 0.0F, -0.6981317F, 0.4537856F);
        wingL1 = new ModelRenderer(this, -5, 4);
        wingL1.field_78809_i = true;
        wingL1.func_78793_a(1.9F, -2.5F, -1.3F);
        wingL1.func_78790_a(-3.0F, -0.5F, 0.0F, 4, 0, 5, 0.0F);
        setRotateAngle(wingL1, 0.08726646F, 0.0F, 0.08726646F);
        shellR = new ModelRenderer(this, 0, 12);
        shellR.func_78793_a(-2.4F, -2.3F, -1.6F);
        shellR.func_78790_a(-0.5F, -1.0F, 0.0F, 3, 3, 7, 0.0F);
        setRotateAngle(shellR, 0.08726646F, -0.017453292F, -0.08726646F);
        wingL2 = new ModelRenderer(this, -4, 0);
        wingL2.field_78809_i = true;
        wingL2.func_78793_a(1.0F, -0.5F, 5.0F);
        wingL2.func_78790_a(-4.0F, 0.0F, 0.0F, 4, 0, 4, 0.0F);
        // 1.3089969 is 75°. setRotationAngles scales this value by (1 - flight³), so it folds the
        // outer wing segment only at rest.
        setRotateAngle(wingL2, 0.0F, -1.3089969F, -0.017453292F);
        wingR1 = new ModelRenderer(this, -5, 4);
        wingR1.func_78793_a(-1.9F, -2.5F, -1.3F);
        wingR1.func_78790_a(-1.0F, -0.5F, 0.0F, 4, 0, 5, 0.0F);
        setRotateAngle(wingR1, 0.08726646F, 0.0F, -0.08726646F);
        legR3 = new ModelRenderer(this, 13, 14);
        legR3.func_78793_a(-1.5F, -0.5F, -2.0F);
        legR3.func_78790_a(-5.0F, -0.5F, -0.5F, 6, 1, 1, 0.0F);
        setRotateAngle(legR3, 0.0F, -0.87266463F, -0.5235988F);
        head = new ModelRenderer(this, 19, 0);
        head.func_78793_a(0.0F, -1.5F, -4.0F);
        head.func_78790_a(-1.5F, -1.0F, -1.5F, 3, 2, 2, 0.0F);
        legL3 = new ModelRenderer(this, 13, 14);
        legL3.field_78809_i = true;
        legL3.func_78793_a(1.5F, -0.5F, -2.0F);
        legL3.func_78790_a(-1.0F, -0.5F, -0.5F, 6, 1, 1, 0.0F);
        setRotateAngle(legL3, 0.0F, 0.87266463F, 0.5235988F);
        wingR2 = new ModelRenderer(this, -4, 0);
        wingR2.func_78793_a(-1.0F, -0.5F, 5.0F);
        wingR2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 0, 4, 0.0F);
        setRotateAngle(wingR2, 0.0F, 1.3089969F, 0.017453292F);
        legR1 = new ModelRenderer(this, 13, 12);
        legR1.func_78793_a(-1.5F, -0.5F, 2.0F);
        legR1.func_78790_a(-6.0F, -0.5F, -0.5F, 7, 1, 1, 0.0F);
        setRotateAngle(legR1, 0.0F, 1.134464F, -0.6632251F);
        body = new ModelRenderer(this, 0, 0);
        body.func_78793_a(0.0F, 22.5F, 0.0F);
        body.func_78790_a(-2.5F, -3.0F, -4.0F, 5, 3, 9, 0.0F);
        legL1 = new ModelRenderer(this, 13, 12);
        legL1.field_78809_i = true;
        legL1.func_78793_a(1.5F, -0.5F, 2.0F);
        legL1.func_78790_a(-1.0F, -0.5F, -0.5F, 7, 1, 1, 0.0F);
        setRotateAngle(legL1, 0.0F, -1.134464F, 0.6632251F);
        legR2 = new ModelRenderer(this, 13, 14);
        legR2.func_78793_a(-2.0F, -0.5F, -0.5F);
        legR2.func_78790_a(-5.0F, -0.5F, -0.5F, 6, 1, 1, 0.0F);
        setRotateAngle(legR2, 0.0F, 0.6981317F, -0.4537856F);
        horn = new ModelRenderer(this, 19, 0);
        horn.func_78793_a(0.0F, 0.5F, -1.5F);
        horn.func_78790_a(0.0F, -5.0F, -2.0F, 0, 5, 4, 0.0F);
        // Parent links: wingL2 hangs under wingL1, wingR2 under wingR1 and horn under head. Every
        // other part hangs under body, which is the only part rendered.
        body.func_78792_a(shellL);
        body.func_78792_a(legL2);
        body.func_78792_a(wingL1);
        body.func_78792_a(shellR);
        wingL1.func_78792_a(wingL2);
        body.func_78792_a(wingR1);
        body.func_78792_a(legR3);
        body.func_78792_a(head);
        body.func_78792_a(legL3);
        wingR1.func_78792_a(wingR2);
        body.func_78792_a(legR1);
        body.func_78792_a(legL1);
        body.func_78792_a(legR2);
        head.func_78792_a(horn);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The pose must be set before body is rendered, or the frame would draw the previous
        // frame's angles.
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        body.func_78785_a(scale);
    }

    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, EntityCreetle entity)
    {
        // flight also scales the body bob, the shell opening and the wing motion, so at 0 all of
        // those terms vanish.
        float flight = SHRenderHelper.interpolate(entity.flightTimer, entity.prevFlightTimer);
        flight = FiskMath.curve(flight);

        float bob = MathHelper.func_76134_b(ageInTicks * 0.15F) * flight;

        body.field_78797_d = 22.5F + MathHelper.func_76126_a(ageInTicks * 0.15F) * flight;
        body.field_78795_f = bob * 0.05F;

        // 57.295776 is degrees per radian, so the head yaw and pitch are converted from degrees to
        // radians.
        head.field_78796_g = netHeadYaw / 57.295776F;
        head.field_78795_f = headPitch / 57.295776F;

        // Doubling limbSwing speeds up the gait. The sway terms then use twice this rate again, so
        // each leg swings back and forth twice per lift cycle.
        limbSwing *= 2.0F;

        // The three phases (0, 3π/4, 3π/2) stagger the leg pairs. With limbSwingAmount 1, cos = 1
        // gives sway -0.6 and cos = -1 gives 0.2, while lift stays between 0 and 0.4.
        float sway1 = -(MathHelper.func_76134_b(limbSwing * 0.6662F * 2.0F + 0.0F) * 0.4F + 0.2F) * limbSwingAmount;
        float sway2 = -(MathHelper.func_76134_b(limbSwing * 0.6662F * 2.0F + 2.3561945F) * 0.4F + 0.2F) * limbSwingAmount;
        float sway3 = -(MathHelper.func_76134_b(limbSwing * 0.6662F * 2.0F + 4.712389F) * 0.4F + 0.2F) * limbSwingAmount;
        float lift1 = Math.abs(MathHelper.func_76126_a(limbSwing * 0.6662F + 0.0F) * 0.4F) * limbSwingAmount;
        float lift2 = Math.abs(MathHelper.func_76126_a(limbSwing * 0.6662F + 2.3561945F) * 0.4F) * limbSwingAmount;
        float lift3 = Math.abs(MathHelper.func_76126_a(limbSwing * 0.6662F + 4.712389F) * 0.4F) * limbSwingAmount;

        // Each left leg gets the negated offsets of its right partner, so both sides mirror each
        // other around the constructor's base angles.
        setRotateAngle(legR1, 0.0F, 1.134464F + sway1, -0.6632251F + lift1);
        setRotateAngle(legR2, 0.0F, 0.6981317F + sway2, -0.4537856F + lift2);
        setRotateAngle(legR3, 0.0F, -0.87266463F + sway3, -0.5235988F + lift3);
        setRotateAngle(legL1, 0.0F, -1.134464F - sway1, 0.6632251F - lift1);
        setRotateAngle(legL2, 0.0F, -0.6981317F - sway2, 0.4537856F - lift2);
        setRotateAngle(legL3, 0.0F, 0.87266463F - sway3, 0.5235988F - lift3);

        // While airborne, the legs tuck in towards the body
        if (flight > 0)
        {
            bob = MathHelper.func_76134_b(ageInTicks * 0.15F + 2) * flight;

            sway1 = 1.0F - 0.9F * flight;
            sway2 = (0.15F + limbSwingAmount) * flight + bob * 0.1F;
            sway3 = 0.9F * flight;

            legR1.field_78796_g *= sway1;
            legR2.field_78796_g *= sway1;
            legR3.field_78796_g *= sway1;
            legL1.field_78796_g *= sway1;
            legL2.field_78796_g *= sway1;
            legL3.field_78796_g *= sway1;

            legR1.field_78796_g += sway2;
            legR2.field_78796_g += sway2;
            legR3.field_78796_g += sway2;
            legR1.field_78808_h -= sway3;
            legR2.field_78808_h -= sway3;
            legR3.field_78808_h -= sway3;
            legL1.field_78796_g -= sway2;
            legL2.field_78796_g -= sway2;
            legL3.field_78796_g -= sway2;
            legL1.field_78808_h += sway3;
            legL2.field_78808_h += sway3;
            legL3.field_78808_h += sway3;
        }

        // Here bob is the phase-shifted value from the airborne block when flight is positive. At
        // flight 1 the shells tilt about 1.39 rad forward and spread by 1 rad in z.
        sway1 = 1.3F * flight + bob * 0.1F;
        sway2 = 0.2F * flight;
        sway3 = 1.0F * flight;

        setRotateAngle(shellR, 0.08726646F + sway1, -0.017453292F - sway2, -0.08726646F - sway3);
        setRotateAngle(shellL, 0.08726646F + sway1, 0.017453292F + sway2, 0.08726646F + sway3);

        // Cubing delays the wings: flight 0.5 becomes 0.125. The wings therefore stay nearly
        // closed until flight is well underway.
        flight *= flight * flight;
        // The flap rate of 3 per tick is 20 times the 0.15 bob rate.
        ageInTicks *= 3.0F;

        sway1 = (MathHelper.func_76134_b(ageInTicks) * 0.4F + 0.6F) * flight;
        sway2 = (MathHelper.func_76126_a(ageInTicks) * 0.6F + 0.2F) * flight;
        sway3 = (-MathHelper.func_76126_a(ageInTicks + 1.0F) * 0.3F + 0.3F) * flight;

        // At flight 0 these restore the constructor's ±75° and the ±1.0F first arguments of
        // func_78793_a. At flight 1 they reach 0° and ±2.
        wingR2.field_78796_g = 1.3089969F * (1.0F - flight);
        wingL2.field_78796_g = -1.3089969F * (1.0F - flight);
        wingR2.field_78800_c = -1.0F - flight;
        wingL2.field_78800_c = 1.0F + flight;

        setRotateAngle(wingR1, 0.08726646F + sway1, -sway2, -0.08726646F - sway3);
        setRotateAngle(wingL1, 0.08726646F + sway1, sway2, 0.08726646F + sway3);

        // When func_70694_bm() is non-null, this replaces the gait pose of legR3 with one driven
        // by head pitch. The x angle falls by 0.7 times the pitch, while y and z rise with it.
        if (entity.func_70694_bm() != null)
        {
            setRotateAngle(legR3, -0.5f - head.field_78795_f * 0.7f, -1.6f + head.field_78795_f, -1.1f + head.field_78795_f / 2f);
        }
    }

    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
        // Only an EntityCreetle can be passed here. Any other Entity throws ClassCastException at
        // the cast.
        setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, (EntityCreetle) entity);
    }

    /**
     * Overwrites all three angles at once, so it is used both for the constructor's rest pose and
     * for the per-frame resets.
     */
    public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z)
    {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
