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
    private EntityLivingBase theTarget;
    private int lastTime;

    public EntityAIOwnerHurtByTarget2(EntityCreature entity)
    {
        super(entity, false);
        // Tasks sharing this bit with it do not run at the same time.
        func_75248_a(1);
    }

    protected EntityLivingBase getTarget(EntityLivingBase owner)
    {
        return owner.func_70643_av();
    }

    /**
     * When the owner last met its target; the task starts again only once this changes.
     */
    protected int getTime(EntityLivingBase owner)
    {
        return owner.func_142015_aE();
    }

    @Override
    public boolean func_75250_a()
    {
        // The creature must implement IEntityOwnable, or this cast throws.
        Entity owner = ((IEntityOwnable) field_75299_d).func_70902_q();

        if (!(owner instanceof EntityLivingBase))
        {
            return false;
        }

        theTarget = getTarget((EntityLivingBase) owner);
        // lastTime starts at 0. The task starts once per new timestamp, never against the creature
        // itself, and only if the base target check accepts it.
        return getTime((EntityLivingBase) owner) != lastTime && theTarget != field_75299_d && func_75296_a(theTarget, false);
    }

    @Override
    public void func_75249_e()
    {
        field_75299_d.func_70624_b(theTarget);
        // The owner is read again and assumed to be the same living entity checked in
        // func_75250_a.
        lastTime = getTime((EntityLivingBase) ((IEntityOwnable) field_75299_d).func_70902_q());
        super.func_75249_e();
    }
}
