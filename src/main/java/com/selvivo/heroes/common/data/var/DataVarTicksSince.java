/*
 * Short counter of updates since it was last set to Short.MAX_VALUE, which acts as a restart
 * sentinel.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class DataVarTicksSince extends DataVar<Short>
{
    public DataVarTicksSince()
    {
        super(Short.MAX_VALUE);
    }

    @Override
    public void update(Entity entity)
    {
        Short value = get(entity);

        // 32767 becomes 0 on the next update, then counts up one per update and holds at 32766, so
        // it never reaches the sentinel by itself.
        if (value == Short.MAX_VALUE) {
            set(entity, (short) 0);
        } else if (value < Short.MAX_VALUE - 1) {
            set(entity, (short) (value + 1));
        }
    }
}
