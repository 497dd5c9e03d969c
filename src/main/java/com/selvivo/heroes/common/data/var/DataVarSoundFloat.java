/*
 * Interpolated float that plays a sound when the value rises off 0 or reaches 1 from below. The
 * single-trigger constructor pads the pair with null so only the rise off 0 makes a sound.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarSoundFloat extends DataVarInterp<Float>
{
    public DataVarSoundFloat(Float defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value, triggers, modifiers));
    }

    public DataVarSoundFloat(Float defaultValue, SoundTrigger trigger, Modifier... modifiers)
    {
        this(defaultValue, new SoundTrigger[] { trigger, null }, modifiers);
    }

    private static void onValueChanged(Entity entity, Float prev, Float value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        // 0 to 0.3 rises off zero, 0.6 to 1.0 reaches the top; falling values such as 1.0 to 0.5
        // never fire.
        if ((value > 0.0F && prev <= 0.0F || value >= 1.0F && prev < 1.0F) && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            // When prev is 0 and value jumps straight to 1, both conditions hold but only
            // triggers[0] plays because prev is at most 0.
            SoundTrigger trigger = triggers[prev <= 0.0F ? 0 : 1];

            if (trigger != null) {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
