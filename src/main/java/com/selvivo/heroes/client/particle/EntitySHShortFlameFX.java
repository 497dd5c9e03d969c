/*
 * Short-lived white flame particle whose drawn size shrinks as it ages. The constructor stores the
 * base size in flameScale. Each render derives field_70544_f from flameScale and age, so
 * func_70541_f scales flameScale rather than the drawn size. Each tick saves the old position,
 * counts age, moves by field_70159_w/field_70181_x/field_70179_y and damps them by 0.96, with
 * extra horizontal damping while field_70122_E is set.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHShortFlameFX extends EntityFX
{
    /**
     * Base size captured at construction; field_70544_f is overwritten from this every frame, so
     * any lasting size change must go here.
     */
    private float flameScale;

    public EntitySHShortFlameFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.field_70159_w *= 0.01F;
        this.field_70181_x *= 0.01F;
        this.field_70179_y *= 0.01F;
        this.field_70159_w += motionX;
        this.field_70181_x += motionY;
        this.field_70179_y += motionZ;
        double d0 = (x + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F);
        d0 = y + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F;
        d0 = z + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.05F;
        flameScale = field_70544_f;
        field_70551_j = 1F;
        field_70553_i = 1F;
        field_70552_h = 1F;
        // Lifetime is int(2 / (r*0.8 + 0.2)) + 2 for r in [0, 1), giving 4 to 12 ticks; r = 0.5
        // gives 2 / 0.6 = 3, so 5.
        field_70547_e = (int) (2 / (Math.random() * 0.8D + 0.2D)) + 2;
        field_70145_X = false;
        func_70536_a(48);
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    public void func_70539_a(Tessellator tesselator, float partialTicks, float rotX, float rotXZ, float cosYaw, float rotYZ, float rotXY)
    {
        float f8 = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        // Shrinks quadratically to half size at the end of life; halfway through (f8 = 0.5) the
        // size is flameScale * 0.875.
        field_70544_f = flameScale * (1F - f8 * f8 * 0.5F);
        super.func_70539_a(tesselator, partialTicks, rotX, rotXZ, cosYaw, rotYZ, rotXY);
    }

    @Override
    public EntityFX func_70541_f(float scale)
    {
        // Scaling flameScale instead of field_70544_f makes the change survive the per-frame
        // overwrite; returning this allows chained calls.
        flameScale *= scale;
        return this;
    }

    @Override
    public int func_70070_b(float f)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float f)
    {
        return 1F;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Post-increment compares the old age, so removal is requested one tick later than with a
        // pre-increment. The method carries on after func_70106_y, so the movement below still
        // runs on that tick.
        if (field_70546_d++ >= field_70547_e)
        {
            func_70106_y();
        }
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.96F;
        field_70181_x *= 0.96F;
        field_70179_y *= 0.96F;

        if (field_70122_E)
        {
            field_70159_w *= 0.7F;
            field_70179_y *= 0.7F;
        }
    }
}
