/*
 * Runs a ranged attack for a closed suit that has an attack target, in the way skeletons shoot.
 * Each tick it walks towards the target until the target has been seen for 20 ticks in a row
 * within range, keeps looking at it, and counts down a timer. The suit fires when the timer
 * reaches zero, with power and the next delay both scaled by distance over range. Stopping the
 * task clears the target, the sight count and the timer.
 */
package com.selvivo.heroes.common.entity.ai;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityIronMan;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.util.MathHelper;

/**
 * The ranged attack of the sentry suit, as the arrow attack of skeletons: it closes in to its
 * range and fires its repulsors while it sees the target, every minInterval to maxInterval ticks.
 * An open suit does not fight.
 */
public class EntityAIIronManAttack extends EntityAIBase
{
    private final EntityIronMan entity;
    private final double speed;
    private final int minInterval;
    private final int maxInterval;
    private final float range;

    private EntityLivingBase target;
    /**
     * -1 means no shot is scheduled; the first update sets the timer from the distance.
     */
    private int rangedAttackTime = -1;
    private int seeTime;

    public EntityAIIronManAttack(EntityIronMan entity, double speed, int minInterval, int maxInterval, float range)
    {
        this.entity = entity;
        this.speed = speed;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.range = range;
        // Mutex bits 1 and 2, so tasks that also move or turn the head cannot run alongside.
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a()
    {
        EntityLivingBase attackTarget = entity.func_70638_az();

        if (attackTarget == null || Vars.SUIT_OPEN.get(entity))
        {
            return false;
        }

        target = attackTarget;
        return true;
    }

    @Override
    public boolean func_75253_b()
    {
        // Keeps running after the target is lost or the suit opens, for as long as the current
        // path is unfinished.
        return func_75250_a() || !entity.func_70661_as().func_75500_f();
    }

    @Override
    public void func_75251_c()
    {
        target = null;
        seeTime = 0;
        rangedAttackTime = -1;
    }

    @Override
    public void func_75246_d()
    {
        if (target == null)
        {
            return;
        }

        // Squared distance to the target's feet, compared with range * range so no square root is
        // taken for the checks.
        double dist = entity.func_70092_e(target.field_70165_t, target.field_70121_D.field_72338_b, target.field_70161_v);
        boolean canSee = entity.func_70635_at().func_75522_a(target);

        // Counts ticks of unbroken sight; a single blind tick restarts it.
        seeTime = canSee ? seeTime + 1 : 0;

        // Keeps closing in until it has seen the target for a second within range.
        if (dist <= range * range && seeTime >= 20)
        {
            entity.func_70661_as().func_75499_g();
        }
        else
        {
            entity.func_70661_as().func_75497_a(target, speed);
        }

        entity.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);

        // If the target is out of range or unseen when the timer hits zero, the timer stays at 0,
        // drops to -1 next tick and is then rescheduled below.
        if (--rangedAttackTime == 0)
        {
            if (dist > range * range || !canSee)
            {
                return;
            }

            // Example: range 15 and distance 7.5 give f = 0.5, so power is 0.5, and with intervals
            // 20 to 60 the next shot comes after floor(0.5 * 40 + 20) = 40 ticks.
            float f = MathHelper.func_76133_a(dist) / range;
            entity.func_82196_d(target, MathHelper.func_76131_a(f, 0.1F, 1.0F));
            rangedAttackTime = MathHelper.func_76141_d(f * (maxInterval - minInterval) + minInterval);
        }
        else if (rangedAttackTime < 0)
        {
            float f = MathHelper.func_76133_a(dist) / range;
            // Here the target may be beyond range, so f can exceed 1 and the delay can run past
            // maxInterval.
            rangedAttackTime = MathHelper.func_76141_d(f * (maxInterval - minInterval) + minInterval);
        }
    }
}
