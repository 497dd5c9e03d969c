/*
 * Boolean variable whose listener plays the SHADOWDOME cast sounds for living entities, but only
 * when the world's field_72995_K flag is set.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarLightsOut extends DataVar<Boolean>
{
    public DataVarLightsOut(Boolean defaultValue)
    {
        super(defaultValue);
        setListener(DataVarLightsOut::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        // A true value always plays CAST; a false value plays CAST_FAIL only if Vars.LIGHTSOUT_ID
        // is -1, so false with an id of 7 stays silent.
        if (entity.field_70170_p.field_72995_K && (value || Vars.LIGHTSOUT_ID.get(entity) == -1) && entity instanceof EntityLivingBase) {
            SHHelper.dispatchSound((EntityLivingBase) entity, value ? SoundTrigger.CAST : SoundTrigger.CAST_FAIL, Modifier.SHADOWDOME);
        }
    }
}
