/*
 * Integer entity id whose listener calls func_70106_y on the entity it named when the id is
 * cleared to null.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class DataVarWebRope extends DataVar<Integer>
{
    public DataVarWebRope(Integer defaultValue)
    {
        super(defaultValue);
        setListener(DataVarWebRope::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Integer prev, Integer value)
    {
        Entity e;

        // Only runs where field_72995_K is unset, and only when the previous id still resolves to
        // an entity.
        if (value == null && prev != null && !entity.field_70170_p.field_72995_K && (e = entity.field_70170_p.func_73045_a(prev)) != null) {
            e.func_70106_y();
        }
    }
}
