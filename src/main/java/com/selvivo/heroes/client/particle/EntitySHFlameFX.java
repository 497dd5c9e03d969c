/*
 * White particle that keeps flameScale so each draw can shrink it to half by the end of its life.
 * func_70541_f scales flameScale instead of the drawn size. The lifetime is randomized with
 * Math.random, and the two overrides returning constants make brightness independent of
 * partialTicks. The tick moves the particle with 0.96 drag, extra ground damping, and removal
 * checked after a post-increment.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHFlameFX extends EntityFX {

    /**
     * Copies the size set by the superclass constructor; draws derive field_70544_f from it.
     */
    private float flameScale;

    public EntitySHFlameFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        field_70159_w = field_70159_w * 0.01F + motionX;
        field_70181_x = field_70181_x * 0.01F + motionY;
        field_70179_y = field_70179_y * 0.01F + motionZ;
        double jitter = x + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F;
        jitter = y + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F;
        jitter = z + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F;
        this.flameScale = field_70544_f;
        field_70551_j = field_70553_i = field_70552_h = 1.0F;
        // The divisor lies in [0.2, 1.0), so the lifetime runs from 8/0.2 → 40 + 4 = 44 down to 8
        // + 4 = 12 ticks.
        field_70547_e = (int) (8D / (Math.random() * 0.8D + 0.2D)) + 4;
        field_70145_X = false;
        func_70536_a(48);
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float x, float y, float z, float dx, float dy) {
        float progress = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        // The size factor is 0.875 at progress 0.5 and 0.5 at progress 1.
        field_70544_f = flameScale * (1.0F - progress * progress * 0.5F);
        super.func_70539_a(tessellator, partialTicks, x, y, z, dx, dy);
    }

    @Override
    public EntityFX func_70541_f(float scale) {
        flameScale *= scale;
        return this;
    }

    @Override
    public int func_70070_b(float partialTicks) {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks) {
        return 1.0F;
    }

    @Override
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Post-increment compares the old count, so with field_70547_e 12 removal happens on the
        // 13th tick, and progress in draws can pass 1 before then.
        if (field_70546_d++ >= field_70547_e) {
            func_70106_y();
        }

        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // 0.96F is widened to double, so the factor is the float's value, slightly below 0.96.
        double d = 0.96F;
        field_70159_w *= d;
        field_70181_x *= d;
        field_70179_y *= d;

        if (field_70122_E) {
            field_70159_w *= 0.7F;
            field_70179_y *= 0.7F;
        }
    }
}
