// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.AxisAlignedBB;

public class EntityAIHurtByTarget extends EntityAITarget
{
    private final boolean field_75312_a;
    private int field_142052_b;

    public EntityAIHurtByTarget(EntityCreature owner, boolean callForHelp)
    {
        super(owner, false);
        field_75312_a = callForHelp;
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a()
    {
        int timer = field_75299_d.func_142015_aE();
        return timer != field_142052_b && func_75296_a(field_75299_d.func_70643_av(), false);
    }

    @Override
    public void func_75249_e()
    {
        field_75299_d.func_70624_b(field_75299_d.func_70643_av());
        field_142052_b = field_75299_d.func_142015_aE();

        if (field_75312_a)
        {
            double range = func_111175_f();
            List list = field_75299_d.field_70170_p.func_72872_a(field_75299_d.getClass(), AxisAlignedBB.func_72330_a(field_75299_d.field_70165_t, field_75299_d.field_70163_u, field_75299_d.field_70161_v, field_75299_d.field_70165_t + 1.0D, field_75299_d.field_70163_u + 1.0D, field_75299_d.field_70161_v + 1.0D).func_72314_b(range, 10.0D, range));

            for (Object obj : list)
            {
                EntityCreature creature = (EntityCreature) obj;

                if (field_75299_d != creature && creature.func_70638_az() == null && !creature.func_142014_c(field_75299_d.func_70643_av()))
                {
                    creature.func_70624_b(field_75299_d.func_70643_av());
                }
            }
        }

        super.func_75249_e();
    }
}
