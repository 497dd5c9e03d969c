/*
 * Abstract client smoke particle base. The constructor adds up to ±0.05 of random jitter to each
 * given velocity component and picks a grey shade, a size skewed towards small values and a random
 * lifetime. Each tick it drifts upward, moves, steps its texture index from 7 down to 0 and slows
 * by 0.9. The func_70105_a override keeps the particle where it is when its size changes.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public abstract class EntitySHSmokeFX extends EntityFX
{
    public EntitySHSmokeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
        this.field_70159_w = motionX + (float) (Math.random() * 2D - 1D) * 0.05F;
        this.field_70181_x = motionY + (float) (Math.random() * 2D - 1D) * 0.05F;
        this.field_70179_y = motionZ + (float) (Math.random() * 2D - 1D) * 0.05F;
        float f = field_70146_Z.nextFloat() * 0.3F + 0.7F;
        field_70552_h = field_70553_i = field_70551_j = f;
        // Size is 1 plus six times the product of two uniform draws, which favours small values;
        // draws of 0.5 and 0.5 give 1 + 1.5 = 2.5.
        field_70544_f = field_70146_Z.nextFloat() * field_70146_Z.nextFloat() * 6F + 1F;
        // Lifetime is int(16 / (r*0.8 + 0.2)) + 2, giving 18 to 82 ticks; r = 0.5 gives 16 / 0.6 =
        // 26, so 28.
        field_70547_e = (int) (16 / (field_70146_Z.nextFloat() * 0.8D + 0.2D)) + 2;
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    protected void func_70105_a(float width, float height)
    {
        // The position is saved before the super call and restored with func_70107_b afterwards,
        // so resizing after spawn does not shift the particle.
        double x = field_70165_t;
        double y = field_70163_u;
        double z = field_70161_v;
        super.func_70105_a(width, height);
        func_70107_b(x, y, z);
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Pre-increment requests removal on the tick the age reaches field_70547_e; movement still
        // runs afterwards on that tick.
        if (++field_70546_d >= field_70547_e)
        {
            func_70106_y();
        }
        // A constant upward push is added before moving, then damped by 0.9 along with the other
        // components.
        field_70181_x += 0.004D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        // The texture index falls from 7 to 0 over the lifetime; with a lifetime of 28 at age 14,
        // 7 - 112/28 = 3.
        func_70536_a(7 - field_70546_d * 8 / field_70547_e);

        double d = 0.9D;
        field_70159_w *= d;
        field_70181_x *= d;
        field_70179_y *= d;

        if (field_70122_E)
        {
            field_70159_w *= 0.7D;
            field_70179_y *= 0.7D;
        }
    }
}
