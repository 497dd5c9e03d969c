/*
 * Particle factory: create returns an untyped Object and may throw. The client-only default
 * instantiate casts that result to EntityFX, so an implementation whose create returns another
 * type fails there with ClassCastException.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

public interface ParticleConstructor
{
    Object create(World world, double x, double y, double z, double mx, double my, double mz) throws Exception;

    @SideOnly(Side.CLIENT)
    default EntityFX instantiate(World world, double x, double y, double z, double mx, double my, double mz) throws Exception
    {
        return (EntityFX) create(world, x, y, z, mx, my, mz);
    }
}
