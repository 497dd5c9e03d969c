/*
 * Boolean variable that plays one of two sound triggers with a set of modifiers whenever its value
 * changes. The listener calls the overridable onValueChanged, so subclasses such as
 * DataVarInvisible add behaviour after the sound.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarSoundBool extends DataVar<Boolean>
{
    public DataVarSoundBool(Boolean defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value, triggers, modifiers));
    }

    public DataVarSoundBool(Boolean defaultValue, Modifier... modifiers)
    {
        // SoundTrigger.TOGGLE supplies the trigger pair used when none is given.
        this(defaultValue, SoundTrigger.TOGGLE, modifiers);
    }

    /**
     * The triggers array needs at least two entries: index 0 plays on true, index 1 on false, and
     * a null entry leaves that transition silent.
     */
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            SoundTrigger trigger = triggers[value ? 0 : 1];

            if (trigger != null) {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
