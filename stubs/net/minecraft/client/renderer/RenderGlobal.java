// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.IWorldAccess;

/**
 * The world's renderer, listening to the client world: there are no chunk renderers to build;
 * particles spawned in the world are added to the effect renderer when within 16 blocks of the
 * view (64 for the big ones).
 */
public class RenderGlobal implements IWorldAccess
{
    private final Minecraft field_72777_q;
    private WorldClient field_72769_h;
    public final Map<Integer, DestroyBlockProgress> field_72738_E = new HashMap<Integer, DestroyBlockProgress>();

    public RenderGlobal(Minecraft mc)
    {
        field_72777_q = mc;
    }

    public void func_72732_a(WorldClient world)
    {
        if (field_72769_h != null)
        {
            field_72769_h.func_72848_b(this);
        }

        field_72769_h = world;

        if (world != null)
        {
            world.func_72954_a(this);
        }
    }

    public void func_72712_a()
    {
    }

    @Override
    public void func_147586_a(int x, int y, int z)
    {
    }

    @Override
    public void func_72704_a(String sound, double x, double y, double z, float volume, float pitch)
    {
    }

    @Override
    public void func_85102_a(EntityPlayer except, String sound, double x, double y, double z, float volume, float pitch)
    {
    }

    @Override
    public void func_72708_a(String name, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        func_72726_b(name, x, y, z, motionX, motionY, motionZ);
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

            // Vanilla builds a particular particle class chosen by name and honours the particle
            // setting; this stub spawns a plain EntityFX for any name in range.
            EntityFX effect = new EntityFX(field_72769_h, x, y, z, motionX, motionY, motionZ);
            field_72777_q.field_71452_i.func_78873_a(effect);
            return effect;
        }

        return null;
    }

    @Override
    public void func_72703_a(Entity entity)
    {
    }

    @Override
    public void func_72709_b(Entity entity)
    {
    }

    /**
     * Vanilla plays the sound or particles for the effect type here; this stub ignores every
     * auxiliary effect.
     */
    @Override
    public void func_72706_a(EntityPlayer player, int type, int x, int y, int z, int data)
    {
    }
}
