/*
 * Client-only particle coloured from its r, g, b arguments. It starts with its three motion fields
 * zeroed and drifts on a small random vertical nudge each tick. Alpha is set on each draw from
 * field_70546_d plus ClientRenderHandler.renderTick rather than the partialTicks argument. The
 * tick override handles position bookkeeping, removal, movement and frame index itself, without
 * calling the superclass tick.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.common.event.ClientRenderHandler;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EntitySHEnergySmokeFX extends EntityFX {

    public EntitySHEnergySmokeFX(World world, double x, double y, double z, double r, double g, double b) {
        super(world, x, y, z, 0, 0, 0);
        field_70179_y = 0;
        field_70181_x = 0;
        field_70159_w = 0;
        // The product of two randoms skews the size toward 1, within [1, 2).
        field_70544_f = field_70146_Z.nextFloat() * field_70146_Z.nextFloat() * 1 + 1;
        // The divisor lies in [0.7, 1.0), so the lifetime runs from 16/0.7 → 22 + 2 = 24 down to
        // 16 + 2 = 18 ticks.
        field_70547_e = (int) (16D / (field_70146_Z.nextFloat() * 0.3D + 0.7D)) + 2;
        field_70552_h = (float) r;
        field_70553_i = (float) g;
        field_70551_j = (float) b;
        // The previous-position fields start equal to the spawn point.
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    public int func_70070_b(float partialTicks) {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks) {
        return 1F;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float x, float y, float z, float dx, float dy) {
        field_82339_as = 0.5F - (field_70546_d + ClientRenderHandler.renderTick) / field_70547_e * 0.2F;
        super.func_70539_a(tessellator, partialTicks, x, y, z, dx, dy);
    }

    @Override
    public void func_70071_h_() {
        // The current position is copied into the previous-position fields before func_70091_d
        // moves the particle.
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Pre-increment: with field_70547_e 18, func_70106_y is called on the 18th tick, and the
        // rest of that tick still runs.
        if (++field_70546_d >= field_70547_e) {
            func_70106_y();
        }

        // Adds a value in (−0.006, 0.014] each tick.
        field_70181_x += 0.014D - field_70146_Z.nextFloat() * 0.02D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // With field_70547_e 18 and field_70546_d 9, the index is 7 − 72/18 = 3.
        func_70536_a(7 - field_70546_d * 8 / field_70547_e);
        double d = 0.9D;
        field_70159_w *= d;
        field_70181_x *= d;
        field_70179_y *= d;

        // When field_70122_E is set, the first and third motion fields lose a further 30%, but the
        // vertical one does not.
        if (field_70122_E) {
            field_70159_w *= 0.7D;
            field_70179_y *= 0.7D;
        }
    }
}
