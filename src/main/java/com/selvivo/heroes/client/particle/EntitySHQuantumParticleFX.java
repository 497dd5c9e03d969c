/*
 * Client particle that starts from the given velocity plus a hundredth of the value the base
 * constructor set, with a random greenish colour, size and lifetime. While rendering, it
 * recomputes field_82339_as each frame from field_70546_d plus partialTicks against field_70547_e
 * through FiskMath.animate, then lets the base class draw. Both func_70070_b and func_70013_c
 * return fixed values.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.util.FiskMath;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.World;

public class EntitySHQuantumParticleFX extends EntityFX
{
    public EntitySHQuantumParticleFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);

        this.field_70159_w *= 0.01D;
        this.field_70181_x *= 0.01D;
        this.field_70179_y *= 0.01D;
        this.field_70159_w += motionX;
        this.field_70181_x += motionY;
        this.field_70179_y += motionZ;
        this.field_70552_h = 0.2F + field_70146_Z.nextFloat() * 0.6F;
        this.field_70553_i = 0.7F;
        this.field_70551_j = 0.3F;

        // The size is a random value in [0.8, 1.0) times 4, so it lies between 3.2 and 4.0.
        field_70544_f = (this.field_70146_Z.nextFloat() * 0.2F + 0.8F) * 4;
        // Lifetime is 20 divided by a random value in [0.1, 1.0), so about 20 to 200 ticks; a draw
        // of 0.5 gives 0.55 and 20 / 0.55 = 36.
        field_70547_e = (int) (20F / (this.field_70146_Z.nextFloat() * 0.9F + 0.1F));

        field_82339_as = 0.5F;
        field_70145_X = true;

        func_70536_a(field_70146_Z.nextInt(2));
        // Starts field_70169_q/r/s at the spawn point, so position interpolation between them and
        // the current position has no jump on the first frame.
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    @Override
    public void func_70539_a(Tessellator tessellator, float partialTicks, float cosYaw, float f, float f1, float sinYaw, float cosPitch)
    {
        field_82339_as = 0.8F * FiskMath.animate(field_70546_d + partialTicks, field_70547_e, 0, 4, 4);
        super.func_70539_a(tessellator, partialTicks, cosYaw, f, f1, sinYaw, cosPitch);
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
}
