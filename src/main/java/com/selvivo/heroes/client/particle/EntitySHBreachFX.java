/*
 * Spawns one breach particle at the teleport point plus a scaled offset. Motion is zeroed, and
 * each tick update() places the particle from the Vec3Container and recomputes its size and colour
 * from age over lifetime. The constructor calls update(0) once, so the first frame already matches
 * what the tick would compute.
 */
package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.pack.json.cloud.ParticleColor;
import com.selvivo.heroes.client.pack.json.cloud.ParticleColors;
import com.selvivo.heroes.common.Vec3Container;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.world.World;

/**
 * A particle of a teleport's breach: it starts at the given offset around the teleport point and
 * is pulled into it, shrinking and changing colour, the point moving along if it follows an
 * entity.
 */
@SideOnly(Side.CLIENT)
public class EntitySHBreachFX extends EntitySHFX
{
    /**
     * Read again on every update, so the particle follows any change in the container's
     * coordinates.
     */
    private final Vec3Container pos;
    private final double offsetX, offsetY, offsetZ;
    private final ParticleColors colors;
    private final float baseScale;

    public EntitySHBreachFX(World world, Vec3Container pos, ParticleColor[] color, double offsetX, double offsetY, double offsetZ, float scale)
    {
        super(world, pos.getX() + offsetX * scale, pos.getY() + offsetY * scale, pos.getZ() + offsetZ * scale, 0, 0, 0);
        this.pos = pos;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        this.offsetZ = offsetZ * scale;
        colors = new ParticleColors(color, field_70146_Z);

        field_70159_w = field_70181_x = field_70179_y = 0;
        // Lifetime is 10 / [0.6, 1.0), so 10 to 16 ticks.
        field_70547_e = (int) (10 / (field_70146_Z.nextFloat() * 0.4D + 0.6D));
        baseScale = field_70544_f = (0.8F + field_70146_Z.nextFloat() * 0.4F) * scale;
        field_70145_X = true;
        func_70536_a(7);
        update(0);
    }

    private void update(float progress)
    {
        // The offset shrinks as 1 - p², slowly at first and then fast: at p = 0.5 it is still 75%
        // of the offset, and at p = 1 the particle is on the point.
        double f = 1 - progress * progress;
        func_70107_b(pos.getX() + offsetX * f, pos.getY() + offsetY * f, pos.getZ() + offsetZ * f);
        // Size falls to half by the end: a base scale of 1.0 gives 0.75 at p = 0.5.
        field_70544_f = baseScale * (1 - progress * 0.5F);
        field_70552_h = colors.red(progress);
        field_70553_i = colors.green(progress);
        field_70551_j = colors.blue(progress);
    }

    @Override
    public int func_70070_b(float partialTicks)
    {
        return 0xF000F0;
    }

    @Override
    public float func_70013_c(float partialTicks)
    {
        return 1.0F;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        // Age is incremented before the check, so the final update runs with progress exactly 1 as
        // the particle dies.
        if (++field_70546_d >= field_70547_e)
        {
            func_70106_y();
        }

        update((float) field_70546_d / field_70547_e);
    }
}
