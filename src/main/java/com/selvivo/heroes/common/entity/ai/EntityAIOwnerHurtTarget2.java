package com.selvivo.heroes.common.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

/**
 * The tameable assist-owner task, for any creature with an owner: it targets whatever the owner
 * last attacked.
 */
public class EntityAIOwnerHurtTarget2 extends EntityAIOwnerHurtByTarget2
{
    public EntityAIOwnerHurtTarget2(EntityCreature entity)
    {
        super(entity);
    }

    @Override
    protected EntityLivingBase getTarget(EntityLivingBase owner)
    {
        // The target and the time below must belong together, so the task starts once per new
        // attack by the owner.
        return owner.func_110144_aD();
    }

    @Override
    protected int getTime(EntityLivingBase owner)
    {
        return owner.func_142013_aG();
    }
}
