package com.selvivo.heroes.common.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.ai.EntityAITarget;

/**
 * The tameable defend-owner task, for any creature with an owner: it targets whatever last hurt
 * the owner.
 */
public class EntityAIOwnerHurtByTarget2 extends EntityAITarget
{
    private EntityLivingBase theOwnerAttacker;
    private int revengeTimer;

    public EntityAIOwnerHurtByTarget2(EntityCreature entity)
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

        theOwnerAttacker = ((EntityLivingBase) owner).func_70643_av();
        return ((EntityLivingBase) owner).func_142015_aE() != revengeTimer && theOwnerAttacker != field_75299_d && func_75296_a(theOwnerAttacker, false);
    }

    @Override
    public void func_75249_e()
    {
        field_75299_d.func_70624_b(theOwnerAttacker);
        revengeTimer = ((EntityLivingBase) ((IEntityOwnable) field_75299_d).func_70902_q()).func_142015_aE();
        super.func_75249_e();
    }
}
