/*
 * Interpolated float whose listener clears Vars.TENTACLES once the value drops to 0 or below after
 * being positive.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class DataVarTentacleExtend extends DataVarInterp<Float>
{
    public DataVarTentacleExtend(Float defaultValue)
    {
        super(defaultValue);
        setListener(DataVarTentacleExtend::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Float prev, Float value)
    {
        if (value <= 0.0F && prev > 0.0F) {
            // Setting null triggers DataVarTentacles' listener, which, where field_72995_K is
            // unset, calls func_70106_y on each listed entity.
            Vars.TENTACLES.set(entity, null);
        }
    }
}
