/*
 * Byte state whose sign picks a SIZE_MANIPULATION sound each time it changes, only for living
 * entities in a world with field_72995_K set.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarSizeState extends DataVar<Byte>
{
    public DataVarSizeState(Byte defaultValue)
    {
        super(defaultValue);
        setListener(DataVarSizeState::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Byte prev, Byte value)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            // Positive plays GROW, negative SHRINK; zero plays GROW_STOP if prev was positive, so
            // 1 to 0 gives GROW_STOP while -1 to 0, or 0 to 0, gives SHRINK_STOP.
            SHHelper.dispatchSound((EntityLivingBase) entity, value > 0 ? SoundTrigger.GROW : value < 0 ? SoundTrigger.SHRINK : prev > 0 ? SoundTrigger.GROW_STOP : SoundTrigger.SHRINK_STOP, Modifier.SIZE_MANIPULATION);
        }
    }
}
