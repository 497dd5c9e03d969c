/*
 * An Integer id var whose listener plays sounds where field_72995_K is true when the id starts or
 * stops being -1; subclasses extend onValueChanged.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarId extends DataVar<Integer>
{
    public DataVarId(Integer defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value, triggers, modifiers));
    }

    protected void onValueChanged(Entity entity, Integer prev, Integer value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        if (entity.field_70170_p.field_72995_K)
        {
            // Only changes to or from -1 count: -1 to 42 plays triggers[0], 42 to -1 plays
            // triggers[1], and 42 to 7 plays nothing. Non-living entities and null triggers are
            // skipped.
            if (prev == -1 || value == -1)
            {
                if (entity instanceof EntityLivingBase)
                {
                    SoundTrigger trigger = triggers[value != -1 ? 0 : 1];

                    if (trigger != null)
                    {
                        SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
                    }
                }
            }
        }
    }
}
