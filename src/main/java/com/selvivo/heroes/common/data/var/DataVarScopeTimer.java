/*
 * Interpolated float timer whose listener plays a held weapon's scope sounds when the value leaves
 * either end of the 0 to 1 range.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class DataVarScopeTimer extends DataVarInterp<Float>
{
    public DataVarScopeTimer(Float defaultValue)
    {
        super(defaultValue);
        setListener((entity, prev, value) -> onValueChanged(entity, prev, value));
    }

    private static void onValueChanged(Entity entity, Float prev, Float value)
    {
        // Fires only on leaving an endpoint exactly: 0 to 0.2 starts, 1 to 0.8 stops, 0.5 to 0.6
        // does nothing.
        if ((prev == 0.0F && value > 0.0F || prev == 1.0F && value < 1.0F) && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase) {
            // An empty hand or an item that ItemFTWeapon.get maps to null yields an empty Optional
            // and no sound; prev below 1 here can only mean prev was 0.
            Optional.ofNullable(((EntityLivingBase) entity).func_70694_bm()).map(ItemFTWeapon::get).ifPresent(t -> t.dispatchSoundAtEntity(entity, prev < 1.0F ? SoundTrigger.SCOPE_START : SoundTrigger.SCOPE_STOP));
        }
    }
}
