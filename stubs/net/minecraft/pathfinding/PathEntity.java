// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

public class PathEntity
{
    private final PathPoint[] field_75884_a;
    private int field_75882_b;
    private int field_75883_c;

    public PathEntity(PathPoint[] points)
    {
        field_75884_a = points;
        field_75883_c = points.length;
    }

    public void func_75875_a()
    {
        ++field_75882_b;
    }

    public boolean func_75879_b()
    {
        return field_75882_b >= field_75883_c;
    }

    public PathPoint func_75870_c()
    {
        return field_75883_c > 0 ? field_75884_a[field_75883_c - 1] : null;
    }

    public PathPoint func_75877_a(int index)
    {
        return field_75884_a[index];
    }

    public int func_75874_d()
    {
        return field_75883_c;
    }

    public void func_75871_b(int length)
    {
        field_75883_c = length;
    }

    public int func_75873_e()
    {
        return field_75882_b;
    }

    public void func_75872_c(int index)
    {
        field_75882_b = index;
    }

    public Vec3 func_75881_a(Entity entity, int index)
    {
        double x = (double) field_75884_a[index].field_75839_a + (double) ((int) (entity.field_70130_N + 1.0F)) * 0.5D;
        double y = (double) field_75884_a[index].field_75837_b;
        double z = (double) field_75884_a[index].field_75838_c + (double) ((int) (entity.field_70130_N + 1.0F)) * 0.5D;
        return Vec3.func_72443_a(x, y, z);
    }

    public Vec3 func_75878_a(Entity entity)
    {
        return func_75881_a(entity, field_75882_b);
    }

    public boolean func_75876_a(PathEntity other)
    {
        if (other == null || other.field_75884_a.length != field_75884_a.length)
        {
            return false;
        }

        for (int i = 0; i < field_75884_a.length; ++i)
        {
            if (!field_75884_a[i].equals(other.field_75884_a[i]))
            {
                return false;
            }
        }

        return true;
    }
}
