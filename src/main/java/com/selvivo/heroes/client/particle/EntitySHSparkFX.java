/*
 * Client spark particle. Its velocity is the given motion plus up to ±0.05 of jitter per axis, its
 * colour is full red with a random green share and no blue, and it uses a tiny collision size and
 * one of the first three texture indices. Each tick runs the base tick first and then adds an
 * extra downward pull.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EntitySHSparkFX extends EntityFX
{
    public EntitySHSparkFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        // Zero motion is passed up because the three velocity fields are overwritten right after.
        super(world, x, y, z, 0, 0, 0);
        this.field_70159_w = motionX + (float) (Math.random() * 2D - 1D) * 0.05F;
        this.field_70181_x = motionY + (float) (Math.random() * 2D - 1D) * 0.05F;
        this.field_70179_y = motionZ + (float) (Math.random() * 2D - 1D) * 0.05F;
        field_70552_h = 1F;
        field_70553_i = 0.1F + field_70146_Z.nextFloat() * 0.5F;
        field_70551_j = 0;
        func_70536_a(field_70146_Z.nextInt(3));
        func_70105_a(0.02F, 0.02F);
        // Multiplies the base-class size by a factor from 1.0 to 1.5.
        field_70544_f *= field_70146_Z.nextFloat() * 0.5F + 1F;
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
        super.func_70071_h_();
        // This is subtracted after the base tick has moved the particle, so it only affects the
        // next tick's movement.
        field_70181_x -= 0.05D;
    }
}
