/*
 * Integer variable holding an entity id; when the value changes on a world with field_72995_K set,
 * the id is resolved and, if it names an EntityShadowDome, that dome plays its FORM sound.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarLightsOutId extends DataVar<Integer>
{
    public DataVarLightsOutId(Integer defaultValue)
    {
        super(defaultValue);
        setListener(DataVarLightsOutId::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Integer prev, Integer value)
    {
        Entity e;

        // Ids of -1 or below skip the lookup; the sound is dispatched through the dome's own
        // modifierEntry at the dome's position, not at the owner.
        if (entity.field_70170_p.field_72995_K && value > -1 && entity instanceof EntityLivingBase && (e = entity.field_70170_p.func_73045_a(value)) instanceof EntityShadowDome) {
            ((EntityShadowDome) e).modifierEntry.dispatchSoundAtEntity(e, SoundTrigger.FORM);
        }
    }
}
