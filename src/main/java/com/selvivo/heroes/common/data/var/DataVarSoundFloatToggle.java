/*
 * Interpolated float that plays one trigger when the value leaves exactly 0 upwards and another
 * when it leaves exactly 1 downwards. The single-trigger constructor pads with null, so leaving 1
 * is silent in that case.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarSoundFloatToggle extends DataVarInterp<Float>
{
    public DataVarSoundFloatToggle(Float defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value, triggers, modifiers));
    }

    public DataVarSoundFloatToggle(Float defaultValue, SoundTrigger trigger, Modifier... modifiers)
    {
        this(defaultValue, new SoundTrigger[] { trigger, null }, modifiers);
    }

    private static void onValueChanged(Entity entity, Float prev, Float value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        // Equality tests mean 0.1 to 0.2 or 0.9 to 0.8 fire nothing; only moves away from an exact
        // endpoint count.
        if ((prev == 0.0F && value > 0.0F || prev == 1.0F && value < 1.0F) && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            // Inside this branch prev is either 0 or 1, so prev below 1 selects triggers[0] for
            // the start and triggers[1] for the return from 1 to 0.9.
            SoundTrigger trigger = triggers[prev < 1.0F ? 0 : 1];

            if (trigger != null) {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
