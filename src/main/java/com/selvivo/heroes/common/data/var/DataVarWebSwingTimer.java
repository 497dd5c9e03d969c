/*
 * Interpolated float that plays the WEB_SWINGING SWING sound as it arrives at 1 from below, for
 * living entities in a world with field_72995_K set.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarWebSwingTimer extends DataVarInterp<Float>
{
    public DataVarWebSwingTimer(Float defaultValue)
    {
        super(defaultValue);
        setListener(DataVarWebSwingTimer::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Float prev, Float value)
    {
        // Needs an exact 1.0: 0.9 to 1.0 plays, 1.0 to 1.0 or 0.9 to 0.99 does not.
        if (value == 1.0F && prev < 1.0F && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            SHHelper.dispatchSound((EntityLivingBase) entity, SoundTrigger.SWING, Modifier.WEB_SWINGING);
        }
    }
}
