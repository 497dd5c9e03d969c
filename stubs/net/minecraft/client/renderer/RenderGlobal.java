// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EntityFX;

/**
 * The world's renderer: there are no chunk renderers to build; particles spawned by name are
 * added to the effect renderer when within 16 blocks of the view.
 */
public class RenderGlobal
{
    private final Minecraft field_72777_q;
    private WorldClient field_72769_h;

    public RenderGlobal(Minecraft mc)
    {
        field_72777_q = mc;
    }

    public void func_72732_a(WorldClient world)
    {
        field_72769_h = world;
    }

    public void func_72712_a()
    {
    }

    public EntityFX func_72726_b(String name, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        if (field_72777_q != null && field_72777_q.field_71451_h != null && field_72777_q.field_71452_i != null && field_72769_h != null)
        {
            double dx = field_72777_q.field_71451_h.field_70165_t - x;
            double dy = field_72777_q.field_71451_h.field_70163_u - y;
            double dz = field_72777_q.field_71451_h.field_70161_v - z;
            double range = 16.0D;

            if (name.equals("hugeexplosion") || name.equals("largeexplode") || name.equals("fireworksSpark"))
            {
                range = 64.0D;
            }

            if (dx * dx + dy * dy + dz * dz > range * range)
            {
                return null;
            }

            EntityFX effect = new EntityFX(field_72769_h, x, y, z, motionX, motionY, motionZ);
            field_72777_q.field_71452_i.func_78873_a(effect);
            return effect;
        }

        return null;
    }
}
