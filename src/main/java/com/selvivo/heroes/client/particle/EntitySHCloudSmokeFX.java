package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.pack.json.cloud.ParticleColor;
import com.selvivo.heroes.client.pack.json.cloud.ParticleColors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.world.World;

/**
 * A smoke puff of a particle cloud, taking one of the cloud's colours and fading it from start to
 * end over its life.
 */
@SideOnly(Side.CLIENT)
public class EntitySHCloudSmokeFX extends EntitySHSmokeFX
{
    private final ParticleColors colors;

    public EntitySHCloudSmokeFX(World world, ParticleColor[] color, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
        // Motion is set again after the super constructor, so the cloud's velocity is used as
        // given.
        field_70159_w = motionX;
        field_70181_x = motionY;
        field_70179_y = motionZ;
        colors = new ParticleColors(color, field_70146_Z);
        // Lifetime is 8 / [0.5, 1.0) + 2, so between 10 and 17 ticks.
        field_70547_e = (int) (8 / (field_70146_Z.nextFloat() * 0.5D + 0.5D)) + 2;
        field_70544_f = 1.0F + field_70146_Z.nextFloat();
        field_70145_X = true;
        // Set once here, so the first frame already shows the start colour.
        setColor();
    }

    private void setColor()
    {
        // 0 at birth, 1 at the end of its lifetime.
        float progress = (float) field_70546_d / field_70547_e;
        field_70552_h = colors.red(progress);
        field_70553_i = colors.green(progress);
        field_70551_j = colors.blue(progress);
    }

    @Override
    public void func_70071_h_()
    {
        // The colour is taken after super's tick has aged the particle.
        super.func_70071_h_();
        setColor();
    }
}
