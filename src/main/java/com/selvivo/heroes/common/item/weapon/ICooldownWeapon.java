/*
 * Starts a weapon's recoil. When the stack's item is an ICooldownWeapon, its cooldown time is
 * saved to PREV_WEAPON_COOLDOWN, and RECOIL is set to 1 in every case. The two-argument form looks
 * up the entity's hero itself.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface ICooldownWeapon {
    int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero);

    static DataVar.DataResult setRecoil(EntityLivingBase entity, ItemStack stack, Hero hero) {
        if (stack != null && stack.func_77973_b() instanceof ICooldownWeapon) {
            int time = ((ICooldownWeapon) stack.func_77973_b()).getCooldownTime(stack, entity, hero);
            Vars.PREV_WEAPON_COOLDOWN.set(entity, time);
        }
        // Nonzero recoil also blocks mode switching through ModeState.gunPred.
        return Vars.RECOIL.set(entity, 1F);
    }

    static DataVar.DataResult setRecoil(EntityLivingBase entity, ItemStack stack) {
        return setRecoil(entity, stack, HeroTracker.get(entity));
    }
}
