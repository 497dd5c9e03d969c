package com.selvivo.heroes.common.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.ai.EntityAITarget;

/**
 * The tameable assist-owner task, for any creature with an owner: it targets whatever the owner
 * last attacked.
 */
public class EntityAIOwnerHurtTarget2 extends EntityAITarget
{
    private EntityLivingBase theTarget;
    private int lastAttackerTime;

    public EntityAIOwnerHurtTarget2(EntityCreature entity)
    {
        super(entity, false);
        func_75248_a(1);
    }

    @Override
    public boolean func_75250_a()
    {
        Entity owner = ((IEntityOwnable) field_75299_d).func_70902_q();

        if (!(owner instanceof EntityLivingBase))
        {
            return false;
        }

        theTarget = ((EntityLivingBase) owner).func_110144_aD();
        return ((EntityLivingBase) owner).func_142013_aG() != lastAttackerTime && theTarget != field_75299_d && func_75296_a(theTarget, false);
    }

    @Override
    public void func_75249_e()
    {
        field_75299_d.func_70624_b(theTarget);
        lastAttackerTime = ((EntityLivingBase) ((IEntityOwnable) field_75299_d).func_70902_q()).func_142013_aG();
        super.func_75249_e();
    }
}
