/*
 * Interpolated float that, after interpolation, is stepped by incr using
 * Vars.WEAPON_ANIMATION_TIMER as its argument.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class DataVarWeaponSpin extends DataVarInterp<Float>
{
    public DataVarWeaponSpin(Float defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void update(Entity entity)
    {
        super.update(entity);
        incr(entity, Vars.WEAPON_ANIMATION_TIMER.get(entity));
    }
}
