/*
 * A Boolean var using the INTANGIBILITY modifier's sounds from DataVarSoundBool; after the
 * inherited handling, its listener sets the entity's field_70145_X to false whenever the value
 * turns false.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;

public class DataVarIntangible extends DataVarSoundBool
{
    public DataVarIntangible(Boolean defaultValue)
    {
        super(defaultValue, Modifier.INTANGIBILITY);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        super.onValueChanged(entity, prev, value, triggers, modifiers);

        if (!value)
        {
            entity.field_70145_X = false;
        }
    }
}
