/*
 * White charge particle built on EntitySHFX, with a fixed 20-tick life and texture index 17. Its
 * starting velocity is the given one plus a hundredth of the base value. Each render shrinks the
 * drawn size from the stored flameScale. Each tick moves it and damps velocity by 0.96, and it
 * requests removal once its age passes the lifetime or when field_70122_E is set.
 */
package com.selvivo.heroes.client.particle;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHSubatomicChargeFX extends EntitySHFX
{
    /**
     * Base size from construction; field_70544_f is rewritten from it every frame.
     */
    private float flameScale;

    public EntitySHSubatomicChargeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.field_70159_w *= 0.01F;
        this.field_70181_x *= 0.01F;
        this.field_70179_y *= 0.01F;
        this.field_70159_w += motionX;
        this.field_70181_x += motionY;
        this.field_70179_y += motionZ;
        flameScale = field_70544_f;
        field_70552_h = field_70553_i = field_70551_j = 1.0F;
        field_70547_e = 20;
        field_70145_X = true;
        func_70536_a(17);
    }

    @Override
    public void func_70539_a(Tessellator tesselator, float partialTicks, float rotX, float rotXZ, float cosYaw, float rotYZ, float rotXY)
    {
        float f8 = ((float) field_70546_d + partialTicks) / (float) field_70547_e;
        // The same quadratic shrink as a half-size end, scaled by 0.75: the drawn size is 0.75 *
        // flameScale at the start and 0.375 * flameScale at the end.
        field_70544_f = flameScale * (1F - f8 * f8 * 0.5F) * 0.75F;
        super.func_70539_a(tesselator, partialTicks, rotX, rotXZ, cosYaw, rotYZ, rotXY);
    }

    @Override
    public int func_70070_b(float partialTicks)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks)
    {
        return 1F;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Post-increment compares the old age, so the removal call comes when the age before this
        // tick has reached 20, and the move below still runs.
        if (field_70546_d++ >= field_70547_e)
        {
            func_70106_y();
        }
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.96F;
        field_70181_x *= 0.96F;
        field_70179_y *= 0.96F;

        // Contact ends the particle rather than slowing it as the flame does.
        if (field_70122_E)
        {
            func_70106_y();
        }
    }
}
