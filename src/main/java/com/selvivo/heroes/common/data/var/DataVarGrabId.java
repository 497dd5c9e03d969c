/*
 * An id var that, besides the sounds of DataVarId, releases tentacles that still hold the
 * previously grabbed entity.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierTentacles;

import java.util.List;

import net.minecraft.entity.Entity;

public class DataVarGrabId extends DataVarId
{
    public DataVarGrabId(Integer defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue, triggers, modifiers);
    }

    @Override
    protected void onValueChanged(Entity entity, Integer prev, Integer value, SoundTrigger[] triggers, Modifier[] modifiers)
    {
        super.onValueChanged(entity, prev, value, triggers, modifiers);

        // Only where field_72995_K is false: the world looks up the entity with the old id through
        // func_73045_a, and each tentacle in Vars.TENTACLES whose hookedEntity is that same object
        // gets hookWithNotify(null). Nothing happens when no entity has that id or the list is
        // null.
        if (!entity.field_70170_p.field_72995_K)
        {
            Entity target = entity.field_70170_p.func_73045_a(prev);

            if (target != null)
            {
                List<Integer> tentacles = Vars.TENTACLES.get(entity);

                if (tentacles != null)
                {
                    ModifierTentacles.forEach(entity, tentacles, t -> t.hookedEntity == target, t -> t.hookWithNotify(null));
                }
            }
        }
    }
}
