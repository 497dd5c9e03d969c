/*
 * Interpolated float that, on each update, is passed to SHHelper.incr with step 6.0 and a
 * condition: Vars.FLYING is set and func_70051_ag is false.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;

public class DataVarLevitate extends DataVarInterp<Float>
{
    public DataVarLevitate(Float defaultValue)
    {
        super(defaultValue);
    }

    @Override
    public void update(Entity entity)
    {
        super.update(entity);
        SHHelper.incr(this, entity, 6.0F, !entity.func_70051_ag() && Vars.FLYING.get(entity));
    }
}
