/*
 * Fills CRYO_CHARGE while CRYO_CHARGING is set. In toggle mode, charging stops on its own once the
 * charge reaches 1.0. Otherwise the client player sets charging each tick from whether the key is
 * held and the charge is below full, then syncs it, so releasing the key or reaching full stops
 * charging.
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

public class ModifierCryoCharge extends Modifier
{
    public static final String KEY = "CHARGE_ICE";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            boolean charging = Vars.CRYO_CHARGING.get(entity);
            // SHHelper.incr receives 20, the charging flag and false; the checks below treat 1.0F
            // as a full charge.
            SHHelper.incr(Vars.CRYO_CHARGE, entity, 20, charging, false);

            if (entry.get(PowerProperty.IS_TOGGLE))
            {
                if (charging && Vars.CRYO_CHARGE.get(entity) >= 1.0F)
                {
                    Vars.CRYO_CHARGING.set(entity, false);
                }
            }
            else if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                Vars.CRYO_CHARGING.set(entity, hero.isKeyPressed(entity, KEY) && Vars.CRYO_CHARGE.get(entity) < 1.0F).sync();
            }
        }
    }
}
