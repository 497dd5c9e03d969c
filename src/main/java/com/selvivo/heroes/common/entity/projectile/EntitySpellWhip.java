/*
 * A whip effect with two states, chosen by whether a target is set. While unhooked, it stretches
 * from the caster's eyes along the look vector toward RANGE, and the server checks that line for a
 * hit. A hit that the damage profile accepts is caught through hookWithNotify, which sets target
 * by way of hook. While hooked, the whip sits at the target's middle, pulls the target toward the
 * caster and burns it on the server at the whip's burn frequency. stretch and whipPull keep their
 * previous values so they can be drawn between ticks.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.entity.effect.AbstractEntityCastEffect;
import com.selvivo.heroes.common.hero.power.prop.WhipDamage;
import com.selvivo.heroes.common.network.MessageHookEntity;
import com.selvivo.heroes.util.Vectors;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A burning whip cast by a spell. It lashes out where the caster looks; the first living entity in
 * its reach is struck, caught and drawn in, and burns while it stays caught. Without a catch it
 * is gone after a moment.
 */
public class EntitySpellWhip extends AbstractEntityCastEffect implements MessageHookEntity.IHookingEntity
{
    /**
     * Full reach in blocks; a caught target is let go beyond 1.5 times this, 18 blocks from the
     * caster's eyes.
     */
    public static final float RANGE = 12.0F;

    public WhipDamage whipDamage = new WhipDamage();
    public float stretch, prevStretch;
    public float whipPull, prevWhipPull;

    /**
     * Null while the whip is still reaching out; set by hook once something is caught.
     */
    private Entity target;
    private int heldTicks;

    public EntitySpellWhip(World world)
    {
        super(world);
    }

    public EntitySpellWhip(World world, EntityLivingBase caster, WhipDamage damage)
    {
        super(world, caster, Vec3.func_72443_a(caster.field_70165_t, caster.field_70163_u + caster.func_70047_e(), caster.field_70161_v));
        whipDamage = damage;
    }

    public Entity getTarget()
    {
        return target;
    }

    @Override
    public void hook(Entity entity)
    {
        target = entity;
    }

    @Override
    public void func_70071_h_()
    {
        // Saved before the early return, so the values shown between ticks stay consistent even on
        // the last tick.
        prevStretch = stretch;
        prevWhipPull = whipPull;

        if (casterEntity == null || !casterEntity.func_70089_S())
        {
            func_70106_y();
            return;
        }

        Vec3 eyes = Vec3.func_72443_a(casterEntity.field_70165_t, casterEntity.field_70163_u + casterEntity.func_70047_e(), casterEntity.field_70161_v);

        if (target == null)
        {
            // If the stretch time were 5 ticks, the whip would gain 0.2 a tick and reach the full
            // 12 blocks on the fifth tick.
            stretch = Math.min(stretch + 1.0F / SHConstants.TICKS_WHIP_STRETCH, 1.0F);

            Vec3 tip = Vectors.add(eyes, Vectors.multiply(casterEntity.func_70676_i(1.0F), RANGE * stretch));
            func_70107_b(tip.field_72450_a, tip.field_72448_b, tip.field_72449_c);

            if (!field_70170_p.field_72995_K)
            {
                Entity hit = findTarget(eyes, tip);

                // Only a hit that the damage profile reports as applied gets caught; otherwise the
                // whip keeps reaching.
                if (hit != null && whipDamage.damageProfile.apply(hit, casterEntity, ModDamageSources.MAGIC, true))
                {
                    hookWithNotify(hit);
                }
            }

            // Without a catch it is removed after 15 ticks, whether or not it has finished
            // stretching.
            if (field_70173_aa > 15)
            {
                func_70106_y();
            }
        }
        else
        {
            func_70107_b(target.field_70165_t, target.field_70121_D.field_72338_b + target.field_70131_O / 2.0F, target.field_70161_v);
            whipPull = Math.min(whipPull + 1.0F / SHConstants.TICKS_WHIP_PULL, 1.0F);

            // Lets go when the target dies, strays beyond 18 blocks or has been held more than 100
            // ticks; heldTicks rises here once per hooked tick, so it is 1 on the first.
            if (!target.func_70089_S() || target.func_70011_f(eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c) > RANGE * 1.5F || ++heldTicks > 100)
            {
                func_70106_y();
                return;
            }

            // Drawn in while the whip tightens, to a few blocks from the caster.
            if (whipPull < 1.0F && target.func_70068_e(casterEntity) > 9.0D)
            {
                // The motion is set directly to 0.3 blocks a tick toward the caster, plus a 0.05
                // lift. This overrides the target's own movement until it is within 3 blocks (9 is
                // the squared distance) or the pull completes.
                Vec3 dir = Vectors.multiply(Vec3.func_72443_a(casterEntity.field_70165_t - target.field_70165_t, casterEntity.field_70163_u - target.field_70163_u, casterEntity.field_70161_v - target.field_70161_v).func_72432_b(), 0.3D);
                target.field_70159_w = dir.field_72450_a;
                target.field_70181_x = dir.field_72448_b + 0.05D;
                target.field_70179_y = dir.field_72449_c;
            }

            if (!field_70170_p.field_72995_K)
            {
                int frequency = whipDamage.getBurnFrequency();

                // With a frequency of 20 the target burns on held ticks 20, 40, 60 and so on. A
                // frequency of zero or less turns burning off, and the same check keeps the modulo
                // from dividing by zero.
                if (frequency > 0 && heldTicks % frequency == 0)
                {
                    whipDamage.burnProfile.apply(target, casterEntity, ModDamageSources.BURN, false);
                }
            }
        }
    }

    private Entity findTarget(Vec3 start, Vec3 end)
    {
        // The search box spans the segment from the eyes to the tip, grown by one block, and
        // leaves out the caster.
        List<Entity> list = field_70170_p.func_72839_b(casterEntity, Vectors.aabb(start, end).func_72314_b(1.0D, 1.0D, 1.0D));
        Entity closest = null;
        double closestDist = 0.0D;

        for (Entity entity : list)
        {
            if (entity instanceof EntityLivingBase && entity.func_70067_L() && entity != this)
            {
                // Boxes are grown by 0.3 so that a near miss still counts. Of all the entities the
                // ray meets, the one struck nearest the eyes wins.
                AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D);
                MovingObjectPosition mop = aabb.func_72327_a(start, end);

                if (mop != null)
                {
                    double dist = start.func_72438_d(mop.field_72307_f);

                    if (closest == null || dist < closestDist)
                    {
                        closest = entity;
                        closestDist = dist;
                    }
                }
            }
        }

        return closest;
    }
}
