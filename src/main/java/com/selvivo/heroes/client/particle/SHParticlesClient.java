/*
 * Gates particle spawns through canSpawn, which checks the viewer, the effect renderer, the
 * particle setting and the distance before a particle is added. One path builds the particle in
 * the client world from its type's constructor. The other path takes a particle that is already
 * built, with a default range of 16 blocks.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;

/**
 * Adds particles to the client's effect renderer the way vanilla does: not at all with minimal
 * particles, a third fewer with decreased particles, and none farther from the viewer than the
 * given distance.
 */
@SideOnly(Side.CLIENT)
public class SHParticlesClient
{
    public static EntityFX spawnParticleClient(SHParticleType type, double x, double y, double z, double motionX, double motionY, double motionZ, double maxDist)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71441_e == null || !canSpawn(mc, x, y, z, maxDist))
        {
            // The particle is only built once spawning is allowed, so a refused spawn never runs
            // its constructor.
            return null;
        }

        try
        {
            EntityFX particle = type.constructor.instantiate(mc.field_71441_e, x, y, z, motionX, motionY, motionZ);
            mc.field_71452_i.func_78873_a(particle);
            return particle;
        }
        catch (Exception e)
        {
            // A failing constructor is rethrown with the type name, so the failing particle can be
            // identified.
            throw new RuntimeException(String.format("Failed to spawn particle %s", type), e);
        }
    }

    public static EntityFX spawnParticleClient(EntityFX particle, double maxDist)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (!canSpawn(mc, particle.field_70165_t, particle.field_70163_u, particle.field_70161_v, maxDist))
        {
            return null;
        }

        mc.field_71452_i.func_78873_a(particle);
        return particle;
    }

    public static EntityFX spawnParticleClient(EntityFX particle)
    {
        return spawnParticleClient(particle, 16);
    }

    private static boolean canSpawn(Minecraft mc, double x, double y, double z, double maxDist)
    {
        Entity viewer = mc.field_71451_h;

        if (viewer == null || mc.field_71452_i == null)
        {
            return false;
        }

        int setting = mc.field_71474_y.field_74362_aa;

        // Decreased (1) is treated as minimal (2) for one spawn in three, drawn from the world's
        // random.
        if (setting == 1 && viewer.field_70170_p.field_73012_v.nextInt(3) == 0)
        {
            setting = 2;
        }

        double dx = viewer.field_70165_t - x;
        double dy = viewer.field_70163_u - y;
        double dz = viewer.field_70161_v - z;

        // Compares squared distances, so no square root is needed: with maxDist 16, a particle 20
        // blocks away gives 400 > 256 and is refused.
        return setting < 2 && dx * dx + dy * dy + dz * dz <= maxDist * maxDist;
    }
}
