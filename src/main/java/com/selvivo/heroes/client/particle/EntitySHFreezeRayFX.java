/*
 * Short-lived particle with lifetime 3. When constructed with motionY exactly 0, it also builds
 * and registers one tinted, slightly offset copy, through
 * Minecraft.func_71410_x().field_71452_i.func_78873_a. Draws shrink the size from flameScale and
 * take a further 0.75. The tick moves the particle with 0.96 drag and removes it after the count
 * passes the lifetime.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHFreezeRayFX extends EntityFX {

    private float flameScale;

    public EntitySHFreezeRayFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);
        field_70159_w = field_70159_w * 0.01F + motionX;
        field_70181_x = field_70181_x * 0.01F + motionY;
        field_70179_y = field_70179_y * 0.01F + motionZ;
        this.flameScale = field_70544_f;
        field_70552_h = 1.0F;
        field_70553_i = 1.0F;
        field_70551_j = 1.0F;
        // With the post-increment check below, removal happens on the fourth tick.
        field_70547_e = 3;
        field_70145_X = false;
        func_70536_a(7);
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;

        // The copy is passed motionY 1.0, so its own constructor skips this branch; passing 0
        // would make each construction build another copy without end.
        if (motionY == 0) {
            int divider = 10;
            // Each coordinate is shifted by (random − 0.5)/10, within ±0.05.
            EntitySHFreezeRayFX entity = new EntitySHFreezeRayFX(world, x + (field_70146_Z.nextDouble() - 0.5D) / divider, y + (field_70146_Z.nextDouble() - 0.5D) / divider, z + (field_70146_Z.nextDouble() - 0.5D) / divider, motionX, 1.0D, motionZ);

            entity.field_70552_h = 0.4F;
            entity.field_70553_i = 0.70000005F;
            entity.field_70551_j = 1.0F;

            // The copy's constructor set this field from the 1.0 it was passed, so it is zeroed
            // here to match a motionY of 0.
            entity.field_70181_x = 0;
            // Registration happens inside this constructor, so each qualifying construction yields
            // two particles.
            Minecraft.func_71410_x().field_71452_i.func_78873_a(entity);
        }
    }

    @Override
    public void func_70539_a(Tessellator tesselator, float partialTicks, float f2, float f3, float f4, float f5, float f6) {
        // With field_70546_d 2 and partialTicks 0.5, progress is 0.833, the size factor is 0.653,
        // and after the 0.75 step it is 0.49.
        float progress = (field_70546_d + partialTicks) / field_70547_e;
        field_70544_f = flameScale * (1.0F - progress * progress * 0.5F);
        field_70544_f *= 0.75F;
        super.func_70539_a(tesselator, partialTicks, f2, f3, f4, f5, f6);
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

        if (field_70546_d++ >= field_70547_e) {
            func_70106_y();
        }

        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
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
