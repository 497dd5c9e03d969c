/*
 * An interpolated float var that, for living entities where field_72995_K is true, plays the ROLL
 * sound with the CONTROLLED_FLIGHT modifier.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarBarrelRoll extends DataVarInterp<Float>
{
    public DataVarBarrelRoll(Float defaultValue)
    {
        super(defaultValue);
        setListener(this::onValueChanged);
    }

    private void onValueChanged(Entity entity, Float prev, Float value)
    {
        // prev == 0F unboxes prev, so the sound fires only on a change starting at exactly zero,
        // e.g. 0 to 15 but not 15 to 30.
        if (entity.field_70170_p.field_72995_K && prev == 0F && entity instanceof EntityLivingBase)
        {
            SHHelper.dispatchSound((EntityLivingBase) entity, SoundTrigger.ROLL, Modifier.CONTROLLED_FLIGHT);
        }
    }
}
