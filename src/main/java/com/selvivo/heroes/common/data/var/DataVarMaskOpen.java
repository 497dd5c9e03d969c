/*
 * Boolean variable that plays the wearer's hero MASK_OPEN sound when set true and MASK_CLOSE when
 * set false, only for living entities in a world with field_72995_K set.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarMaskOpen extends DataVar<Boolean>
{
    public DataVarMaskOpen(Boolean defaultVal)
    {
        super(defaultVal);
        setListener(DataVarMaskOpen::onValueChanged);
    }

    private static void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            Hero hero = HeroTracker.get(entity);

            // HeroTracker may return no hero, in which case no sound is played.
            if (hero != null) {
                hero.dispatchSoundAtEntity(entity, value ? SoundTrigger.MASK_OPEN : SoundTrigger.MASK_CLOSE);
            }
        }
    }
}
