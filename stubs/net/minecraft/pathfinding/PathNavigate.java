// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class PathNavigate
{
    private final EntityLiving field_75515_a;
    private final World field_75513_b;
    private PathEntity field_75514_c;
    private double field_75511_d;
    private final IAttributeInstance field_75512_e;
    private boolean field_75509_f;
    private int field_75510_g;
    private int field_75520_h;
    private Vec3 field_75521_i = Vec3.func_72443_a(0.0D, 0.0D, 0.0D);
    private boolean field_75516_l;
    private boolean field_75517_m;

    public PathNavigate(EntityLiving entity, World world)
    {
        field_75515_a = entity;
        field_75513_b = world;
        field_75512_e = entity.func_110148_a(SharedMonsterAttributes.field_111265_b);
    }

    public boolean func_75486_a()
    {
        return field_75516_l;
    }

    public void func_75491_a(boolean avoidsWater)
    {
        field_75516_l = avoidsWater;
    }

    public void func_75504_d(boolean avoidSun)
    {
        field_75509_f = avoidSun;
    }

    public void func_75495_e(boolean canSwim)
    {
        field_75517_m = canSwim;
    }

    public float func_111269_d()
    {
        return (float) field_75512_e.func_111126_e();
    }

    public PathEntity func_75488_a(double x, double y, double z)
    {
        // Builds a PathFinder directly from the world with a single flag taken from the water
        // setting, whereas Minecraft asks the World for the path and also passes the door and
        // swimming flags.
        return !func_75485_k() ? null : new PathFinder(field_75513_b, !field_75516_l).func_75859_a(field_75515_a, (double) MathHelper.func_76128_c(x), (double) ((int) y), (double) MathHelper.func_76128_c(z), func_111269_d());
    }

    public boolean func_75492_a(double x, double y, double z, double speed)
    {
        return func_75484_a(func_75488_a((double) MathHelper.func_76128_c(x), (double) ((int) y), (double) MathHelper.func_76128_c(z)), speed);
    }

    public PathEntity func_75494_a(Entity target)
    {
        return !func_75485_k() ? null : new PathFinder(field_75513_b, !field_75516_l).func_75856_a(field_75515_a, target, func_111269_d());
    }

    public boolean func_75497_a(Entity target, double speed)
    {
        PathEntity path = func_75494_a(target);
        return path != null ? func_75484_a(path, speed) : false;
    }

    public boolean func_75484_a(PathEntity path, double speed)
    {
        if (path == null)
        {
            field_75514_c = null;
            return false;
        }

        if (!path.func_75876_a(field_75514_c))
        {
            field_75514_c = path;
        }

        if (field_75509_f)
        {
            func_75487_m();
        }

        if (field_75514_c.func_75874_d() == 0)
        {
            return false;
        }

        field_75511_d = speed;
        Vec3 position = func_75502_i();
        field_75520_h = field_75510_g;
        field_75521_i.field_72450_a = position.field_72450_a;
        field_75521_i.field_72448_b = position.field_72448_b;
        field_75521_i.field_72449_c = position.field_72449_c;
        return true;
    }

    private void func_75487_m()
    {
        if (!field_75513_b.func_72937_j(MathHelper.func_76128_c(field_75515_a.field_70165_t), (int) (field_75515_a.field_70121_D.field_72338_b + 0.5D), MathHelper.func_76128_c(field_75515_a.field_70161_v)))
        {
            for (int i = 0; i < field_75514_c.func_75874_d(); ++i)
            {
                PathPoint point = field_75514_c.func_75877_a(i);

                if (field_75513_b.func_72937_j(point.field_75839_a, point.field_75837_b, point.field_75838_c))
                {
                    field_75514_c.func_75871_b(i - 1);
                    return;
                }
            }
        }
    }

    public PathEntity func_75505_d()
    {
        return field_75514_c;
    }

    public void func_75501_e()
    {
        ++field_75510_g;

        if (!func_75500_f())
        {
            if (func_75485_k())
            {
                func_75508_h();
            }

            if (!func_75500_f())
            {
                Vec3 target = field_75514_c.func_75878_a(field_75515_a);

                if (target != null)
                {
                    field_75515_a.func_70605_aq().func_75642_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, field_75511_d);
                }
            }
        }
    }

    private void func_75508_h()
    {
        Vec3 position = func_75502_i();
        int end = field_75514_c.func_75874_d();

        for (int i = field_75514_c.func_75873_e(); i < field_75514_c.func_75874_d(); ++i)
        {
            if (field_75514_c.func_75877_a(i).field_75837_b != (int) position.field_72448_b)
            {
                end = i;
                break;
            }
        }

        float reach = field_75515_a.field_70130_N * field_75515_a.field_70130_N;

        for (int i = field_75514_c.func_75873_e(); i < end; ++i)
        {
            if (position.func_72436_e(field_75514_c.func_75881_a(field_75515_a, i)) < (double) reach)
            {
                field_75514_c.func_75872_c(i + 1);
            }
        }

        // Unlike Minecraft, no step here skips ahead to the farthest later point the entity can
        // reach in a straight line, so the index only moves past points within one body width.
        if (field_75510_g - field_75520_h > 100)
        {
            if (position.func_72436_e(field_75521_i) < 2.25D)
            {
                func_75499_g();
            }

            field_75520_h = field_75510_g;
            field_75521_i.field_72450_a = position.field_72450_a;
            field_75521_i.field_72448_b = position.field_72448_b;
            field_75521_i.field_72449_c = position.field_72449_c;
        }
    }

    public boolean func_75500_f()
    {
        return field_75514_c == null || field_75514_c.func_75879_b();
    }

    public void func_75499_g()
    {
        field_75514_c = null;
    }

    private Vec3 func_75502_i()
    {
        return Vec3.func_72443_a(field_75515_a.field_70165_t, (double) MathHelper.func_76128_c(field_75515_a.field_70121_D.field_72338_b + 0.5D), field_75515_a.field_70161_v);
    }

    private boolean func_75485_k()
    {
        // Any riding entity may navigate in this stub, while Minecraft allows riding only for a
        // zombie mounted on a chicken.
        return field_75515_a.field_70122_E || field_75517_m && (field_75515_a.func_70090_H() || field_75515_a.func_70058_J()) || field_75515_a.func_70115_ae();
    }
}
