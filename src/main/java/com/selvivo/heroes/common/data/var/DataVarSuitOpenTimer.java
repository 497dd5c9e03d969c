/*
 * Byte timer that plays SENTRY_MODE open and close sounds as it leaves 0 or 5, only for living
 * entities in a world with field_72995_K set.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarSuitOpenTimer extends DataVar<Byte>
{
    public DataVarSuitOpenTimer(Byte defaultVal)
    {
        super(defaultVal);
        setListener(DataVarSuitOpenTimer::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Byte prev, Byte value)
    {
        // Opening needs a jump from 0 to a value from 1 to 5, so 0 to 6 is silent; closing needs
        // prev exactly 5 and any smaller value.
        if (entity.field_70170_p.field_72995_K && (prev == 0 && value > 0 && value <= 5 || prev == 5 && value < 5) && entity instanceof EntityLivingBase) {
            SHHelper.dispatchSound((EntityLivingBase) entity, prev == 0 ? SoundTrigger.OPEN : SoundTrigger.CLOSE, Modifier.SENTRY_MODE);
        }
    }
}
