// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Vec3;

public class EntityAIMoveTowardsRestriction extends EntityAIBase
{
    private final EntityCreature field_75436_a;
    private double field_75434_b;
    private double field_75435_c;
    private double field_75432_d;
    private final double field_75433_e;

    public EntityAIMoveTowardsRestriction(EntityCreature entity, double speed)
    {
        field_75436_a = entity;
        field_75433_e = speed;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a()
    {
        if (field_75436_a.func_110173_bK())
        {
            return false;
        }

        ChunkCoordinates home = field_75436_a.func_110172_bL();
        Vec3 target = RandomPositionGenerator.func_75464_a(field_75436_a, 16, 7, Vec3.func_72443_a((double) home.field_71574_a, (double) home.field_71572_b, (double) home.field_71573_c));

        if (target == null)
        {
            return false;
        }

        field_75434_b = target.field_72450_a;
        field_75435_c = target.field_72448_b;
        field_75432_d = target.field_72449_c;
        return true;
    }

    @Override
    public boolean func_75253_b()
    {
        return !field_75436_a.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75249_e()
    {
        field_75436_a.func_70661_as().func_75492_a(field_75434_b, field_75435_c, field_75432_d, field_75433_e);
    }
}
