// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.MathHelper;

public class EntityAIAttackOnCollide extends EntityAIBase
{
    protected EntityCreature field_75441_b;
    private int field_75439_d;
    private final double field_75440_e;
    private final boolean field_75437_f;
    private PathEntity field_75438_g;
    private int field_75445_i;
    private double field_151497_i;
    private double field_151495_j;
    private double field_151496_k;
    private int failedPathFindingPenalty;

    /**
     * Minecraft's class also has a constructor that takes a target Class ahead of the speed, and
     * its start check then turns away attack targets not of that class. This stub has only this
     * constructor and no such filter.
     */
    public EntityAIAttackOnCollide(EntityCreature attacker, double speed, boolean longMemory)
    {
        field_75441_b = attacker;
        field_75440_e = speed;
        field_75437_f = longMemory;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a()
    {
        EntityLivingBase target = field_75441_b.func_70638_az();

        if (target == null || !target.func_70089_S())
        {
            return false;
        }

        if (--field_75445_i <= 0)
        {
            field_75438_g = field_75441_b.func_70661_as().func_75494_a(target);
            field_75445_i = 4 + field_75441_b.func_70681_au().nextInt(7);
            return field_75438_g != null;
        }

        return true;
    }

    @Override
    public boolean func_75253_b()
    {
        EntityLivingBase target = field_75441_b.func_70638_az();

        if (target == null || !target.func_70089_S())
        {
            return false;
        }

        return !field_75437_f ? !field_75441_b.func_70661_as().func_75500_f() : field_75441_b.func_110176_b(MathHelper.func_76128_c(target.field_70165_t), MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v));
    }

    @Override
    public void func_75249_e()
    {
        field_75441_b.func_70661_as().func_75484_a(field_75438_g, field_75440_e);
        field_75445_i = 0;
    }

    @Override
    public void func_75251_c()
    {
        field_75441_b.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d()
    {
        EntityLivingBase target = field_75441_b.func_70638_az();
        field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
        double distance = field_75441_b.func_70092_e(target.field_70165_t, target.field_70121_D.field_72338_b, target.field_70161_v);
        double reach = (double) (field_75441_b.field_70130_N * 2.0F * field_75441_b.field_70130_N * 2.0F + target.field_70130_N);
        --field_75445_i;

        if ((field_75437_f || field_75441_b.func_70635_at().func_75522_a(target)) && field_75445_i <= 0 && (field_151497_i == 0.0D && field_151495_j == 0.0D && field_151496_k == 0.0D || target.func_70092_e(field_151497_i, field_151495_j, field_151496_k) >= 1.0D || field_75441_b.func_70681_au().nextFloat() < 0.05F))
        {
            field_151497_i = target.field_70165_t;
            field_151495_j = target.field_70121_D.field_72338_b;
            field_151496_k = target.field_70161_v;
            field_75445_i = failedPathFindingPenalty + 4 + field_75441_b.func_70681_au().nextInt(7);

            if (field_75441_b.func_70661_as().func_75505_d() != null)
            {
                PathPoint end = field_75441_b.func_70661_as().func_75505_d().func_75870_c();

                if (end != null && target.func_70092_e((double) end.field_75839_a, (double) end.field_75837_b, (double) end.field_75838_c) < 1.0D)
                {
                    failedPathFindingPenalty = 0;
                }
                else
                {
                    failedPathFindingPenalty += 10;
                }
            }
            else
            {
                failedPathFindingPenalty += 10;
            }

            if (distance > 1024.0D)
            {
                field_75445_i += 10;
            }
            else if (distance > 256.0D)
            {
                field_75445_i += 5;
            }

            if (!field_75441_b.func_70661_as().func_75497_a(target, field_75440_e))
            {
                field_75445_i += 15;
            }
        }

        field_75439_d = Math.max(field_75439_d - 1, 0);

        if (distance <= reach && field_75439_d <= 20)
        {
            field_75439_d = 20;

            if (field_75441_b.func_70694_bm() != null)
            {
                field_75441_b.func_71038_i();
            }

            field_75441_b.func_70652_k(target);
        }
    }
}
