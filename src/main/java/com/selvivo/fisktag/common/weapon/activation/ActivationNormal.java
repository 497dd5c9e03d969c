/*
 * Fires one shot per right click. When RECOIL is zero and canUse passes, it shoots at full power
 * and sets recoil through ICooldownWeapon, and the RECOIL test guards the next click. On the
 * server it also adds 1 to WEAPON_ANIMATION_TIMER and syncs it. While the weapon is held, the
 * timer halves on each update, and this activation has no JSON settings of its own.
 */
package com.selvivo.fisktag.common.weapon.activation;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.weapon.ICooldownWeapon;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ActivationNormal implements Activation
{
    @Override
    public void onItemRightClick(EntityLivingBase entity, ItemStack stack, FiskTagWeapon weapon)
    {
        if (Vars.RECOIL.get(entity) == 0.0F && canUse(entity, weapon))
        {
            weapon.shoot(entity, stack, 1.0F);
            ICooldownWeapon.setRecoil(entity, stack);

            if (!entity.field_70170_p.field_72995_K)
            {
                Vars.WEAPON_ANIMATION_TIMER.incr(entity, 1.0F).sync();
            }
        }
    }

    @Override
    public void onUpdate(Entity entity, ItemStack stack, FiskTagWeapon weapon, boolean isHeld)
    {
        if (isHeld)
        {
            float f = Vars.WEAPON_ANIMATION_TIMER.get(entity);
            // Halving on each update decays the timer as 1, 0.5, 0.25 and so on.
            Vars.WEAPON_ANIMATION_TIMER.set(entity, f / 2.0F);
        }
    }

    @Override
    public boolean hasAnimation()
    {
        return true;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Every key after type is consumed and ignored, which keeps Activation.read aligned on the
        // next name.
        in.skipValue();
    }
}
