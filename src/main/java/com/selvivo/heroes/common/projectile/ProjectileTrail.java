/*
 * A fixed segment with precomputed vertices that lives for a set number of ticks. tick counts its
 * age, and on the client the age drives the progress fraction. The client side also provides
 * cached render bounds and a lighting lookup.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import javax.vecmath.Point3f;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileTrail
{
    public final Vec3 origin;
    public final Vec3 target;
    public final Point3f[][] vertices;
    public final int maxDuration;

    private AxisAlignedBB bounds;
    private int duration;

    public ProjectileTrail(Vec3 origin, Vec3 target, Point3f[][] vertices, int maxDuration)
    {
        this.origin = origin;
        this.target = target;
        this.vertices = vertices;
        this.maxDuration = maxDuration;
    }

    public boolean tick()
    {
        // Returns true once the age passes maxDuration; with maxDuration 3, the fourth call is the
        // first to return true.
        return ++duration > maxDuration;
    }

    @SideOnly(Side.CLIENT)
    public float getProgress()
    {
        // Adds the partial tick so the fraction moves smoothly; age 2, render tick 0.5 and
        // maxDuration 4 give 0.625.
        return (duration + FiskHeroes.proxy.getRenderTick()) / (float) maxDuration;
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB computeRenderBounds()
    {
        if (bounds == null)
        {
            bounds = Vectors.aabb(origin, target);
        }

        return bounds;
    }

    @SideOnly(Side.CLIENT)
    public int getBrightnessForRender(World world, Vec3 v)
    {
        int x = MathHelper.func_76128_c(v.field_72450_a);
        int z = MathHelper.func_76128_c(v.field_72449_c);

        // Returns 0 when the world check at column x, z fails, and otherwise the value for the
        // floored point.
        if (world.func_72899_e(x, 0, z))
        {
            return world.func_72802_i(x, MathHelper.func_76128_c(v.field_72448_b), z, 0);
        }

        return 0;
    }
}
