/*
 * A Boolean var whose change listener plays one of two sound triggers where
 * entity.field_70170_p.field_72995_K is true, through the entity's hero and through an
 * ItemFTWeapon found from the held item.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarAiming extends DataVar<Boolean>
{
    public DataVarAiming(Boolean defaultValue, SoundTrigger[] triggers)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value, triggers));
    }

    private static void onValueChanged(Entity entity, Boolean prev, Boolean value, SoundTrigger[] triggers)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            // Index 0 is used when the value turns true and 1 when it turns false, so triggers
            // needs at least two entries; a null entry means no sound for that change.
            SoundTrigger trigger = triggers[value ? 0 : 1];

            if (trigger == null)
            {
                return;
            }

            Hero hero = HeroTracker.get(entity);

            if (hero != null && hero.getDispatcher() != null)
            {
                hero.dispatchSoundAtEntity((EntityLivingBase) entity, trigger);
            }

            if (entity instanceof EntityLivingBase)
            {
                // The item from func_70694_bm is mapped through ItemFTWeapon.get, and the sound
                // plays only when both are non-null.
                Optional.ofNullable(((EntityLivingBase) entity).func_70694_bm()).map(ItemFTWeapon::get).ifPresent(t -> t.dispatchSoundAtEntity(entity, trigger));
            }
        }
    }
}
