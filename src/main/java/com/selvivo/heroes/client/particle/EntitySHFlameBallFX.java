/*
 * Particle built on EntitySHFX that keeps its own baseScale, so each draw can recompute
 * field_70544_f from it. Over the lifetime the draw fades alpha, grows the size and lowers two
 * colour channels. func_70070_b and func_70013_c both rise with the current alpha. The tick moves
 * the particle with 0.96 drag and removes it once field_70546_d reaches field_70547_e.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHFlameBallFX extends EntitySHFX {

    /**
     * The unscaled size that each draw derives field_70544_f from; func_70541_f scales this value
     * so the scaling survives the per-frame recompute.
     */
    private float baseScale;

    public EntitySHFlameBallFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        // Keeps 1% of the value the superclass constructor set and adds the argument.
        field_70159_w = field_70159_w * 0.01D + motionX;
        field_70181_x = field_70181_x * 0.01D + motionY;
        field_70179_y = field_70179_y * 0.01D + motionZ;
        this.baseScale = field_70544_f = 1.3F + field_70146_Z.nextFloat() * 0.5F;
        // The divisor lies in [0.2, 1.0), giving 3/0.2 → 15 + 4 = 19 down to 3 + 4 = 7 ticks.
        field_70547_e = (int) (3.0F / (field_70146_Z.nextFloat() * 0.8F + 0.2F)) + 4;
        field_70145_X = false;
        // Picks index 18 or 19.
        func_70536_a(18 + field_70146_Z.nextInt(2));
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float x, float y, float z, float dx, float dy) {
        float progress = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        field_82339_as = 1.0F - progress;
        // Size grows quadratically to 3× baseScale at progress 1; at progress 0.5 it is 1.5×.
        field_70544_f = baseScale * (1.0F + progress * progress * 2.0F);
        // At progress 0.5, field_70551_j is 0.75 and field_70553_i is 0.85; field_70552_h is left
        // unchanged.
        field_70551_j = 1.0F - progress * progress;
        field_70553_i = 1.0F - progress * progress * 0.6F;
        super.func_70539_a(tessellator, partialTicks, x, y, z, dx, dy);
    }

    @Override
    public EntityFX func_70541_f(float scale) {
        // Returns this without calling the superclass, so only baseScale changes.
        baseScale *= scale;
        return this;
    }

    @Override
    public int func_70070_b(float partialTicks) {
        int i = super.func_70070_b(partialTicks);
        // Adds alpha × 510 to the low byte of the superclass value, capped at 240, and keeps bits
        // 16–23; with a low byte of 0 and alpha 0.25 the low byte becomes 127, and any alpha from
        // about 0.47 upward hits the cap.
        return Math.min((i & 255) + (int) (field_82339_as * 2.0F * 255.0F), 240) | ((i >> 16 & 255)) << 16;
    }

    @Override
    public float func_70013_c(float partialTicks) {
        // Adds twice the alpha to the superclass result, capped at 1.
        return Math.min(field_82339_as * 2.0F + super.func_70013_c(partialTicks), 1.0F);
    }

    @Override
    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        if (++field_70546_d >= field_70547_e) {
            func_70106_y();
        }

        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // 0.96 per tick leaves about 0.66 of the starting value after 10 ticks.
        double d = 0.96D;
        field_70159_w *= d;
        field_70181_x *= d;
        field_70179_y *= d;

        if (field_70122_E) {
            field_70159_w *= 0.7D;
            field_70179_y *= 0.7D;
        }
    }
}
