/*
 * Invisibility variant tagged with the SHADOWFORM modifier that, when switched on, also gives a
 * grounded living entity an upward velocity kick.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;

public class DataVarShadowform extends DataVarInvisible
{
    public DataVarShadowform(Boolean defaultValue)
    {
        super(defaultValue, Modifier.SHADOWFORM);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        super.onValueChanged(entity, prev, value, triggers, modifiers);

        // The kick applies only while field_70122_E is set and func_70089_S returns true, adding
        // 0.55 to field_70181_x once per change to true.
        if (value && entity.field_70122_E && entity.func_70089_S()) {
            entity.field_70181_x += 0.55;
        }
    }
}
