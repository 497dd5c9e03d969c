// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class EntityAIMoveTowardsTarget extends EntityAIBase
{
    private final EntityCreature field_75431_a;
    private EntityLivingBase field_75429_b;
    private double field_75430_c;
    private double field_75427_d;
    private double field_75428_e;
    private final double field_75425_f;
    private final float field_75426_g;

    public EntityAIMoveTowardsTarget(EntityCreature entity, double speed, float maxDistance)
    {
        field_75431_a = entity;
        field_75425_f = speed;
        field_75426_g = maxDistance;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a()
    {
        field_75429_b = field_75431_a.func_70638_az();

        if (field_75429_b == null || field_75429_b.func_70068_e(field_75431_a) > (double) (field_75426_g * field_75426_g))
        {
            return false;
        }

        Vec3 target = RandomPositionGenerator.func_75464_a(field_75431_a, 16, 7, Vec3.func_72443_a(field_75429_b.field_70165_t, field_75429_b.field_70163_u, field_75429_b.field_70161_v));

        if (target == null)
        {
            return false;
        }

        field_75430_c = target.field_72450_a;
        field_75427_d = target.field_72448_b;
        field_75428_e = target.field_72449_c;
        return true;
    }

    @Override
    public boolean func_75253_b()
    {
        return !field_75431_a.func_70661_as().func_75500_f() && field_75429_b.func_70089_S() && field_75429_b.func_70068_e(field_75431_a) < (double) (field_75426_g * field_75426_g);
    }

    @Override
    public void func_75251_c()
    {
        field_75429_b = null;
    }

    @Override
    public void func_75249_e()
    {
        field_75431_a.func_70661_as().func_75492_a(field_75430_c, field_75427_d, field_75428_e, field_75425_f);
    }
}
