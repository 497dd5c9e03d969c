/*
 * Base for spells that act on a living entity under the caster's aim. canTrigger traces for a
 * target and caches it in a field. onTrigger reuses that cached target when field_72995_K is
 * false, tracing again if none is cached, then passes it to cast and clears it. Subclasses supply
 * cast and the trace range.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.util.Raytrace;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.boss.EntityDragonPart;
import net.minecraft.util.MovingObjectPosition;

public abstract class SpellTargeted extends Spell {
    /**
     * Shared between canTrigger and onTrigger and cleared only after a cast.
     */
    private EntityLivingBase target;

    public SpellTargeted(SpellType type, SpellSet set) {
        super(type, set);
    }

    @Override
    public boolean canTrigger(EntityLivingBase caster) {
        collectTarget(caster);
        return target != null;
    }

    @Override
    public void onTrigger(EntityLivingBase caster) {
        // Runs only when field_72995_K of the caster's world is false.
        if (!caster.field_70170_p.field_72995_K) {
            if (target == null) {
                collectTarget(caster);
            }
            if (target != null) {
                cast(caster, target);
                target = null;
            }
        }
    }

    public abstract void cast(EntityLivingBase caster, EntityLivingBase target);

    public abstract float getRange(EntityLivingBase caster);

    private void collectTarget(EntityLivingBase caster) {
        MovingObjectPosition mop = null;
        float range = getRange(caster);

        // At most two traces, at partialTicks 0 and 1; the second runs only when the first hit no
        // entity.
        for (float partialTicks = 0.0F; partialTicks <= 1.0F && (mop == null || mop.field_72308_g == null); partialTicks++) {
            mop = Raytrace.rayTrace(caster, range, partialTicks, 4, 1.0F);
        }
        Entity entity = mop != null ? mop.field_72308_g : null;

        // A hit on a dragon part is redirected to its parent when that parent is living.
        if (entity instanceof EntityDragonPart && ((EntityDragonPart) entity).field_70259_a instanceof EntityLivingBase) {
            entity = (Entity) ((EntityDragonPart) entity).field_70259_a;
        }
        // Any non-living hit, or no hit at all, leaves the target null, so canTrigger returns
        // false.
        target = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
    }
}
