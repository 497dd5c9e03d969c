// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A living entity that walks: either the AI tasks (isAIEnabled) or the older target-and-path
 * behaviour here (findPlayerToAttack, attackEntity, a path towards the target or a wander).
 */
public abstract class EntityCreature extends EntityLiving
{
    private PathEntity field_70786_d;
    protected Entity field_70789_a;
    protected boolean field_70787_b;
    protected int field_70788_c;
    /**
     * No method here sets the home position or range, so the range stays -1, func_110176_b always
     * returns true and func_110175_bO false; the real class has setters for both.
     */
    private ChunkCoordinates field_70775_bC = new ChunkCoordinates(0, 0, 0);
    private float field_70772_bD = -1.0F;

    public EntityCreature(World world)
    {
        super(world);
    }

    protected boolean func_70780_i()
    {
        return false;
    }

    @Override
    protected void func_70626_be()
    {
        // This stub only counts the value down, while the real class also removes a fleeing speed
        // modifier from movement speed when it reaches zero.
        if (field_70788_c > 0)
        {
            --field_70788_c;
        }

        field_70787_b = func_70780_i();
        float range = 16.0F;

        if (field_70789_a == null)
        {
            field_70789_a = func_70782_k();

            if (field_70789_a != null)
            {
                field_70786_d = new PathFinder(field_70170_p, true).func_75856_a(this, field_70789_a, range);
            }
        }
        else if (field_70789_a.func_70089_S())
        {
            float distance = field_70789_a.func_70032_d(this);

            if (func_70685_l(field_70789_a))
            {
                func_70785_a(field_70789_a, distance);
            }
        }
        else
        {
            field_70789_a = null;
        }

        if (field_70789_a instanceof EntityPlayerMP && ((EntityPlayerMP) field_70789_a).field_71134_c.func_73083_d())
        {
            field_70789_a = null;
        }

        if (!field_70787_b && field_70789_a != null && (field_70786_d == null || field_70146_Z.nextInt(20) == 0))
        {
            field_70786_d = new PathFinder(field_70170_p, true).func_75856_a(this, field_70789_a, range);
        }
        else if (!field_70787_b && (field_70786_d == null && field_70146_Z.nextInt(180) == 0 || field_70146_Z.nextInt(120) == 0 || field_70788_c > 0) && field_70708_bq < 100)
        {
            func_70779_j();
        }

        int feet = MathHelper.func_76128_c(field_70121_D.field_72338_b + 0.5D);
        boolean inWater = func_70090_H();
        boolean inLava = func_70058_J();
        field_70125_A = 0.0F;

        if (field_70786_d != null && field_70146_Z.nextInt(100) != 0)
        {
            Vec3 next = field_70786_d.func_75878_a(this);
            double reach = (double) (field_70130_N * 2.0F);

            while (next != null && next.func_72445_d(field_70165_t, next.field_72448_b, field_70161_v) < reach * reach)
            {
                field_70786_d.func_75875_a();

                if (field_70786_d.func_75879_b())
                {
                    next = null;
                    field_70786_d = null;
                }
                else
                {
                    next = field_70786_d.func_75878_a(this);
                }
            }

            field_70703_bu = false;

            if (next != null)
            {
                double dx = next.field_72450_a - field_70165_t;
                double dz = next.field_72449_c - field_70161_v;
                double dy = next.field_72448_b - (double) feet;
                float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                float turn = MathHelper.func_76142_g(yaw - field_70177_z);
                field_70701_bs = (float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e();

                if (turn > 30.0F)
                {
                    turn = 30.0F;
                }

                if (turn < -30.0F)
                {
                    turn = -30.0F;
                }

                field_70177_z += turn;

                if (field_70787_b && field_70789_a != null)
                {
                    double tx = field_70789_a.field_70165_t - field_70165_t;
                    double tz = field_70789_a.field_70161_v - field_70161_v;
                    float oldYaw = field_70177_z;
                    field_70177_z = (float) (Math.atan2(tz, tx) * 180.0D / Math.PI) - 90.0F;
                    turn = (oldYaw - field_70177_z + 90.0F) * (float) Math.PI / 180.0F;
                    field_70702_br = -MathHelper.func_76126_a(turn) * field_70701_bs;
                    field_70701_bs = MathHelper.func_76134_b(turn) * field_70701_bs;
                }

                if (dy > 0.0D)
                {
                    field_70703_bu = true;
                }
            }

            if (field_70789_a != null)
            {
                func_70625_a(field_70789_a, 30.0F, 30.0F);
            }

            if (field_70123_F && !func_70781_l())
            {
                field_70703_bu = true;
            }

            if (field_70146_Z.nextFloat() < 0.8F && (inWater || inLava))
            {
                field_70703_bu = true;
            }
        }
        else
        {
            super.func_70626_be();
            field_70786_d = null;
        }
    }

    protected void func_70779_j()
    {
        boolean found = false;
        int x = -1;
        int y = -1;
        int z = -1;
        float best = -99999.0F;

        for (int i = 0; i < 10; ++i)
        {
            int tx = MathHelper.func_76128_c(field_70165_t + (double) field_70146_Z.nextInt(13) - 6.0D);
            int ty = MathHelper.func_76128_c(field_70163_u + (double) field_70146_Z.nextInt(7) - 3.0D);
            int tz = MathHelper.func_76128_c(field_70161_v + (double) field_70146_Z.nextInt(13) - 6.0D);
            float weight = func_70783_a(tx, ty, tz);

            if (weight > best)
            {
                best = weight;
                x = tx;
                y = ty;
                z = tz;
                found = true;
            }
        }

        if (found)
        {
            field_70786_d = new PathFinder(field_70170_p, true).func_75859_a(this, (double) x, (double) y, (double) z, 10.0F);
        }
    }

    protected void func_70785_a(Entity target, float distance)
    {
    }

    public float func_70783_a(int x, int y, int z)
    {
        return 0.0F;
    }

    protected Entity func_70782_k()
    {
        return null;
    }

    @Override
    public boolean func_70601_bi()
    {
        return super.func_70601_bi() && func_70783_a(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70121_D.field_72338_b), MathHelper.func_76128_c(field_70161_v)) >= 0.0F;
    }

    public boolean func_70781_l()
    {
        return field_70786_d != null;
    }

    public Entity func_70777_m()
    {
        return field_70789_a;
    }

    public boolean func_110173_bK()
    {
        return func_110176_b(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u), MathHelper.func_76128_c(field_70161_v));
    }

    public boolean func_110176_b(int x, int y, int z)
    {
        return field_70772_bD == -1.0F ? true : field_70775_bC.func_71569_e(x, y, z) < field_70772_bD * field_70772_bD;
    }

    public ChunkCoordinates func_110172_bL()
    {
        return field_70775_bC;
    }

    public float func_110174_bM()
    {
        return field_70772_bD;
    }

    public boolean func_110175_bO()
    {
        return field_70772_bD != -1.0F;
    }
}
