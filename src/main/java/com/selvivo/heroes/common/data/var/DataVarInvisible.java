/*
 * Boolean sound variable that, besides the toggle sounds from DataVarSoundBool, may call
 * func_82142_c(false) on the entity when the value turns false. The single-argument constructor
 * tags sounds with the INVISIBILITY modifier.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarInvisible extends DataVarSoundBool
{
    public DataVarInvisible(Boolean defaultValue, Modifier modifier)
    {
        super(defaultValue, modifier);
    }

    public DataVarInvisible(Boolean defaultValue)
    {
        this(defaultValue, Modifier.INVISIBILITY);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        // Sounds are dispatched first, so subclasses calling this override get both the sound and
        // the reset below.
        super.onValueChanged(entity, prev, value, triggers, modifiers);

        // The reset is skipped while SHHelper.shouldStayInvisible reports true, or when the entity
        // is not an EntityLivingBase.
        if (!value && entity instanceof EntityLivingBase && !SHHelper.shouldStayInvisible((EntityLivingBase) entity)) {
            entity.func_82142_c(false);
        }
    }
}
