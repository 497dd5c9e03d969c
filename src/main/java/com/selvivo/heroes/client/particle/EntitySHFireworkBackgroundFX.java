/*
 * Client-only particle with a fixed 6-tick field_70547_e, size 3 and a colour passed to
 * func_70538_b. Its draw override does not call the superclass draw. Instead it emits one quad
 * itself from a fixed texture window, sized by MathHelper.func_76126_a of the life fraction times
 * π, with alpha falling linearly.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EntitySHFireworkBackgroundFX extends EntityFX {

    public EntitySHFireworkBackgroundFX(World world, double x, double y, double z, double r, double g, double b) {
        super(world, x, y, z);
        field_70547_e = 6;
        field_70544_f = 3;
        func_70538_b((float) r, (float) g, (float) b);
    }

    @Override
    public void func_70539_a(Tessellator t, float partialTicks, float dx, float dy, float dz, float dxy, float dxz) {
        // The window is u 0.25–0.5, v 0.125–0.375, and it stays the same for the whole lifetime.
        float minU = 0.25F;
        float maxU = minU + 0.25F;
        float minV = 0.125F;
        float maxV = minV + 0.25F;
        // The life fraction t is (field_70546_d + partialTicks − 1)/field_70547_e; with
        // field_70546_d 4 and partialTicks 0, t is 0.5 and the argument passed is π/2.
        float mf = field_70544_f * MathHelper.func_76126_a((field_70546_d + partialTicks - 1) / (float) field_70547_e * 3.1415927F);
        // Alpha is 0.8 at t 0, 0.3 at t 0.5 and 0 at t 0.8.
        field_82339_as = 0.8F - ((field_70546_d + partialTicks - 1) / (float) field_70547_e);
        // The position is interpolated between the previous and current position fields by
        // partialTicks, relative to field_70556_an, field_70554_ao and field_70555_ap.
        float paX = (float) (field_70169_q + (field_70165_t - field_70169_q) * partialTicks - field_70556_an);
        float paY = (float) (field_70167_r + (field_70163_u - field_70167_r) * partialTicks - field_70554_ao);
        float paZ = (float) (field_70166_s + (field_70161_v - field_70166_s) * partialTicks - field_70555_ap);
        t.func_78369_a(field_70552_h, field_70553_i, field_70551_j, field_82339_as);
        // Each corner offsets the centre by ±(dx, dy, dz) and ±(dxy, dxz), scaled by mf; the u/v
        // pairs follow the same corner order.
        t.func_78374_a(paX - dx * mf - dxy * mf, paY - dy * mf, paZ - dz * mf - dxz * mf, maxU, maxV);
        t.func_78374_a(paX - dx * mf + dxy * mf, paY + dy * mf, paZ - dz * mf + dxz * mf, maxU, minV);
        t.func_78374_a(paX + dx * mf + dxy * mf, paY + dy * mf, paZ + dz * mf + dxz * mf, minU, minV);
        t.func_78374_a(paX + dx * mf - dxy * mf, paY - dy * mf, paZ + dz * mf - dxz * mf, minU, maxV);
    }

    @Override
    public int func_70070_b(float partialTicks) {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks) {
        return 1.0F;
    }
}
