/*
 * At each tick end, calls SHHelper.incr on BLADE_TIMER with the BLADE flag. For the local client
 * player in hold mode, it also sets BLADE from the modifier key.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

public class ModifierBlade extends Modifier
{
    public static final String KEY = "BLADE";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry ent, TickEvent.Phase phase, boolean activeMod)
    {
        if (phase == TickEvent.Phase.END)
        {
            // Runs every END phase even when the modifier is inactive, so BLADE_TIMER keeps being
            // updated from BLADE after the modifier turns off.
            SHHelper.incr(Vars.BLADE_TIMER, entity, 8.0F, Vars.BLADE.get(entity));

            // Only the local client player with IS_TOGGLE off writes BLADE here, and sync spreads
            // the value.
            if (activeMod && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !ent.get(PowerProperty.IS_TOGGLE))
            {
                Vars.BLADE.set(entity, hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }
}
